/*
 * Offers three rows whose extra values are -1, 1 and 0 for a 4K setting. A click saves the clicked
 * row's extra through TvPreferenceHelper, and each bind focuses the row that matches the stored
 * value.
 */
package com.galrator.tv.yst.ui.setting.lab

import android.view.View
import android.view.ViewGroup
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.video.ui.menuviews.SettingItem
import com.galrator.tv.yst.ui.setting.config.BaseConfigRecycler
import com.galrator.tv.yst.ui.setting.config.ConfigContent

class Lab4kRecycler : BaseConfigRecycler<ConfigContent>() {
    override fun getSettingType(): Any {
        return 1
    }

    /**
     * Row order matters: onBindItem maps stored values back to positions 0, 1 and 2, so reordering
     * these rows must be mirrored there.
     */
    override fun populateData() {
        val dataList = dataList
        dataList.add(ConfigContent("自动", false, -1))
        dataList.add(ConfigContent("开启", false, 1))
        dataList.add(ConfigContent("关闭", false, 0))
    }

    override fun onItemClick(parent: ViewGroup?, view: View?, position: Int) {
        // A click on the view already selected returns early, so the selection and the stored
        // value are not written again.
        if (selectedItem == view) {
            return
        }

        updateSelection(dataList, position)
        if (view is SettingItem) {
            selectedItem?.setSelected(false)
            view.setSelected(true)
            selectedItem = view
            TvPreferenceHelper.setLab4KState(getContext(), dataList[position].extra)
        }
    }

    override fun onBindItem(data: ConfigContent, position: Int) {
        // Stored state (-1 auto, 1 on, 0 off) mapped to its row index
        val cached = TvPreferenceHelper.getLab4KState(getContext())
        // Example: stored 0 gives index 2, the third row; any value other than 0 or 1, such as -1,
        // falls to row 0.
        val selected = when (cached) {
            0 -> 2
            1 -> 1
            else -> 0
        }
        data.focus = selected == position
    }
}
