/*
 * Builds a router configuration block that forwards router debug and error messages to selector as
 * strings and asks selector for each request's runtime list. The returned lambda has effect only
 * once applied to a RouterConfig.Builder.
 */
@file:JvmName("RouteConfigs")

package app.core

import com.bilibili.lib.blrouter.Logger
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.blrouter.Runtime
import com.bilibili.lib.blrouter.RuntimeSelector
import com.bilibili.lib.blrouter.RuntimeSequence

fun createRouteHandler(selector: RuntimeSelector): RouterConfig.Builder.() -> Unit {
    return {
        setLogger(object : Logger {
            override fun debug(msg: () -> Any?) {
                selector.debug { msg().toString() }
            }

            override fun error(e: Throwable?, msg: () -> Any?) {
                selector.error(e) { msg().toString() }
            }
        }).setRuntimeSequence(object : RuntimeSequence {
            override fun invoke(req: RouteRequest): List<Runtime> {
                return selector.onRequestRuntimeEmpty(req)
            }
        })
    }
}
