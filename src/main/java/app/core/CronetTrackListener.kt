/*
 * Turns each finished Cronet request into a NetworkEvent and hands it to a NetworkEventTracker and
 * then to an AuroraRoute. Cronet delivers each result through PostingExecutor, which posts it to
 * HandlerThreads with the value 2. onRequestFinishedInternal then fills one builder in order:
 * response headers and the gRPC business code, then the exception, then timing metrics, then the
 * URL parts. It finishes with tracking settings taken from the request's RpcExtra annotation. The
 * URL block reads the metrics already stored on the builder, so the metrics block must run before
 * it.
 */
package app.core

import android.net.Uri
import com.bilibili.lib.moss.utils.CrNetErrors
import com.bilibili.lib.moss.utils.GrpcStatusCodes
import com.bilibili.lib.moss.utils.MetadataCodec
import com.bilibili.lib.moss.utils.timeOrZero
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.RpcTrackSource
import com.bilibili.lib.rpc.track.model.Header
import com.bilibili.lib.rpc.track.model.Metrics
import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.bilibili.droid.thread.HandlerThreads
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.UrlResponseInfo
import org.chromium.net.impl.NetworkExceptionImpl
import java.util.concurrent.Executor

/**
 * The shared PostingExecutor instance is passed to the Listener superclass, so every listener of
 * this class delivers its callbacks the same way.
 */
