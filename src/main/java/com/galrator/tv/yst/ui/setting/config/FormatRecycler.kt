/*
 * Offers a choice between two codec formats, H.264 with extra 0 and H.265 with extra 1, and
 * preselects one through h265Enable. A click moves the selected state between the item views and
 * stores the chosen extra in preferences.
 */
package com.galrator.tv.yst.ui.setting.config

import android.view.View
import android.view.ViewGroup
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.media.util.ResolveUtil
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.video.ui.menuviews.SettingItem
import tv.danmaku.android.log.BLog

class FormatRecycler : BaseConfigRecycler<ConfigContent>() {

    /**
     * A stored value other than -1 decides the result: 1 means H.265 and any other value means
     * H.264. Otherwise H.265 is chosen only when the device supports HEVC, the remote flag
     * enable_h265 (default true) is on, and player.disable_hevc is not "1".
     */
    private val h265Enable: Boolean
        get() {
            val settingType = TvPreferenceHelper.getSettingsCodecFormat(getContext())
            if (settingType != -1) {
                BLog.i("FormatRecycler", "cached format: $settingType")
                return settingType == 1
            }

            val supportHevc = ResolveUtil.isSupportHevc()
            if (!supportHevc) {
                return false
            }

            val flagBool = AppRemoteConfig.getInstance().getBoolean("enable_h265", true)
            val envBool = ConfigManager.config().get("player.disable_hevc") != "1"
            return flagBool && envBool
        }

    override fun populateData() {
        getDataList().add(ConfigContent("H.264", false, 0))
        getDataList().add(ConfigContent("H.265", false, 1))

        // Index 1 holds H.265, so the preselected index matches the item's extra.
        updateSelection(getDataList(), if (h265Enable) 1 else 0)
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
            // Stores the item's extra, 0 or 1, which h265Enable reads back the next time.
            val newFormat = getDataList()[position].extra
            BLog.i("FormatRecycler", "set format: $newFormat")
            TvPreferenceHelper.setSettingsCodecFormat(getContext(), newFormat)

        }
    }
}
