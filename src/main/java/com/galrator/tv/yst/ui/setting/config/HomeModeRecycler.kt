/*
 * Two-option switch for the home mode preference. Index 0, with extra 0, stands for the switch
 * being on, and index 1 for off. populateData preselects from the stored switch. A click stores
 * the new state and sends a click report with the account mode.
 */
package com.galrator.tv.yst.ui.setting.config

import android.view.View
import android.view.ViewGroup
import com.bilibili.api.BiliConfig
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.video.ui.menuviews.SettingItem

class HomeModeRecycler : BaseConfigRecycler<ConfigContent>() {
    override fun populateData() {
        getDataList().add(ConfigContent("开启", false, 0))
        getDataList().add(ConfigContent("关闭", false, 1))
        val openHomeModel = TvPreferenceHelper.getSettingHomeModeSwitch(getContext())
        val position = if (openHomeModel) {
            0
        } else {
            1
        }
        updateSelection(getDataList(), position)
    }

    override fun getSettingType(): Any {
        return 4
    }

    override fun onItemClick(parent: ViewGroup?, view: View?, position: Int) {
        updateSelection(getDataList(), position)
        if (view is SettingItem) {
            if (selectedItem != null) {
                selectedItem?.isSelected = false
            }
            view.isSelected = true
            selectedItem = view
            // Extra 0 maps to true, so clicking the first item turns the switch on.
            val updateOpen = getDataList()[position].extra == 0
            TvPreferenceHelper.setSettingHomeModeSwitch(getContext(), updateOpen)
            // The reported value is 6 when the switch is turned on and 7 when it is turned off.
            // The tourist id is sent as an empty string when it is null.
            val type = (if (updateOpen) 6 else 7).toString()
            NeuronReportHelper.reportClick("ott-platform.set.set-element.0.click", hashMapOf("decoding" to type, "family_type" to HomeModeStorage.getInstance().getCurrentAccountMode().toString(),
            "device_tourist_id" to (BiliConfig.touristId ?: "")))
        }

    }
}
