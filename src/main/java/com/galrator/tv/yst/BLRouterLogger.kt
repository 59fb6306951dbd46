package com.galrator.tv.yst

import com.bilibili.lib.blrouter.a0

import tv.danmaku.android.log.BLog

/**
 * Both callbacks go to BLog under one tag. The throwable passed to b may be null.
 */
class BLRouterLogger : a0 {
    private val tag: String = "BLRouter"


    override fun a(msg: () -> Any) {
        BLog.d(tag, msg)
    }

    override fun b(e: Throwable?, msg: () -> Any) {
        BLog.e(tag, e, msg)
    }
}
