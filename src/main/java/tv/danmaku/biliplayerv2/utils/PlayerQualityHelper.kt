/*
 * Works out the starting playback quality and whether a quality belongs to a paid tier.
 * getDefaultQuality combines the saved preference, the auto-switch flag, the network type and
 * remote config, then caps the result for logged-out users. getUserSettingQuality and
 * getAutoSwitch read the settings values it takes. isVip chooses between the PGC and UGC VIP
 * quality lists according to the content source.
 */
package tv.danmaku.biliplayerv2.utils

import android.content.Context
import android.text.TextUtils
import com.bilibili.base.BiliContext
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.commons.ArrayUtils
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.media.resolver.resolve.MediaResolveProvider
import tv.danmaku.biliplayerv2.service.setting.IPlayerSettingService

object PlayerQualityHelper {
    /**
     * Checks membership in the PGC VIP list provided for the application; isInVipQualities does
     * the same with the UGC list.
     */
    private fun isInBangumiQualities(quality: Int): Boolean {
        return ArrayUtils.contains(
            MediaResolveProvider.getPgcVipQualities(
                BiliContext.application()
            ), quality
        )
    }

    private fun isInVipQualities(quality: Int): Boolean {
        return ArrayUtils.contains(
            MediaResolveProvider.getUgcVipQualities(
                BiliContext.application()
            ), quality
        )
    }

    fun getAutoSwitch(setting: IPlayerSettingService): Boolean {
        return setting.getBoolean("pref_player_mediaSource_quality_auto_switch", false)
    }

    fun getDefaultQuality(
        context: Context?,
        settingAuto: Boolean,
        settingsQuality: Int
    ): Int {
        var settingsQuality = settingsQuality
        // With auto-switch off, a positive saved quality is kept. A value of 0 or less falls back
        // to the remote metered default, which is replaced by 32 on Wi-Fi. With auto-switch on,
        // the start is always 32.
        if (!settingAuto) {
            if (settingsQuality <= 0) {
                val monitor: ConnectivityMonitor = ConnectivityMonitor.getInstance()
                val isWifi: Boolean = monitor.isWifiActive

                settingsQuality = PlayerRemoteConfig.getDefaultQnMetered()
                if (isWifi) {
                    settingsQuality = 32
                }
            }
        } else {
            settingsQuality = 32
        }
        val acc: BiliAccount = BiliAccount.get(context)
        val isLogin: Boolean = acc.isLogin
        val forceLoginQn: Int = PlayerRemoteConfig.getForceLoginQn()
        // For example, a Wi-Fi default of 32 for a logged-out user with forceLoginQn 16 gives
        // min(16, 32) = 16. A forceLoginQn of 0 or less applies no cap.
        if (!isLogin) {
            if (forceLoginQn > 0) {
                settingsQuality = Math.min(forceLoginQn, settingsQuality)
            }
        }

        return settingsQuality
    }

    fun getUserSettingQuality(setting: IPlayerSettingService): Int {
        return setting.getInt("pref_player_mediaSource_quality_wifi_key", 0)
    }

    /**
     * 是否是 vip 的清晰度
     */
    fun isVip(quality: Int, from: String? = null): Boolean {
        // Source "pugv" is never VIP. "bangumi" and "movie" use the PGC list, and any other
        // source, including null, uses the UGC list.
        if (TextUtils.equals(from, "pugv")) {
            return false
        }

        return if (TextUtils.equals(from, "bangumi") || TextUtils.equals(
                from,
                "movie"
            )
        ) isInBangumiQualities(
            quality
        ) else isInVipQualities(quality)
    }
}
