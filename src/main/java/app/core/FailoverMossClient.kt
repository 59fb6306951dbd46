/*
 * Sends unary protobuf RPCs over an HTTP/2 gRPC channel and, when that fails with anything other
 * than a BusinessException, retries the same request as HTTP/1.1 through a pooled OkHttp client.
 * The init block sets the host, builds gRPC call options annotated with tracking data, rewrites
 * both for Hassan hosts, and only then obtains the channel that call and send share. call falls
 * back inline on the calling thread, while send falls back from the observer's onError and runs
 * the HTTP/1.1 request on an executor. Each request gets one BizEventTracker that records the H2
 * outcome and, on fallback, the downgraded request and its result. The host field is shared
 * mutable state: a fallback overwrites it, so later tracker URLs on the same instance use the
 * HTTP/1.1 host.
 */
package app.core

import com.bilibili.lib.moss.api.BusinessException
import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.NetworkException
import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.internal.impl.okhttp.pool.OkHttClientPool
import com.bilibili.lib.moss.utils.url
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.RpcTrackSource
import com.google.protobuf.GeneratedMessageLite
import io.grpc.Channel
import io.grpc.MethodDescriptor
import io.grpc.cronet.CronetCallOptions
import io.grpc.stub.ClientCalls
import io.grpc.stub.StreamObserver
import okhttp3.OkHttpClient

