package app.core

import android.os.SystemClock

/** Records when the user last pressed a key (the pages' dispatchKeyEvent hooks call it on each key down). */
object KeyEventMonitor {
    @Volatile
    var lastKeyDownTime: Long = 0L
        private set

    @JvmStatic
    fun recordKeyDown() {
        lastKeyDownTime = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun markKeyDown() = recordKeyDown()
}
