/*
 * Decides whether the chronos danmaku feature may run by combining local state with remote
 * switches. chronosOpen requires four things: both native libraries in the app's private lib
 * directory, no disable status in the chronos_downgrade preferences, danmaku_use_chronos set to
 * true in the ab() config, and a remote allowance that top-speed does not override. A recorded
 * library-load failure still allows one retry. devicesClosed checks only the remote-switch part
 * and ignores the libraries and preferences.
 */
package tv.danmaku.biliplayerimpl

import android.content.Context
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.config.AppRemoteConfigV2
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.neuron.api.Neurons
import kotlin.collections.emptyMap
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.chronos.IChronosConfig
import java.io.File

class ChronosConfigImpl : IChronosConfig{
    companion object {
        /**
         * When the key is absent, isWhiteListed returns true, so a device is allowed unless remote
         * config sets this key to false.
         */
        const val WHITE_LIST_KEY = "chronos_black_model"
        const val DANMAKU_USE_CHRONOS = "danmaku_use_chronos"
        const val CHRONOS_DOWNGRADE = "chronos_downgrade"
        const val TAG = "chronos"
        const val CHRONOS_SO_LOAD = "chronos_so_load"
        const val RETRY_TIMES = "retry_times"
        const val CHRONOS_SO_CLOSE = "chronos_so_close"
        const val CHRONOS_SO_NAME = "libchronos.so"
        const val JSC_SO_NAME = "libjsc.so"
        const val TOP_SPEED_KEY = "top_speed"
    }

    private fun isTopSpeedDisabled(): Boolean {
        // Top speed blocks chronos only when both values are true. A missing or false value on
        // either side leaves chronos allowed.
        return ConfigManager.ab().get("disable_chronos_by_top_speed") as Boolean? == true
                && AppRemoteConfig.getInstance().getBoolean(TOP_SPEED_KEY, false)

    }

    private fun hasChronosLibs(): Boolean {
        val libChronos = File(fapp.getDir("lib", Context.MODE_PRIVATE), CHRONOS_SO_NAME)
        val libJsc = File(fapp.getDir("lib", Context.MODE_PRIVATE), JSC_SO_NAME)
        // Only the presence of the files is checked, not whether they can be loaded.
        return libChronos.exists() && libJsc.exists()
    }

    private fun isChronosEnabled(): Boolean {
        val mSharedPreferences =
            fapp.getSharedPreferences(CHRONOS_DOWNGRADE, Context.MODE_PRIVATE)
        val disableStatus =
            mSharedPreferences.getInt("chronos_disable_status", 0)
        val hasDownloadSO = hasChronosLibs()
        val abUseChronos =
            ConfigManager.ab().get(DANMAKU_USE_CHRONOS) as Boolean?
        val whiteListModel = isWhiteListed()
        val disableTopSpeed = isTopSpeedDisabled()
        if (!hasDownloadSO || disableStatus == 1) {
            // 没有so，或者已被禁用时不开启
            BLog.e(TAG, "hasDownloadSO $hasDownloadSO,disableStatus $disableStatus")
            return false
        }

        BLog.i(
            TAG,
            "isChronosEnabled hasDownloadSO $hasDownloadSO - abUseChronos $abUseChronos - whiteListModel $whiteListModel - disableTopSpeed $disableTopSpeed - disableStatus $disableStatus"
        )
        // A null flag from the ab() config counts as off, just like false.
        if (abUseChronos == true && whiteListModel && !disableTopSpeed) {
            val isLoadSo = mSharedPreferences.getBoolean(CHRONOS_SO_LOAD, true)
            // Example: the flags pass, CHRONOS_SO_LOAD is false and retry_times is 0, so the
            // result is true. With retry_times at 1 or more, the result is false.
            if (!isLoadSo) {
                //读取so失败，尝试一次，若仍然失败则降级
                val retryTimes = mSharedPreferences.getInt(RETRY_TIMES, 0)
                BLog.w(TAG, "chronos so load failed && retry times is $retryTimes")
                if (retryTimes >= 1) {
                    return false
                }
            }
            return true
        } else {
            // The flag defaults to true. The first time the feature is found switched off, one
            // click event is reported and the flag is cleared, so later calls do not report again.
            if (mSharedPreferences.getBoolean(CHRONOS_SO_CLOSE, true)) {
                Neurons.reportClick(true, "ott-platform.chronos.switch-close.0.click", emptyMap())
                mSharedPreferences.edit().putBoolean(CHRONOS_SO_CLOSE, false).apply()
            }
            BLog.w(
                TAG,
                "chronos ff closed,abUseChronos $abUseChronos,whiteListModel $whiteListModel, disableTopSpeed $disableTopSpeed"
            )
        }
        return false
    }

    private fun isWhiteListed(): Boolean {
        return AppRemoteConfigV2.getBoolean(WHITE_LIST_KEY, true)
    }

    override fun chronosOpen(): Boolean {
        return isChronosEnabled()
    }

    override fun devicesClosed(): Boolean {
        val abUseChronos = ConfigManager.ab().get(DANMAKU_USE_CHRONOS) as Boolean?
        val whiteListModel = isWhiteListed()
        val disableTopSpeed = isTopSpeedDisabled()
        // This is the same remote condition as the gate in isChronosEnabled, negated. True means
        // the switches alone keep chronos off, whatever the libraries or preferences say.
        return !(abUseChronos == true && whiteListModel && !disableTopSpeed)
    }
}
