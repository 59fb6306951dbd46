/*
 * Offers three options whose extra values -1, 1 and 0 are stored as the lab speed state through
 * TvPreferenceHelper. populateData fills dataList in that order, onBindItem marks the stored
 * choice as focused, and onItemClick moves the selection to the clicked SettingItem and saves that
 * option's extra.
 */
package com.galrator.tv.yst.ui.setting.lab

import android.view.View
import android.view.ViewGroup
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.video.ui.menuviews.SettingItem
import com.galrator.tv.yst.ui.setting.config.BaseConfigRecycler
import com.galrator.tv.yst.ui.setting.config.ConfigContent

class LabSpeedRecycler : BaseConfigRecycler<ConfigContent>() {
    override fun getSettingType(): Any = 0

    override fun populateData() {
        dataList.add(ConfigContent("自动", false, -1))
        dataList.add(ConfigContent("开启", false, 1))
        dataList.add(ConfigContent("关闭", false, 0))
    }

    override fun onItemClick(parent: ViewGroup?, view: View?, position: Int) {
        // Clicking the view that is already selected does nothing, so the preference is not
        // written again.
        if (selectedItem == view) {
            return
        }

        updateSelection(dataList, position)
        if (view is SettingItem) {
            if (selectedItem != null) {
                selectedItem?.isSelected = false
            }
            val settingItem = view
            settingItem.isSelected = true
            selectedItem = settingItem

            // The value is saved only when the clicked view is a SettingItem, and only after
            // updateSelection has already run.
            TvPreferenceHelper.setLabSpeedState(getContext(), dataList[position].extra)
        }
    }

    public override fun onBindItem(data: ConfigContent, position: Int) {
        val labSpeedState: Int = TvPreferenceHelper.getLabSpeedState(getContext())
        // The stored state maps back to a row: 0 to position 2, 1 to position 1, and any other
        // value, such as -1, to position 0. This matches the order used in populateData.
        data.focus = when (labSpeedState) {
            0 -> 2 == position
            1 -> 1 == position
            else -> 0 == position
        }
    }
}
