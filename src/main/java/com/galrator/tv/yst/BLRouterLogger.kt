/*
 * Adapts the router's logger interface to BLog under the tag BLRouter, passing the message lambdas
 * straight to BLog.
 */
package com.galrator.tv.yst

import com.bilibili.lib.blrouter.Logger

import tv.danmaku.android.log.BLog

class BLRouterLogger : Logger {
    private val tag: String = "BLRouter"


    override fun debug(msg: () -> Any?) {
        BLog.d(tag, msg)
    }

    override fun error(e: Throwable?, msg: () -> Any?) {
        BLog.e(tag, e, msg)
    }
}
