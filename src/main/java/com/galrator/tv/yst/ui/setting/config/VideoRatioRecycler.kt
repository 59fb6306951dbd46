/*
 * Offers two video ratio choices whose extra value (0 or 1) is what gets stored as the preference.
 * populateData marks the stored value, and a click moves the highlight and saves the clicked
 * item's extra.
 */
package com.galrator.tv.yst.ui.setting.config

import android.view.View
import android.view.ViewGroup
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.video.ui.menuviews.SettingItem

class VideoRatioRecycler : BaseConfigRecycler<ConfigContent>() {
    override fun getSettingType(): Any {
        return 1
    }

    override fun populateData() {
        // 设置数据列表
        dataList.add(ConfigContent("原始比例", false, 0))
        dataList.add(ConfigContent("适应屏幕", false, 1))

        // 更新选中项，超出选项范围时选中第一项
        val videoRatio = TvPreferenceHelper.getVideoRatio(getContext())
        // A stored value above 1 falls back to index 0. Example: 5 selects "原始比例".
        val videoRatioIndex = if (videoRatio <= 1) videoRatio else 0
        updateSelection(dataList, videoRatioIndex)
    }

    override fun onItemClick(parent: ViewGroup?, view: View?, position: Int) {
        super.onItemClick(parent, view, position)
        updateSelection(dataList, position)

        // 当点击这个按钮时
        if (view is SettingItem) {
            if (selectedItem != null) {
                selectedItem?.setSelected(false)
            }
            view.setSelected(true)
            selectedItem = view
            // Saves the item's extra rather than the position; here the two are equal for both
            // items.
            TvPreferenceHelper.setVideoRatio(getContext(), dataList[position].extra)
        }
    }
}
