package com.bilibili.app.comm.bh

import android.view.View
import tv.danmaku.android.log.BLog

/**
 * The web views' log. [debuggable] is one switch for every web view of the process.
 */
object WebLog {
    private const val TAG = "BHWebView"

    @JvmStatic
    var debuggable = false

    fun debug(message: String) = BLog.d(TAG, message)

    fun info(message: String) = BLog.i(TAG, message)

    fun onViewDetached() = debug("[webview] detached from window")

    fun onViewSizeChanged(view: View) = debug("[webview] size changed to ${view.width}x${view.height}")
}
