package com.galrator.tv.yst.util

import android.content.Context
import com.bilibili.cm.protocol.d
import com.bilibili.cm.protocol.e
import com.bilibili.lib.account.BiliAccount
import com.galrator.tv.yst.support.TvUtils

class AppInfoProvider(private val context: Context) : e {

    override fun g(): Long {
        return BiliAccount.get(context).mid()
    }

    override fun x(): String {
        return "Mozilla/5.0 BiliTV/1.5.4"
    }

    override fun a(): String? {
        return d.b(this)
    }

    override fun b(): String {
        return "android_tv_bst"
    }

    override fun c(): String? {
        return d.k(this)
    }

    override fun d(): String? {
        return d.c(this)
    }

    override fun e(): String? {
        return d.a(this)
    }

    override fun build(): Int {
        return 105400
    }

    override fun f(): String? {
        return d.n(this)
    }

    override fun h(): String? {
        return d.j(this)
    }

    override fun i(): String? {
        return d.t(this)
    }

    override fun j(): String? {
        return d.p(this)
    }

    override fun k(): String? {
        return d.l(this)
    }

    override fun l(): String? {
        return d.h(this)
    }

    override fun m(): String? {
        return d.q(this)
    }

    override fun n(): String? {
        return d.r(this)
    }

    override fun o(): String? {
        return d.e(this)
    }

    override fun p(): String? {
        return d.g(this)
    }

    override fun q(): String? {
        return d.d(this)
    }

    override fun r(): String? {
        return d.u(this)
    }

    override fun s(): String {
        return TvUtils.getBuvid()
    }

    override fun t(): String? {
        return d.s(this)
    }

    override fun u(): String? {
        return d.i(this)
    }

    override fun v(): String? {
        return d.o(this)
    }

    override fun w(): String? {
        return d.m(this)
    }

    override fun y(): String? {
        return d.f(this)
    }
}
