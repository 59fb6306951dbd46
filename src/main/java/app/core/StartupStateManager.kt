/*
 * Records in shared preferences whether the new startup path reached its end, so a launch that
 * never got there disables it afterwards. The main process moves startup_status from -1 to 0 in
 * markStartupStart and to 1 in markStartupEnd; a later launch finding 0 with no cancel flag marks
 * the main process failed, and isNewStartupEnabled then returns false. startTimeoutCheck waits
 * five seconds and then for the main queue to idle before reading the remote switch, storing it
 * and either ending or resetting the status.
 */
package app.core

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.blconfig.ConfigManager
import tv.danmaku.android.log.BLog

object StartupStateManager {

    private const val TAG = "YstStartup"

    /**
     * Created lazily on the main looper; cancelStartupCheck drops it so a later startTimeoutCheck
     * builds a new one.
     */
    private var handler: Handler? = null

    private fun runIdleCheck() {
        // The delayed post runs on the main looper, so this waits for the main queue to go idle.
        Looper.myQueue().addIdleHandler {
            checkStartupSwitch()
        }
    }

    fun startTimeoutCheck() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        // Each call queues another delayed check; only cancelStartupCheck removes pending ones.
        handler?.postDelayed({
            runIdleCheck()
        }, 5000)
    }

    fun cancelStartupCheck() {
        Log.i(TAG, "cancel")
        // Records the cancel, which checkMainProcessFailed treats as a clean exit even if status
        // is still 0.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        getPrefs().edit().putBoolean("startup_check_canceled", true).apply()
    }

    fun isMainProcessStartupFailed(): Boolean {
        return getPrefs().optBoolean("main_process_startup_failed", false)
    }

    fun checkMainProcessFailed(): Boolean {
        if (BiliContext.isMainProcess()) {
            // Status 0 means markStartupStart ran but markStartupEnd did not; -1 is the default
            // when nothing was written.
            val errorStatus = getPrefs().optInteger("startup_status", -1) == 0
            val isCheckCanceled = getPrefs().optBoolean("startup_check_canceled", false)
            val isFailed = errorStatus && !isCheckCanceled
            if (isFailed) {
                Log.i(TAG, "YST_MAIN_PROCESS_STARTUP_FAILED errorStatus=$errorStatus, isCheckCanceled=$isCheckCanceled")
                getPrefs().edit().putBoolean("main_process_startup_failed", true).apply()
            }
            return isFailed
        } else {
            // Other processes only read the flag stored by the main process and never derive it.
            return getPrefs().optBoolean("main_process_startup_failed", false)
        }
    }

    fun isNewStartupEnabled(): Boolean {
        return if (checkMainProcessFailed()) {
            false
        } else {
            getPrefs().optBoolean("startup_switch_opened", false)
        }
    }

    private fun checkStartupSwitch(): Boolean {
        // A null A/B result counts as off.
        val isOpen = ConfigManager.ab().get("yst.startup", false) ?: false
        getPrefs().edit().putBoolean("startup_switch_opened", isOpen).apply()
        val isMainProcFailed = isMainProcessStartupFailed()
        // Once the main process is marked failed, the status is left as it is.
        if (!isMainProcFailed) {
            if (isOpen) {
                markStartupEnd()
            } else {
                resetStartupStatus()
            }
        }
        BLog.e(TAG, "check YST_NEW_STARTUP=$isOpen, isMainProcFailed=$isMainProcFailed")
        // false removes the idle handler after this single run
        return false
    }

    private fun getPrefs() = SharedPreferencesHelper(BiliContext.application(),
        "yst.startup_params", true, false)

    fun resetStartupStatus() {
        if (BiliContext.isMainProcess()) {
            Log.i(TAG, "reset")
            getPrefs().edit().putInt("startup_status", -1).apply()
        }
    }

    fun isSwitchOpened(): Boolean {
        return getPrefs().optBoolean("startup_switch_opened", false)
    }

    fun markStartupStart() {
        if (BiliContext.isMainProcess()) {
            val prefs = getPrefs()
            val status = prefs.optInteger("startup_status", -1)
            // Only -1 advances, so after a recorded end (1) the status stays at 1 until
            // resetStartupStatus runs.
            if (status == -1) {
                Log.i(TAG, "markNewStartupStart")
                prefs.edit().putInt("startup_status", 0).apply()
            }
            // Cleared on each start so a cancel from an earlier launch cannot mask a failure in
            // this one.
            getPrefs().edit().putBoolean("startup_check_canceled", false).apply()
        }
    }

    fun markStartupEnd() {
        if (BiliContext.isMainProcess()) {
            val prefs = getPrefs()
            val status = prefs.optInteger("startup_status", -1)
            if (status == 0) {
                Log.i(TAG, "markNewStartupEnd")
                prefs.edit().putInt("startup_status", 1).apply()
            }
        }
    }
}
