package com.galrator.tv.yst.ui.setting.lab

import android.view.View
import android.view.ViewGroup
import com.galrator.tv.yst.support.TopSpeedHelper
import com.galrator.tv.yst.video.ui.menuviews.SettingItem
import com.galrator.tv.yst.ui.setting.config.BaseConfigRecycler
import com.galrator.tv.yst.ui.setting.config.ConfigContent

class TopSpeedRecycler : BaseConfigRecycler<ConfigContent>() {
    override fun getSettingType(): Any = 0

    override fun populateData() {
        // Stored values are 1, 3 and 6. bindItem maps 0–1 to row 0, 2–4 to row 1, anything else to
        // row 2.
        dataList.add(ConfigContent("普通版", false, 1))
        dataList.add(ConfigContent("极速版", false, 3))
        dataList.add(ConfigContent("超级极速版", false, 6))
    }

    override fun onItemClick(parent: ViewGroup?, view: View?, position: Int) {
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

            val action = TopSpeedHelper
            // The status is stored before the effect is applied, so the apply step sees the new
            // value.
            action.setTopSpeedStatus(dataList[position].extra)
            action.takeSuperSpeedEffectNow(false)

        }
    }

    public override fun onBindItem(data: ConfigContent, index: Int) {
        val supperSpeedSwitch: Int = TopSpeedHelper.topSpeedStatus
        val focusIndex: Int
        when (supperSpeedSwitch) {
            0, 1 -> focusIndex = 0
            // Any value from 2 to 4 focuses the second row, not only the 3 this list writes.
            2, 3, 4 -> focusIndex = 1
            else -> focusIndex = 2
        }
        data.focus = focusIndex == index
    }
}
