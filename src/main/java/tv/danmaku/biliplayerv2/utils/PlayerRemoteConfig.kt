/*
 * Reads integer player settings from the remote config service, using the new-dash play-url flag
 * (16) as the default when a key is missing.
 */
package tv.danmaku.biliplayerv2.utils

import com.bilibili.lib.config.BLRemoteConfig
import kotlin.jvm.JvmStatic

object PlayerRemoteConfig {

    /**
     * Any exception from the config lookup is swallowed, so callers get the default instead of a
     * crash.
     */
    private fun readIntConfig(key: String, default: Int): Int {
        var result = default
        try {
            result = BLRemoteConfig.getInstance().getInt(key, default)
        } catch (e: Exception) {

        }
        return result
    }

    @JvmStatic
    fun getForceLoginQn(): Int {
        return readIntConfig("enable_player_force_login_qn", PlayerUtils.PLAY_URL_FLAG_NEW_DASH)
    }

    /**
     * Unlike getForceLoginQn, this read has no exception guard.
     */
    fun getDefaultQnMetered(): Int {
        return BLRemoteConfig.getInstance()
                .getInt("player_default_qn_metered", PlayerUtils.PLAY_URL_FLAG_NEW_DASH)
    }
}
