package com.bilibili.lib.router.compat

import android.net.Uri
import app.core.ActionRoutesBean
import app.core.CompatAction
import com.bilibili.lib.blrouter.internal.incubating.RouteDispatcher
import com.bilibili.lib.blrouter.internal.incubating.manager
import com.bilibili.lib.blrouter.internal.module.EmptyModule
import com.bilibili.lib.router.Action
import javax.inject.Provider

object ActionHelper {

    /**
     * Add [uri] to match the [Action] of [Class] type [clazz].
     */
    @JvmStatic
    fun addAction(uri: String, clazz: Class<*>) {
        // Each call registers a one-uri route bound to EmptyModule; the provider hands back the
        // class itself, not an instance.
        routeCentral.addRoutes(ActionRoutesBean(arrayOf(uri), Provider { clazz }, EmptyModule))
    }

    /**
     * Add [uri] to match the given [action] instance.
     */
    @JvmStatic
    fun addAction(uri: String, action: Action<*>) {
        routeCentral.addRoutes(ActionRoutesBean(arrayOf(uri), action, EmptyModule))
    }

    /**
     * Remove the compat action route matching [uri].
     */
    @JvmStatic
    fun removeAction(uri: Uri) {
        // The uri is pointed at CompatAction.COMPAT through addUri; no delete call is made.
        routeCentral.addUri(uri, CompatAction.COMPAT)
    }

    /**
     * Read through getManager() on every access, never cached here.
     */
    private val routeCentral: RouteDispatcher
        get() = manager.dispatcher
}