internal class CronetTrackListener(
    private val consumer: NetworkEventTracker,
    private val auroraRoute: AuroraRoute
) : RequestFinishedInfo.Listener(PostingExecutor.instance) {

    companion object {
        private const val TAG = "moss.cronet.track"
        private const val METHOD_POST = "POST"
    }

    /**
     * Every command goes through HandlerThreads.post with the value 2 and does not run on the
     * calling thread.
     */
    private class PostingExecutor : Executor {
        override fun execute(command: Runnable) {
            HandlerThreads.post(2, command)
        }

        companion object {
            val instance = PostingExecutor()
        }
    }

    override fun onRequestFinished(requestInfo: RequestFinishedInfo) {
        onRequestFinishedInternal(requestInfo)
    }

    /**
     * 在必要情况下检查请求的状态，并调用回调方法
     */
    private fun onRequestFinishedInternal(requestInfo: RequestFinishedInfo) {

        val builder = NetworkEvent.newBuilder()
        // -1 remains the HTTP code when responseInfo is null, so events without a response still
        // carry a code.
        builder.setHttpCode(-1)

        val response = requestInfo.responseInfo
        if (response == null) {
            MossLog.debugFormat(TAG, "onRequestFinished，response = null with %s.", requestInfo.url)
        }
        response?.let {
            builder.setHttpCode(it.httpStatusCode)
            // A null negotiated protocol is stored as an empty string.
            builder.setProtocol(it.negotiatedProtocol ?: "")
            builder.setMethod(METHOD_POST)

            val allHeaders = it.allHeaders
            if (allHeaders != null) {
                val headerBuilder = Header.newBuilder()
                // Each header is looked up with its key exactly as written, and multiple values
                // are joined by joinToString's default ", ". For example, ["a","b"] becomes "a,
                // b", and an absent header becomes "".
                headerBuilder.setTraceId(allHeaders["BILI-TRACE-ID"]?.joinToString() ?: "")
                headerBuilder.setIdc(allHeaders["IDC"]?.joinToString() ?: "")
                headerBuilder.setVia(allHeaders["Via"]?.joinToString() ?: "")
                headerBuilder.setXCache(allHeaders["X-Cache"]?.joinToString() ?: "")
                headerBuilder.setXCacheWebcdn(allHeaders["X-Cache-Webcdn"]?.joinToString() ?: "")
                headerBuilder.setContentEncoding(allHeaders["content-encoding"]?.joinToString() ?: "")
                headerBuilder.setAuroraPathRoute(allHeaders["x-bili-aurora-path-route"]?.joinToString() ?: "")
                headerBuilder.setAuroraZone(allHeaders["x-bili-aurora-zone"]?.joinToString() ?: "")
                headerBuilder.setGrpcStatus(allHeaders["grpc-status"]?.joinToString() ?: "")
                // Trailers are read for grpc-status only when it is still blank after the
                // headers.
                if(headerBuilder.grpcStatus.isNullOrBlank()){
                    headerBuilder.setGrpcStatus(it.allTrailers["grpc-status"]?.joinToString() ?: "")
                }
                // The details are decoded only when grpc-status equals the unknown code. A
                // non-empty header value is used first, with trailers as the fallback. Decoding or
                // parsing errors are only logged, and the header is still built without a bili
                // status code.
                if(headerBuilder.grpcStatus == GrpcStatusCodes.unknownCode.toString()){
                    try {
                        val values = allHeaders["grpc-status-details-bin"]?.takeIf { it.isNotEmpty() }
                            ?: it.allTrailers["grpc-status-details-bin"]
                        values?.let {
                            // The joined value goes through MetadataCodec before it is parsed as a
                            // google.rpc.Status, and only the code of the extracted business
                            // status is kept.
                            val bytes = MetadataCodec.decode(it.joinToString())
                            val status = com.google.rpc.Status.parseFrom(bytes)
                            val bStatus = MossExceptions.extractBusinessStatus(status)?.code
                            bStatus?.run { headerBuilder.setBiliStatusCode(this.toString()) }
                        }
                    }catch(ex: Exception){
                        MossLog.debugFormat(TAG, "Exception in handle h2 business code %s.", ex.message)
                    }
                }
                // The header is attached only when the response has a header map.
                builder.setHeader(headerBuilder.build())
            }
        }

        // The exception class name and its converted message are always recorded. The CrNet error
        // code is added only for NetworkExceptionImpl.
        requestInfo.exception?.let {
            builder.setNetExceptionName(it.javaClass.name)
            builder.setNetExceptionMessage(ErrorConverter.convert(throwable = it))
            (it as? NetworkExceptionImpl)?.let {
                builder.setCrNetError(CrNetErrors.toCrNetError(it))
            }
        }

        if(requestInfo.metrics == null){
            MossLog.debugFormat(TAG, "onRequestFinished，metrics = null with %s.", requestInfo.url)
        }
        requestInfo.metrics?.let {
            val metricsBuilder = Metrics.newBuilder()
            // Missing timestamps become 0 through timeOrZero.
            metricsBuilder.setStart(it.requestStart.timeOrZero)
            metricsBuilder.setDnsStart(it.dnsStart.timeOrZero)
            metricsBuilder.setDnsEnd(it.dnsEnd.timeOrZero)
            // Each cost is computed from the values already set on the builder, not from the raw
            // metrics. For example, a dnsStart of 100 and a dnsEnd of 130 give a dnsCost of 30.
            metricsBuilder.setDnsCost(metricsBuilder.dnsEnd - metricsBuilder.dnsStart)
            metricsBuilder.setConnectStart(it.connectStart.timeOrZero)
            metricsBuilder.setSecureConnectStart(it.sslStart.timeOrZero)
            metricsBuilder.setSecureConnectEnd(it.sslEnd.timeOrZero)
            metricsBuilder.setSecureConnectCost(metricsBuilder.secureConnectEnd - metricsBuilder.secureConnectStart)
            metricsBuilder.setConnectEnd(it.connectEnd.timeOrZero)
            metricsBuilder.setConnectCost(metricsBuilder.connectEnd - metricsBuilder.connectStart)
            metricsBuilder.setRequestStart(it.sendingStart.timeOrZero)
            metricsBuilder.setRequestEnd(it.sendingEnd.timeOrZero)
            metricsBuilder.setRequestCost(metricsBuilder.requestEnd - metricsBuilder.requestStart)
            // Null byte counts are recorded as 0.
            metricsBuilder.setRequestSize(it.sentByteCount ?: 0L)
            metricsBuilder.setResponseStart(it.responseStart.timeOrZero)
            metricsBuilder.setResponseSize(it.receivedByteCount ?: 0L)
            metricsBuilder.setEnd(it.requestEnd.timeOrZero)
            // The total cost spans requestStart to requestEnd. For example, 1000 and 1450 give
            // 450.
            metricsBuilder.setCost(metricsBuilder.getEnd() - metricsBuilder.getStart())
            metricsBuilder.setReusedConnection(it.socketReused)
            metricsBuilder.setRemoteIp(it.remoteIp ?: "")
            metricsBuilder.setDnsProvider(it.dnsProvider ?: "")
            builder.setMetrics(metricsBuilder.build())
        }

        // The URL is parsed once. The real* fields copy the same URL, scheme, host and path as the
        // plain fields.
        builder.setUrl(requestInfo.url)
        val url = Uri.parse(builder.getUrl())
        builder.setScheme(url.scheme)
        builder.setHost(url.host)
        builder.setPath(url.path)
        builder.setRealUrl(builder.getUrl())
        builder.setRealScheme(url.scheme)
        builder.setRealHost(url.host)
        builder.setRealPath(url.path)
        // This reads back the metrics set above, so the request, end and total times match start,
        // end and cost.
        val metrics = builder.metrics
        builder.setRequestTime(metrics.start)
        builder.setEndTime(metrics.end)
        builder.setTotalTime(metrics.cost)

        // Without an RpcExtra annotation, a default config tagged MOSS_CRONET is used.
        val motTrackConfig =
            findTrackConfig(requestInfo.annotations) ?: RpcExtra(
                RpcTrackSource.MOSS_CRONET
            )
        // Tunnel, trace id, downgrade and persistent are always copied from the config, including
        // the default config.
        builder.setTunnel(motTrackConfig.tunnel)
        builder.setTraceId(motTrackConfig.traceId)
        builder.setDowngrade(motTrackConfig.downgrade)
        builder.setPersistent(motTrackConfig.persistent)
        // Sample is only overwritten when the config supplies one. Otherwise the builder keeps its
        // own value.
        if (motTrackConfig.sample != null) {
            builder.setSample(motTrackConfig.sample)
        }
        // The logical URL and its parsed scheme, host and path are set only for a non-blank
        // logicalUrl.
        if (!motTrackConfig.logicalUrl.isNullOrBlank()) {
            builder.setLogicalUrl(motTrackConfig.logicalUrl)
            val logicalUri = Uri.parse(builder.logicalUrl)
            builder.setLogicalScheme(logicalUri.scheme)
            builder.setLogicalHost(logicalUri.host)
            builder.setLogicalPath(logicalUri.path)
        }
        // This replaces the METHOD_POST set from the response, falling back to POST when the
        // config's method is null.
        builder.setMethod(motTrackConfig.method ?: METHOD_POST)
        // The xtrace id and zone are copied as given, with no null check here.
        builder.setXtraceId(motTrackConfig.xtraceId)
        builder.setZone(motTrackConfig.zone)
        // The event is built and sent only while it is not consumed yet. Consumer is told before
        // auroraRoute, and both get the same event instance.
        if (!builder.consumed) {
            builder.setConsumed(true)
            val event = builder.build()
            consumer.trackNetworkEvent(event)
            auroraRoute.onNetworkEvent(event)
        }
    }

    /**
     * Returns the first RpcExtra among the request's annotations. A null collection, or one
     * without an RpcExtra, gives null.
     */
    private fun findTrackConfig(list: Collection<*>?): RpcExtra? {
        return list?.filterIsInstance<RpcExtra>()?.firstOrNull()
    }
}

// The served Cronet reports neither response trailers (a gRPC status sent only as a trailer reads as
// absent) nor the remote address and DNS provider of a request in its metrics.
private val UrlResponseInfo.allTrailers: Map<String, List<String>> get() = emptyMap()
private val RequestFinishedInfo.Metrics.remoteIp: String? get() = null
private val RequestFinishedInfo.Metrics.dnsProvider: String? get() = null
