/*
 * Chooses the video play type, stored as 1 or 2, and preselects it from
 * PlayerParamsHelper.playType. It stores each pick and reports every click to two reporting
 * helpers.
 */
package com.galrator.tv.yst.ui.setting.config

import android.view.View
import android.view.ViewGroup
import com.galrator.tv.yst.player.base.PlayerParamsHelper
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.video.ui.menuviews.SettingItem

/**
 * 视频播放类型：软解、硬解
 */
class VideoPlayTypeRecycler : BaseConfigRecycler<ConfigContent>() {

    override fun populateData() {
        getDataList().add(ConfigContent("系统解码", false, 1))
        getDataList().add(ConfigContent("IJK硬解", false, 2))

        val currentType = PlayerParamsHelper.playType
        // playType 1 maps to index 0, 2 or 3 to index 1, and any other value to index 0. For
        // example, 3 selects the item with extra 2.
        var position = if (currentType == 1){
            0
        } else if (currentType == 2 || currentType == 3) {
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
            // Stores the extra, 1 or 2, not the position.
            TvPreferenceHelper.setVideoPlayType(getContext(), getDataList()[position].extra)

            // Records that a play type has been chosen; the flag is written only when it is not
            // already set.
            if (!TvPreferenceHelper.getVideoPlayTypeInit(getContext())) {
                TvPreferenceHelper.setVideoPlayTypeInit(getContext(), true)
            }
        }
        // Both reports run on every click, even when view is not a SettingItem; the reported value
        // is the position plus one, so index 0 reports "1".
        InfoEyesReportHelper.reportGeneral("tv_set_click", (position+1).toString())
        NeuronReportHelper.reportClick("ott-platform.set.set-element.0.click", hashMapOf("decoding" to (position + 1).toString()))
    }

}
