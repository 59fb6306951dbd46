/*
 * Gates a broadcast client behind two switches and forwards calls to it. enabled is computed once
 * at object initialisation. It needs the broadcast config, which defaults to true when null, and
 * needs getShouldUseBroadcast to return false. The business switch is computed lazily on first use
 * and also requires enabled. setForeground and disconnect check only enabled. openCall,
 * sendRequest and cancelCall check the business switch, and openCall and sendRequest report
 * UNSUPPORTED to the handler when it is off. The client is created lazily and shares the event
 * reporter that also receives each switch result.
 */
package app.core

import android.util.Log
import androidx.annotation.AnyThread
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.utils.MossAppInfo
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

object MossBroadcastManager {

    /**
     * Must stay declared before enabled, because refreshState calls it during object
     * initialisation.
     */
    private val controller = BroadcastEventReporter(MossAppInfo.delegate)

    private val enabled = refreshState()

    /**
     * Evaluated once, so config changes after the first call are not seen.
     */
    private val enabledLazy = lazy { refreshBiz() }

    private val clientLazy = lazy { BroadcastClient(controller) }

    private val client by clientLazy

    private fun refreshBiz(): Boolean {
        // A null business config counts as on, but the result still needs enabled.
        val config = GrpcBroadcastConfig.isStreamBizEnabled() ?: true
        val supported = enabled && config
        if (supported) {
            MossLog.error("moss.brdcst.api", "Moss broadcast biz enabled.")
        } else {
            MossLog.info("moss.brdcst.api", "Moss broadcast biz disabled.")
        }
        controller.onBizEnabled(supported, config, enabled)
        return supported
    }

    private fun refreshState(): Boolean {
        Log.d("MossBroadcast", "BroadcastConfig.enable = [${GrpcBroadcastConfig.isBroadcastEnabled()}]")
        val config = GrpcBroadcastConfig.isBroadcastEnabled() ?: true
        Log.d("MossBroadcast", "config = [${config}]")
        val state = getShouldUseBroadcast()
        // Both conditions must hold. For example, config true with getShouldUseBroadcast returning
        // true gives false.
        val supported = config && !state
        if (supported) {
            MossLog.error("moss.brdcst.api", "Moss broadcast enabled.")
        } else {
            MossLog.info("moss.brdcst.api", "Moss broadcast disabled.")
        }
        controller.onEnabled(supported, config, !state)
        return supported
    }

    private fun isSupported(): Boolean {
        return enabledLazy.value
    }

    @AnyThread
    fun setForeground(foreground: Boolean) {
        if (!enabled) { return }
        client.setForeground(foreground)
    }

    @AnyThread
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> openCall(
        method: MethodDescriptor<ReqT, RespT>,
        handler: MossResponseHandler<in RespT>?,
    ): MossResponseHandler<ReqT>? {
        if (!isSupported()) {
            handler?.onError(MossException.UNSUPPORTED)
            return null
        }
        client.open(method, handler)
        val target = buildPath(method.fullMethodName)
        // Wraps the path built from the method's full name together with the same client.
        return MossForwardingHandler(target, client)
    }

    @AnyThread
    fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> sendRequest(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        handler: MossResponseHandler<in RespT>?,
    ) {
        if (!isSupported()) {
            handler?.onError(MossException.UNSUPPORTED)
            return
        }
        client.publish(method, request, handler)
    }

    @AnyThread
    fun disconnect() {
        if (!enabled) { return }
        client.disconnect()
    }

    @AnyThread
    fun cancelCall(method: MethodDescriptor<*, *>) {
        if (!isSupported()) {
            return
        }
        // The path is built from the method name the same way as in openCall.
        client.cancel(buildPath(method.fullMethodName))
    }
}
