package com.vallevan.lib.route

import tv.danmaku.android.log.BLog

/**
 * Debug log of the route helpers.
 */
object Logger {
    fun fmtDebug(tag: String, msg: String) {
        BLog.d(tag, msg)
    }

    fun fmtDebug(tag: String, msg: () -> String) {
        BLog.d(tag, msg())
    }
}
