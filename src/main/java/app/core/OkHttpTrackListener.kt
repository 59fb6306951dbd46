/*
 * Records one OkHttp call as a NetworkEvent with attached Metrics. The start hooks stamp times,
 * the end hooks turn them into costs and sizes, and callStart and responseHeadersEnd fill in URL,
 * tag, protocol and status data. Both builders are instance fields shared by every hook, so calls
 * sent through the same instance would write into the same record. callEnd or callFailed closes
 * the record, builds the event once under the consumed flag, and hands it to the tracker, the
 * flow-control listener and the route handler in that order. Calls on ignored tunnels are left
 * unreported.
 */
package app.core

import android.net.Uri

import com.bilibili.lib.rpc.track.model.Header
import com.bilibili.lib.rpc.track.model.Metrics
import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.RpcTrackSource

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

open class OkHttpTrackListener(
    private val consumer: NetworkEventTracker,
    private val flowControl: NetworkEventListener,
    private val auroraRoute: AuroraRoute,
) : EventListener() {

    /**
     * httpCode starts at -1 and stays there until responseHeadersEnd stores a real status; callEnd
     * reads it to detect a call that finished without response headers.
     */
    private val eventBuilder = NetworkEvent.newBuilder().apply {
        setHttpCode(-1)
    }

    /**
     * Each cost is computed as the end of a phase minus its start, from values held here. If a
     * phase's start hook never ran, the cost is taken against whatever start value the builder
     * already holds.
     */
    private val metricsBuilder = Metrics.newBuilder()
    /**
     * Returns false when the request has no rpc tag or the tag has no extra, so untagged calls are
     * always reported; only tagged calls on an ignored tunnel are skipped.
     */
    private fun shouldSkip(call: Call): Boolean {
        val rpcExtra = getRpcTag(call.request().tag())?.extra ?: return false
        return isIgnoredTunnel(rpcExtra.tunnel)
    }

    /**
     * Runs just before the event is built in callEnd and callFailed. Without a tag or extra,
     * xtrace id and zone keep their current values.
     */
    private fun applyTagInfo(call: Call) {
        getRpcTag(call.request().tag())?.let { tag ->
            tag.extra?.let { extra ->
                eventBuilder.setXtraceId(extra.xtraceId)
                eventBuilder.setZone(extra.zone)
            }
        }
    }

    /**
     * Copies selected response headers into the Header message, with an empty string for each
     * missing header; the method is open so a subclass can change the selection.
     */
    open fun buildHeader(response: Response): Header {
        return Header.newBuilder()
            .setXCache(response.header("X-Cache", ""))
            .setVia(response.header("Via", ""))
            .setXCacheWebcdn(response.header("X-Cache-Webcdn", ""))
            .setTraceId(response.header("BILI-TRACE-ID", ""))
            .setIdc(response.header("IDC", ""))
            .setGrpcStatus(response.header("grpc-status", ""))
            .setBiliStatusCode(response.header("Bili-Status-Code", ""))
            .setFlowControl(response.header("bili-flow-control", ""))
            .setAuroraPathRoute(response.header("x-bili-aurora-path-route", ""))
            .setAuroraZone(response.header("x-bili-aurora-zone", ""))
            .build()
    }

    /**
     * Example: a call started at 1000 that ends at 1250 gets a metrics cost of 250 and a total
     * time of 250, because both use the start value set in callStart.
     */
    override fun callEnd(call: Call) {
        if (shouldSkip(call)) return
        // A call still at -1 never reached responseHeadersEnd, so it is reported under a synthetic
        // IllegalStateException name and message.
        if (eventBuilder.getHttpCode() == -1) {
            eventBuilder.setNetExceptionName(IllegalStateException::class.qualifiedName)
            eventBuilder.setNetExceptionMessage("Illegal internal state call end unknown exception")
        }
        applyTagInfo(call)
        val end = currentTime()
        metricsBuilder.setEnd(end)
        metricsBuilder.setCost(metricsBuilder.getEnd() - metricsBuilder.getStart())
        eventBuilder.setEndTime(end)
        eventBuilder.setTotalTime(eventBuilder.getEndTime() - eventBuilder.getRequestTime())
        // Metrics are attached only here and in callFailed, so timings recorded after this point
        // do not reach the event.
        eventBuilder.setMetrics(metricsBuilder.build())
        // The consumed flag lets only one delivery happen: if callFailed and callEnd both run on
        // this instance, the first one to run reports and the second does nothing.
        if (!eventBuilder.getConsumed()) {
            eventBuilder.setConsumed(true)
            val event = eventBuilder.build()
            consumer.trackNetworkEvent(event)
            flowControl.onNetworkEvent(event)
            auroraRoute.onNetworkEvent(event)
        }
    }

    /**
     * Closes the record the same way as callEnd, but stores the exception instead of checking for
     * the -1 status.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        if (shouldSkip(call)) return
        applyTagInfo(call)
        val end = currentTime()
        metricsBuilder.setEnd(currentTime())
        metricsBuilder.setCost(metricsBuilder.getEnd() - metricsBuilder.getStart())
        eventBuilder.setEndTime(end)
        eventBuilder.setTotalTime(eventBuilder.getEndTime() - eventBuilder.getRequestTime())
        eventBuilder.setMetrics(metricsBuilder.build())
        // Stores the runtime class name, for example java.net.SocketTimeoutException for a
        // timeout.
        eventBuilder.setNetExceptionName(ioe::class.java.name)
        eventBuilder.setNetExceptionMessage(ErrorConverter.describe(throwable = ioe))
        if (!eventBuilder.getConsumed()) {
            eventBuilder.setConsumed(true)
            val event = eventBuilder.build()
            consumer.trackNetworkEvent(event)
            flowControl.onNetworkEvent(event)
            auroraRoute.onNetworkEvent(event)
        }
    }


    /**
     * Seeds the event from the request: the URL and its parts, the request time, the optional call
     * tag, the rpc extra fields, the queue tag, and finally the metrics start.
     */
    override fun callStart(call: Call) {
        val start = currentTime()
        eventBuilder.setUrl(call.request().url().toString())
        val uri = Uri.parse(eventBuilder.getUrl())
        eventBuilder.setScheme(uri.scheme)
        eventBuilder.setHost(uri.host)
        eventBuilder.setPath(uri.path)
        eventBuilder.setRequestTime(start)
        getCallTag(call.request().tag())?.let {
            eventBuilder.setCallTag(it.value)
        }
        // An untagged request gets a fresh RpcExtra with source OKHTTP, so tunnel, trace id,
        // downgrade and persistent are always written.
        val tag: RpcExtra = getRpcTag(call.request().tag())?.extra
            ?: RpcExtra(RpcTrackSource.OKHTTP)
        eventBuilder.setTunnel(tag.tunnel)
        eventBuilder.setTraceId(tag.traceId)
        eventBuilder.setDowngrade(tag.downgrade)
        eventBuilder.setPersistent(tag.persistent)
        // sample and the logical URL are written only when present; a blank logical URL leaves all
        // four logical fields unset.
        tag.sample?.let { eventBuilder.setSample(it) }
        tag.logicalUrl?.let {
            if (it.isNotBlank()) {
                eventBuilder.setLogicalUrl(it)
                val uri = Uri.parse(eventBuilder.getLogicalUrl())
                eventBuilder.setLogicalScheme(uri.scheme)
                eventBuilder.setLogicalHost(uri.host)
                eventBuilder.setLogicalPath(uri.path)
            }
        }
        getQueueTag(call.request().tag())?.let {
            eventBuilder.setQueue(it.queue)
        }
        // Uses the same value as the request time, so metric cost and event total time share one
        // origin.
        metricsBuilder.setStart(start)
    }

    /**
     * Connect cost is connect end minus connect start. Since OkHttp fires the connect hooks once
     * per attempt, a later attempt overwrites the values of an earlier one.
     */
    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        metricsBuilder.setConnectEnd(currentTime())
        metricsBuilder.setConnectCost(metricsBuilder.getConnectEnd() - metricsBuilder.getConnectStart())
        eventBuilder.setProxy(proxy.toString())
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        // A failed attempt still closes the connect phase with an end time, cost and proxy; the
        // exception itself is not stored.
        metricsBuilder.setConnectEnd(currentTime())
        metricsBuilder.setConnectCost(metricsBuilder.getConnectEnd() - metricsBuilder.getConnectStart())
        eventBuilder.setProxy(proxy.toString())
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        metricsBuilder.setConnectStart(currentTime())
    }
    override fun connectionAcquired(call: Call, connection: Connection) {
        // The connection counts as reused when DNS cost and secure-connect cost are both still 0.
        // A nonzero cost recorded by dnsEnd or secureConnectEnd earlier in the call makes it
        // fresh.
        metricsBuilder.setReusedConnection(metricsBuilder.getDnsCost() == 0L && metricsBuilder.getSecureConnectCost() == 0L)
        // The remote IP falls back to an empty string when the socket or its address is null.
        metricsBuilder.setRemoteIp(connection.socket()?.inetAddress?.hostAddress ?: "")
    }
    override fun connectionReleased(call: Call, connection: Connection) {}

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        metricsBuilder.setDnsEnd(currentTime())
        metricsBuilder.setDnsCost(metricsBuilder.getDnsEnd() - metricsBuilder.getDnsStart())
        // The address list is cleared before adding, so a second lookup in the same call leaves
        // only its own addresses.
        metricsBuilder.clearDnsAddresses()
        metricsBuilder.addAllDnsAddresses(inetAddressList.map { it.hostAddress })
    }

    override fun dnsStart(call: Call, domainName: String) {
        metricsBuilder.setDnsStart(currentTime())
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        val end = currentTime()
        metricsBuilder.setRequestBodyEnd(end)
        metricsBuilder.setRequestBodyCost(metricsBuilder.getRequestBodyEnd() - metricsBuilder.getRequestBodyStart())
        // Request end moves forward from the headers end, so request cost spans the headers and
        // the body.
        metricsBuilder.setRequestEnd(end)
        metricsBuilder.setRequestCost(metricsBuilder.getRequestEnd() - metricsBuilder.getRequestStart())
        metricsBuilder.setRequestBodySize(byteCount)
        // Example: a header size of 300 plus a body size of 1200 gives a request size of 1500.
        metricsBuilder.setRequestSize(metricsBuilder.getRequestHeaderSize() + metricsBuilder.getRequestBodySize())
    }

    override fun requestBodyStart(call: Call) {
        metricsBuilder.setRequestBodyStart(currentTime())
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        val end = currentTime()
        metricsBuilder.setRequestHeaderEnd(end)
        metricsBuilder.setRequestHeaderCost(metricsBuilder.getRequestHeaderEnd() - metricsBuilder.getRequestHeaderStart())
        // Request end and size are also set here, so a request whose body hooks never fire still
        // gets a request cost and size. The body size is added as it stands, before requestBodyEnd
        // has set it.
        metricsBuilder.setRequestEnd(end)
        metricsBuilder.setRequestCost(metricsBuilder.getRequestEnd() - metricsBuilder.getRequestStart())
        metricsBuilder.setRequestHeaderSize(request.headers().byteCount())
        metricsBuilder.setRequestSize(metricsBuilder.getRequestHeaderSize() + metricsBuilder.getRequestBodySize())
    }

    override fun requestHeadersStart(call: Call) {
        val start = currentTime()
        // The overall request start and the header start share one timestamp.
        metricsBuilder.setRequestStart(start)
        metricsBuilder.setRequestHeaderStart(start)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        val end = currentTime()
        metricsBuilder.setResponseBodyEnd(end)
        metricsBuilder.setResponseBodyCost(metricsBuilder.getResponseBodyEnd() - metricsBuilder.getResponseBodyStart())
        // Response end moves past the headers end, and the response size adds this body size to
        // the header size stored earlier.
        metricsBuilder.setResponseEnd(end)
        metricsBuilder.setResponseCost(metricsBuilder.getResponseEnd() - metricsBuilder.getResponseStart())
        metricsBuilder.setResponseBodySize(byteCount)
        metricsBuilder.setResponseSize(metricsBuilder.getResponseHeaderSize() + metricsBuilder.getResponseBodySize())
    }

    override fun responseBodyStart(call: Call) {
        metricsBuilder.setResponseBodyStart(currentTime())
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        val end = currentTime()
        metricsBuilder.setResponseHeaderEnd(end)
        metricsBuilder.setResponseHeaderCost(metricsBuilder.getResponseHeaderEnd() - metricsBuilder.getResponseHeaderStart())
        // Response end and size are set here too, so they have values even if the body hooks never
        // fire.
        metricsBuilder.setResponseEnd(end)
        metricsBuilder.setResponseCost(metricsBuilder.getResponseEnd() - metricsBuilder.getResponseStart())
        metricsBuilder.setResponseHeaderSize(response.headers().byteCount())
        metricsBuilder.setResponseSize(metricsBuilder.getResponseHeaderSize() + metricsBuilder.getResponseBodySize())
        getTrackTag(call.request().tag())
        // response.request() is the request that produced this response, so after a redirect the
        // real URL can differ from the URL set in callStart, and each later response overwrites
        // these fields.
        eventBuilder.setRealUrl(response.request().url().toString())
        val uri = Uri.parse(eventBuilder.getRealUrl())
        eventBuilder.setRealScheme(uri.scheme)
        eventBuilder.setRealHost(uri.host)
        eventBuilder.setRealPath(uri.path)
        // Falls back to GET when the request method is null.
        eventBuilder.setMethod(call.request().method() ?: "GET")
        eventBuilder.setProtocol(response.protocol()?.toString() ?: "")
        // Storing a real status here is what keeps callEnd from reporting the -1 placeholder.
        eventBuilder.setHttpCode(response.code())
        eventBuilder.setHeader(buildHeader(response))
    }

    override fun responseHeadersStart(call: Call) {
        val start = currentTime()
        metricsBuilder.setResponseStart(start)
        metricsBuilder.setResponseHeaderStart(start)
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        metricsBuilder.setSecureConnectEnd(currentTime())
        // A nonzero cost here makes connectionAcquired treat the connection as not reused.
        metricsBuilder.setSecureConnectCost(metricsBuilder.getSecureConnectEnd() - metricsBuilder.getSecureConnectStart())
    }

    override fun secureConnectStart(call: Call) {
        metricsBuilder.setSecureConnectStart(currentTime())
    }
}

/**
 * Calls that OkHttp hands to Cronet are reported by Cronet's own listener, so this one skips them.
 */
private fun isIgnoredTunnel(tunnel: RpcTrackSource?): Boolean = when (tunnel) {
    // Exactly these three tunnel values are ignored; every other value, including null, gives
    // false.
    RpcTrackSource.OKHTTP_CRONET, RpcTrackSource.MOSS_OKHTTP_CRONET, RpcTrackSource.MOSS_DOWNGRADE_OKHTTP_CRONET -> true
    else -> false
}
