package app.core

import tv.danmaku.android.log.BLog

/**
 * The dynamic view's diagnostic lines, kept in the app's log (which the log upload carries).
 */
class DynamicLogRecorder private constructor() {
    fun record(log: String) {
        BLog.i(TAG, log)
    }

    companion object {
        private const val TAG = "DynamicView"
        private val instance = DynamicLogRecorder()

        @JvmStatic
        fun getInstance(): DynamicLogRecorder = instance
    }
}
