/*
 * Lets the user pick between two setting modes that are stored as preference values 0 and 1. The
 * stored mode picks the preselected item.
 */
package com.galrator.tv.yst.ui.setting.config

import android.view.View
import android.view.ViewGroup
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.video.ui.menuviews.SettingItem
import tv.danmaku.android.log.BLog

/**
 * 设置模式： 显示、隐藏
 */
class SettingModeRecycler : BaseConfigRecycler<ConfigContent>() {

    override fun populateData() {
        getDataList().add(ConfigContent("隐藏", false, 0))
        getDataList().add(ConfigContent("显示", false, 1))

        val settingType = TvPreferenceHelper.getSettingMode(getContext())
        // The stored values -1 and 0 both select index 0; any other value, for example 1 or 5,
        // selects index 1.
        val position = if (settingType != -1 && settingType != 0) {
            1
        } else {
            0
        }
        updateSelection(getDataList(), position)
    }
    override fun getSettingType(): Any {
        return 2
    }

    override fun onItemClick(parent: ViewGroup?, view: View?, position: Int) {
        updateSelection(getDataList(), position)
        if (view is SettingItem) {
            if (selectedItem != null) {
                selectedItem?.isSelected = false
            }
            view.isSelected = true
            selectedItem = view
            // Stores the item's extra, so the first item writes 0 and the second writes 1.
            val newMode = getDataList()[position].extra
            BLog.i("ModeRecycler", "set format: $newMode")
            TvPreferenceHelper.setSettingMode(getContext(), newMode)
        }
    }
}
