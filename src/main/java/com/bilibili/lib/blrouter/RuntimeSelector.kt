/*
 * Base for runtime selection: subclasses supply debug and error logging, and requests that name no
 * runtime fall back to one fixed list.
 */
package com.bilibili.lib.blrouter

abstract class RuntimeSelector {

    private val defaultList: List<Runtime> =
        listOf(Runtime.NATIVE, Runtime.FLUTTER, Runtime.MINI, Runtime.WEB)

    abstract fun debug(task: () -> Any)

    abstract fun error(e: Throwable? = null, task: () -> Any)

    /**
     * Returns the same list on every call: NATIVE, FLUTTER, MINI, WEB, in that order.
     */
    open fun onRequestRuntimeEmpty(request: RouteRequest): List<Runtime> {
        return defaultList
    }

}
