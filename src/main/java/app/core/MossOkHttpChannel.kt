/*
 * Implements MossClient over HTTP/1.1 with a pooled OkHttp client. call runs a request on the
 * caller's thread and returns the response, while send runs it on an executor and reports through
 * a MossResponseHandler. Both build a MossHttpCall, start a BizEventTracker with its URL, run
 * execute3 and record either success or the MossException. callAsync and newRequestHandler are not
 * supported and throw.
 */
package app.core

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.impl.okhttp.pool.OkHttClientPool
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.RpcTrackSource
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor
import okhttp3.OkHttpClient

internal class MossOkHttpChannel(
    host: String,
    port: Int,
    callOptions: CallOptions
) : MossClient {

    companion object {
        private const val TAG = "moss.okhttp"
    }

    private var host: String = host
    private val port: Int = port
    private val callOptions: CallOptions = callOptions
    /**
     * One tracking model is shared by every call made through this channel.
     */
    private val trackModel = RpcExtra(
        tunnel = RpcTrackSource.MOSS_OKHTTP,
        method = "POST",
        xtraceId = ""
    )
    private val httpClient: OkHttpClient

    init {
        // Calls use the host from Dev.http1Host(), which replaces the constructor argument.
        this.host = Dev.http1Host()
        // 使用httpClient连接池
        this.httpClient = OkHttClientPool.obtain(callOptions)
    }

    @Throws(MossException::class)
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> call(
        method: MethodDescriptor<ReqT, RespT>, request: ReqT): RespT? {
        MossDebugLog.logProto(TAG, request)
        val call = MossHttpCall(host, port, method, httpClient, request, trackModel)
        val eventTracker = BizEventTracker()
        eventTracker.begin(trackModel, call.getRequestUrl())
        // Only MossException is caught; it is logged, recorded in the tracker and rethrown to the
        // caller.
        try {
            val response: RespT? = call.execute3()
            eventTracker.recordResult(isH2Request = true)
            return response
        } catch (e: MossException) {
            MossLog.errorFormat(TAG, "Http1.1 exception %s.", e.toPrintString())
            eventTracker.recordResult(e, true)
            throw e
        }
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> callAsync(
        method: MethodDescriptor<ReqT, RespT>, request: ReqT, handler: MossResponseHandler<in RespT>?) {
        // Callers of this and newRequestHandler always get MossException.UNSUPPORTED.
        throw MossException.UNSUPPORTED
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> newRequestHandler(
        method: MethodDescriptor<ReqT, RespT>, handler: MossResponseHandler<in RespT>?): MossResponseHandler<ReqT>? {
        throw MossException.UNSUPPORTED
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> send(method: MethodDescriptor<ReqT, RespT>, request: ReqT, handler: MossResponseHandler<in RespT>?) {
        MossDebugLog.logProto(TAG, request)
        val call = MossHttpCall(host, port, method, httpClient, request, trackModel)
        val eventTracker = BizEventTracker()
        // Tracking starts on the caller's thread, before the request is handed to the executor.
        eventTracker.begin(trackModel, call.getRequestUrl())
        (callOptions.executor ?: MossThreadPool.executor).execute(OkHttpCallRunnable(call, eventTracker, handler))
    }

    /**
     * Runnable for http1.1
     */
    private class OkHttpCallRunnable<ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>>(
        private val call: MossHttpCall<ReqT, RespT>, private val tracker: BizEventTracker, private val handler: MossResponseHandler<in RespT>?) : Runnable {

        override fun run() {
            // On a MossException the handler gets notifyError, and the early return keeps
            // notifyNext from also running; other exceptions are not caught here.
            val response: RespT? = try {
                call.execute3()
            } catch (e: MossException) {
                MossLog.errorFormat(TAG, "Http1.1 exception %s.", e.toPrintString())
                tracker.recordResult(e, true)
                MossResponses.notifyError(handler, e)
                return
            }
            // On success the result is recorded first, then the response, possibly null, goes to
            // the handler.
            tracker.recordResult(isH2Request = true)
            MossResponses.notifyNext(handler, response)
        }

    }

}