class FailoverMossClient(
        var host: String,
        val port: Int,
        val options: CallOptions
) : MossClient {

    /**
     * Fallback paths copy this instead of mutating it, so later H2 requests still report the
     * Cronet tunnel.
     */
    private val extra = RpcExtra(tunnel = RpcTrackSource.MOSS_CRONET)
    /**
     * This is a var because the Hassan branch replaces it with an enabled variant.
     */
    private var grpcCallOptions: io.grpc.CallOptions
    /**
     * When this is null, call throws ILLEGAL_STATE and send passes ILLEGAL_STATE to the observer,
     * so both paths go to the HTTP/1.1 fallback.
     */
    private val channel: Channel?

    init {
        // The constructor's host argument is replaced here, so the channel never targets the value
        // that was passed in.
        host = Dev.h2Host()
        // The options are annotated before the Hassan step so that enableHassan wraps options that
        // already carry the tracking extra.
        grpcCallOptions = CronetCallOptions.withAnnotation(CallOptionsAdapter.toGrpcCallOptions(options), extra)
        // Both the host and the options are rewritten before the channel is obtained, so the
        // channel targets the resolved host.
        if (HassanUtils.isHassanHost(host)) {
            host = HassanUtils.resolveHassanHost(host)
            grpcCallOptions = HassanUtils.enableHassan(grpcCallOptions)
        }
        channel = ChannelPool.obtainChannel(host, port)
    }

    /**
     * The client is created on the first fallback, so instances whose H2 calls all succeed never
     * take a client from the pool.
     */
    private val okHttpClientLazy = lazy {
        OkHttClientPool.obtain(options)
    }

    /**
     * Blocks until a result arrives. It returns the H2 response or the HTTP/1.1 response, and it
     * rethrows a BusinessException or the fallback's MossException.
     */
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> call(
            method: MethodDescriptor<ReqT, RespT>,
            request: ReqT
    ): RespT? {
        val tracker = BizEventTracker().begin(extra, url(host, port, method.fullMethodName))
        try {
            // A null channel throws inside the try, so it is caught below and retried over
            // HTTP/1.1 like any network error.
            val response = ClientCalls.blockingUnaryCall(
                    channel ?: throw NetworkException.ILLEGAL_STATE,
                    method, grpcCallOptions, request
            )
            tracker.recordResult(isH2Request = true)
            return response
        } catch (t: Throwable) {
            // The !! turns a null mapping into a NullPointerException thrown from this catch
            // block.
            val exception = MossErrors.fromThrowable(t)!!
            MossLog.errorFormat("moss.failover", "H2 exception %s.", exception.toPrintString())
            // A business error is recorded with true and rethrown without a retry, while other
            // errors are recorded with false and then retried.
            if (exception is BusinessException) {
                tracker.recordResult(exception, true)
                throw exception
            }
            tracker.recordResult(exception, false)
            // Fall back to HTTP/1.1 over OkHttp
            val response = try {
                // This overwrites the shared host for this retry and for every later call on this
                // instance.
                host = Dev.http1Host()
                val downgradeExtra = extra.copy().apply {
                    tunnel = RpcTrackSource.MOSS_DOWNGRADE_OKHTTP
                    downgrade = true
                }
                val httpCall = MossHttpCall(host, port, method, obtainHttpClient(), request, downgradeExtra)
                // The downgraded URL is recorded on the same tracker before the HTTP/1.1 request
                // executes.
                tracker.recordRequest(downgradeExtra, httpCall.getRequestUrl())
                httpCall.execute3()
            } catch (e: MossException) {
                MossLog.errorFormat("moss.failover", "Http1.1 exception %s.", e.toPrintString())
                tracker.recordResult(e, true)
                throw e
            }
            tracker.recordResult(isH2Request = true)
            return response
        }
    }

    /**
     * This always throws, so callers must use call or send.
     */
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> callAsync(
            method: MethodDescriptor<ReqT, RespT>,
            request: ReqT,
            handler: MossResponseHandler<RespT>?
    ) {
        throw MossException.UNSUPPORTED
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> newRequestHandler(
            method: MethodDescriptor<ReqT, RespT>,
            handler: MossResponseHandler<RespT>?
    ): MossResponseHandler<ReqT>? {
        throw MossException.UNSUPPORTED
    }

    /**
     * Returns without waiting; results reach the handler from gRPC callbacks or from the fallback
     * executor.
     */
    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> send(
            method: MethodDescriptor<ReqT, RespT>,
            request: ReqT,
            handler: MossResponseHandler<RespT>?
    ) {
        val tracker = BizEventTracker().begin(extra, url(host, port, method.fullMethodName))
        try {
            val observer = object : StreamObserver<RespT> {
                override fun onNext(response: RespT?) {
                    MossDebugLog.logProto("moss.failover", response)
                    handler?.onNext(response)
                }

                override fun onCompleted() {
                    tracker.recordResult(isH2Request = true)
                    handler?.onCompleted()
                }

                override fun onError(t: Throwable?) {
                    // This may be null here; a null is not a BusinessException, so it takes the
                    // fallback branch.
                    val exception = MossErrors.fromThrowable(t)
                    MossLog.errorFormat("moss.failover", "H2 exception %s.", exception?.toPrintString() ?: "")
                    if (exception is BusinessException) {
                        tracker.recordResult(exception, true)
                        handler?.onError(exception)
                    } else {
                        tracker.recordResult(exception, false)
                        // Fall back to HTTP/1.1 over OkHttp
                        host = Dev.http1Host()
                        val downgradeExtra = extra.copy().apply {
                            tunnel = RpcTrackSource.MOSS_DOWNGRADE_OKHTTP
                            downgrade = true
                        }
                        val httpCall = MossHttpCall(host, port, method, obtainHttpClient(), request, downgradeExtra)
                        tracker.recordRequest(downgradeExtra, httpCall.getRequestUrl())
                        (options.executor ?: MossThreadPool.instance.executor).execute {
                            val response = try {
                                httpCall.execute3()
                            } catch (e: MossException) {
                                MossLog.errorFormat("moss.failover", "Http1.1 exception %s.", e.toPrintString())
                                tracker.recordResult(e, true)
                                MossResponses.notifyError(handler, e)
                                // Returning here after the error notification keeps notifyNext
                                // from running.
                                return@execute
                            }
                            tracker.recordResult(isH2Request = true)
                            MossResponses.notifyNext(handler, response)
                        }
                    }
                }
            }
            // If the channel or the new call is null, onError runs directly with ILLEGAL_STATE and
            // takes the same fallback path.
            channel?.newCall(method, grpcCallOptions)?.let {
                ClientCalls.asyncUnaryCall(it, request, observer)
            } ?: observer.onError(NetworkException.ILLEGAL_STATE)
        } catch (e: NetworkException) {
            tracker.recordResult(e, true)
            handler?.onError(e)
        }
    }

    private fun obtainHttpClient(): OkHttpClient {
        return okHttpClientLazy.value
    }
}
