/*
 * Runs an Invoker synchronously for a nullable result, or asynchronously with an optional
 * callback.
 */
package app.core

import tv.danmaku.rpc_api.Invoker
import tv.danmaku.rpc_api.RpcResult

interface RpcCaller : ActionCallback {
    fun <T> invoke(invoker: Invoker<T>): RpcResult<T>?

    fun <T> invokeAsync(invoker: Invoker<T>, callback: ((RpcResult<T>) -> Unit)?)
}
