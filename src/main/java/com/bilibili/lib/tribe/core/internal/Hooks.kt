package com.bilibili.lib.tribe.core.internal

import android.content.Context
import app.core.BundleManager2
import com.bilibili.lib.tribe.core.internal.bundle.BundleHostStandIn
import com.bilibili.lib.tribe.runtime.TribeApi

/**
 * Context hooks that the application and its activities pass their base context through before
 * attaching it. The host's own components run from the host's class loader and resources, so the
 * base context is attached as it is. The application's attach starts the bundle runtime.
 */
object Hooks {

    @JvmStatic
    fun <C : Context?> hookAttachContext(owner: Any, base: C): C = base

    @JvmStatic
    fun <C : Context?> hookAttachApplicationContext(base: C): C {
        BundleManager2.service = BundleHostStandIn().also { TribeApi.bundles = it }
        return base
    }
}
