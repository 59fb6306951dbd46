/*
 * Collects one RPC call's request details, timing and outcome into a single shared BizEvent
 * builder and reports the built event. begin fills tunnel, trace id and the parsed URL, stamps the
 * request time, and writes a sample flag and the logical URL back into the caller's extra.
 * recordResult sorts the outcome by exception type, stamps the response time and cost, builds the
 * event and hands it to the MossAppInfo delegate. onBizEvent resolves a sample rate from host and
 * path and sends the event to Neurons. begin has to run before recordResult, because cost
 * subtracts the request time that begin sets.
 */
package app.core

import android.net.Uri
import com.bilibili.lib.moss.api.BusinessException
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.NetworkException
import com.bilibili.lib.moss.utils.MossAppInfo
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.rpc.track.model.BizEvent
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.google.protobuf.InvalidProtocolBufferException

class BizEventTracker : BizEventListener {
    private val logger: MossAppInfo.Delegate = MossAppInfo.delegate
    /**
     * Each setter mutates this one builder, so a tracker holds the fields of one call at a time.
     */
    private val eventBuilder: BizEvent.Builder = BizEvent.newBuilder()
    fun begin(extra: RpcExtra, uri: String): BizEventTracker {
        recordRequest(extra, uri)
        eventBuilder.setRequestTime(currentTime())
        // The sample decision needs host and path, so it runs after recordRequest has parsed them.
        extra.sample = MossAppInfo.getRpcSample(eventBuilder.host, eventBuilder.path)
        extra.logicalUrl = uri
        return this
    }

    fun recordRequest(extra: RpcExtra, uri: String): BizEventTracker {
        eventBuilder.setTunnel(extra.tunnel)
        eventBuilder.setTraceId(extra.traceId)
        eventBuilder.setUrl(uri)
        val parsed = Uri.parse(eventBuilder.url)
        eventBuilder.setScheme(parsed.scheme)
        eventBuilder.setHost(parsed.host)
        eventBuilder.setPath(parsed.path)
        return this
    }

    /**
     * A null exception counts as success, NetworkException marks a network failure and inspects
     * its cause, and BusinessException marks a server-side business error.
     */
    fun recordResult(e: MossException? = null, isH2Request: Boolean) {
        when (e) {
            is NetworkException -> {
                eventBuilder.setNetworkSuccess(false)
                // A NetworkException without a cause throws NullPointerException here.
                val cause = e.cause!!
                when (cause) {
                    is io.grpc.StatusRuntimeException -> { // grpc 通道
                        eventBuilder.setTransportSuccess(false)
                        // Falls back to the OK code when the status or its code is missing.
                        eventBuilder.setNetworkCode(cause.status?.code?.value() ?: GrpcStatusCodes.okCode)
                        eventBuilder.setNetworkMessage(cause.status?.description ?: "")
                        eventBuilder.setException(cause.javaClass.name)
                        eventBuilder.setExceptionDetail(ErrorConverter.convert(throwable = cause))
                    }
                    is InvalidProtocolBufferException -> { // Serialize 错误
                        // The payload could not be parsed after it arrived, so transport is
                        // recorded as successful.
                        eventBuilder.setTransportSuccess(true)
                        eventBuilder.setSerializeException(cause.javaClass.name)
                        eventBuilder.setSerializeException(ErrorConverter.convert(throwable = cause))
                    }
                    else -> {
                        eventBuilder.setTransportSuccess(false)
                        eventBuilder.setException(cause.javaClass.name)
                        eventBuilder.setExceptionDetail(ErrorConverter.convert(throwable = cause))
                    }
                }
            }
            is BusinessException -> {
                eventBuilder.setNetworkSuccess(true) // 服务端业务错误
                eventBuilder.setTransportSuccess(true)
                // The unknown gRPC code is recorded, and the business code and message are stored
                // separately.
                eventBuilder.setNetworkCode(GrpcStatusCodes.unknownCode)
                eventBuilder.setBizCode(e.code)
                eventBuilder.setBizMessage(e.message ?: "")
            }
            else -> {
                eventBuilder.setNetworkSuccess(true) // 内部逻辑成功
                eventBuilder.setTransportSuccess(true)
            }
        }
        eventBuilder.setResponseTime(currentTime())
        // For example, a request time of 1000 and a response time of 1250 give a cost of 250, in
        // whatever unit currentTime returns.
        eventBuilder.setCost(eventBuilder.responseTime - eventBuilder.requestTime) // 端上耗时
        eventBuilder.setFinished(isH2Request)
        val event = eventBuilder.build()
        logger.onBizEvent(event)
    }

    override fun onBizEvent(event: BizEvent) {
        val host = event.host
        val path = event.path
        val (sample, sampleRate) = SampleRates.resolveSampleRate(host, path)
        Neurons.track(false, "infra.net.biz", BizEventMapper.toExtras(event, sampleRate)) { sample }
    }
}
