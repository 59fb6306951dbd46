package com.galrator.tv.yst.util

import app.core.xs
import com.bilibili.lib.mod.ModResource
import com.bilibili.lib.mod.ModResourceClient
import com.bilibili.lib.mod.h0
import com.bilibili.lib.mod.k0
import com.bilibili.lib.mod.m0
import com.bilibili.lib.mod.n0
import tv.danmaku.android.log.BLog

class ChronosModCallback : ModResourceClient.b {
    override fun b(resource: ModResource) {
        BLog.i("ChronosSoLoadHelper", "prepareMod onSuccess ${resource.isAvailable}")
        ChronosSoManager.onResourceReady(resource)
    }

    override fun c(request: xs?, errorCode: h0?) {
        n0.a(this, request, errorCode)
        BLog.e("ChronosSoLoadHelper", "prepareMod onFail ${errorCode?.a()}  ${errorCode?.b()}")
    }

    override fun a(request: xs, info: k0) {
        m0.c(this, request, info)
    }

    override fun d(poolName: String, modName: String) {
        n0.c(this, poolName, modName)
    }

    override fun e(request: xs) {
        m0.b(this, request)
    }

    override fun f(poolName: String?, modName: String?) {
        n0.b(this, poolName, modName)
    }

    override fun isCancelled(): Boolean {
        return m0.a(this)
    }

    override fun g(request: xs) {
        m0.d(this, request)
    }
}
