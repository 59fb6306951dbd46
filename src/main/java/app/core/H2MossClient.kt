/*
 * Sends unary gRPC requests for Moss over a channel taken from ChannelPool, and tracks each
 * request with a BizEventTracker tagged as a Cronet Moss source. The constructor fixes the host,
 * the gRPC call options and the channel once, and every later request reuses them. call() blocks
 * until the response arrives. send() starts an asynchronous call whose outcome reaches the handler
 * through an observer built with the same tracker. callAsync() and newRequestHandler() always
 * throw MossException.UNSUPPORTED.
 */
package app.core

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.NetworkException
import com.bilibili.lib.moss.api.test.Dev
import com.bilibili.lib.moss.utils.url
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.RpcTrackSource
import com.google.protobuf.GeneratedMessageLite
import io.grpc.Channel
import io.grpc.MethodDescriptor
import io.grpc.cronet.CronetCallOptions
import io.grpc.stub.ClientCalls

class H2MossClient(host: String, port: Int, options: CallOptions) : MossClient {
    private var host: String
    private val port: Int
    private val callOptions: CallOptions
    /**
     * When the pool gives null, every call() and send() fails with NetworkException.ILLEGAL_STATE.
     */
    private val channel: Channel?
    private val trackExtra = RpcExtra(RpcTrackSource.MOSS_CRONET)

    /**
     * This is a var because init may replace it with Hassan-enabled options.
     */
    private var grpcCallOptions: io.grpc.CallOptions

    init {
        this.host = host
        this.port = port
        this.callOptions = options
        // The host used for tracking URLs and for the channel comes from Dev.h2Host(), which
        // replaces the constructor argument.
        this.host = Dev.h2Host()
        this.grpcCallOptions =
            CronetCallOptions.withAnnotation(CallOptionsAdapter.toGrpcCallOptions(options), trackExtra)
        // A Hassan host is resolved and its options are Hassan-enabled before the channel is
        // obtained, so the pooled channel targets the resolved host.
        if (HassanUtils.isHassanHost(this.host)) {
            this.host = HassanUtils.resolveHassanHost(this.host)
            this.grpcCallOptions = HassanUtils.enableHassan(grpcCallOptions)
        }

        this.channel = ChannelPool.obtainChannel(this.host, this.port)
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> call(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT
    ): RespT? {
        val bizEventTracker = BizEventTracker()
        // Tracking begins before the channel check, so a missing channel is still recorded as a
        // failed request.
        bizEventTracker.begin(trackExtra, url(host, port, method.fullMethodName))

        try {
            val call = channel
                ?: throw NetworkException.ILLEGAL_STATE
            val ret =
                ClientCalls.blockingUnaryCall(call, method, grpcCallOptions, request)
            bizEventTracker.recordResult(null, true)
            return ret
        } catch (th2: Throwable) {
            // Every throwable, including ILLEGAL_STATE, is converted, logged, recorded on the
            // tracker and rethrown, so callers see the converted error and not the raw one.
            val convertMossException = MossErrors.fromThrowable(th2)!!
            MossLog.debugFormat("moss.grpc", "H2 exception %s.", convertMossException.toPrintString())
            bizEventTracker.recordResult(convertMossException, true)
            throw convertMossException
        }
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> callAsync(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        handler: MossResponseHandler<in RespT>?
    ) {
        // Only blocking call() and send() are available on this client.
        throw MossException.UNSUPPORTED
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> send(
        method: MethodDescriptor<ReqT, RespT>,
        request: ReqT,
        handler: MossResponseHandler<in RespT>?
    ) {
        // The request proto is logged before tracking starts, even if the send then fails.
        MossDebugLog.logProto("moss.grpc", request)
        val bizEventTracker = BizEventTracker()
        bizEventTracker.begin(trackExtra, url(host, port, method.fullMethodName))
        try {
            val call = channel
                ?: throw NetworkException.ILLEGAL_STATE
            ClientCalls.asyncUnaryCall(
                call.newCall(method, grpcCallOptions),
                request,
                ObserverFactory.createObserver(handler, bizEventTracker)
            )
        } catch (th: NetworkException) {
            bizEventTracker.recordResult(th, true)
            handler?.onError(th)
        }
    }

    override fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> newRequestHandler(
        method: MethodDescriptor<ReqT, RespT>,
        handler: MossResponseHandler<in RespT>?
    ): MossResponseHandler<ReqT>? {
        throw MossException.UNSUPPORTED
    }
}
