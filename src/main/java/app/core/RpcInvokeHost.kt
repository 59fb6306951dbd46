/*
 * Declares a host that runs an Invoker either asynchronously with an optional result callback or
 * synchronously with a nullable RpcResult, alongside show, hide and clear.
 */
package app.core

import android.graphics.Point
import tv.danmaku.rpc_api.Invoker
import tv.danmaku.rpc_api.RpcResult

interface RpcInvokeHost {

    fun init()

    fun <T : Any?> invokeAsync(invoker: Invoker<T>, cb: ((RpcResult<T>) -> Unit)?)

    fun <T : Any?> invokeSync(invoker: Invoker<T>): RpcResult<T>?

    fun show()

    fun hide()

    fun clear()

    fun isShowing(): Boolean

    fun getTouchPoint(): Point?

    fun interactDanmakuClosed(): Boolean
}
