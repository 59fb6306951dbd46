package com.bilibili.lib.tribe.core.internal

import android.content.Context

/**
 * Context hooks that the application and its activities pass their base context through before
 * attaching it. The host's own components run from the host's class loader and resources, so the
 * base context is attached as it is.
 */
object Hooks {

    @JvmStatic
    fun <C : Context?> hookAttachContext(owner: Any, base: C): C = base

    @JvmStatic
    fun <C : Context?> hookAttachApplicationContext(base: C): C = base
}
