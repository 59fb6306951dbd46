/*
 * Keeps one process-wide wrapper that forwards cookie calls to the SDK CookieManager captured once
 * when the companion loads. obtain() always returns that same instance, and setCookie funnels into
 * setCookieSecure with secure set to false.
 */
package com.bilibili.app.comm.bh

import com.tencent.smtt.sdk.CookieManager

class CookieManagerWrapper private constructor() {

    companion object {

        private val instance: CookieManagerWrapper = CookieManagerWrapper()

        private val manager : CookieManager = CookieManager.getInstance()

        @JvmStatic
        fun obtain(): CookieManagerWrapper = instance
    }

    fun flushCookies() = manager.flush()

    @Synchronized
    fun setAcceptCookie(accept: Boolean) = manager.setAcceptCookie(accept)

    @Synchronized
    fun setCookie(url: String?, value: String?) = setCookieSecure(url, value, false)

    @Synchronized
    fun setCookieSecure(url: String?, value: String?, secure: Boolean) = manager.setCookie(url, value, secure)
}
