/*
 * Exposes eight view RPCs, each as a pair of overloads: one forwards a caller-supplied handler to
 * asyncUnaryCall, the other returns the blockingUnaryCall result as a nullable reply. All sixteen
 * methods share one MossService, created per instance from the constructor arguments. Each call
 * asks the companion for its descriptor, which in turn delegates to ViewGrpc. The class keeps no
 * state besides that service, so it imposes no order on calls.
 */
package com.fenrafen.bilibili.app.view.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

/**
 * Moss service.
 */
class ViewMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions = DEF_OPTIONS) {
    /**
     * These getters hand callers the typed descriptors without touching ViewGrpc directly; they
     * are called again on every request, so any caching is up to ViewGrpc.
     */
    companion object {
        /** ViewMoss request method. */
        fun getChronosPkgMethod(): MethodDescriptor<ChronosPkgReq, Chronos>  = ViewGrpc.getChronosPkgMethod()
        /** ViewMoss request method. */
        fun getClickActivitySeasonMethod(): MethodDescriptor<ClickActivitySeasonReq, NoReply>  = ViewGrpc.getClickActivitySeasonMethod()
        /** ViewMoss request method. */
        fun getClickPlayerCardMethod(): MethodDescriptor<ClickPlayerCardReq, NoReply>  = ViewGrpc.getClickPlayerCardMethod()
        /** ViewMoss request method. */
        fun getExposePlayerCardMethod(): MethodDescriptor<ExposePlayerCardReq, NoReply>  = ViewGrpc.getExposePlayerCardMethod()
        /** ViewMoss request method. */
        fun getSeasonMethod(): MethodDescriptor<SeasonReq, SeasonReply>  = ViewGrpc.getSeasonMethod()
        /** ViewMoss request method. */
        fun getShortFormVideoDownloadMethod(): MethodDescriptor<ShortFormVideoDownloadReq, ShortFormVideoDownloadReply>  = ViewGrpc.getShortFormVideoDownloadMethod()
        /** ViewMoss request method. */
        fun getViewMethod(): MethodDescriptor<ViewReq, ViewReply>  = ViewGrpc.getViewMethod()
        /** ViewMoss request method. */
        fun getViewProgressMethod(): MethodDescriptor<ViewProgressReq, ViewProgressReply>  = ViewGrpc.getViewProgressMethod()
    }

    /**
     * Built once with the instance, so every overload below, async or blocking, targets the same
     * host, port and call options; reaching another endpoint means constructing another ViewMoss.
     */
    private val service = MossService(host, port, options)

    /**
     * The handler parameter is in-projected, so a handler declared for a supertype of the reply
     * type is accepted. A null handler is forwarded as is, and the overload returns whatever
     * asyncUnaryCall yields.
     */
    @Throws(MossException::class)
    fun chronosPkg(request: ChronosPkgReq, handler: MossResponseHandler<in Chronos>?) =
            service.asyncUnaryCall(getChronosPkgMethod(), request, handler)
    /**
     * This call and the next two share the NoReply reply type, so one MossResponseHandler for
     * NoReply can serve all three.
     */
    @Throws(MossException::class)
    fun clickActivitySeason(request: ClickActivitySeasonReq, handler: MossResponseHandler<in NoReply>?) =
            service.asyncUnaryCall(getClickActivitySeasonMethod(), request, handler)
    @Throws(MossException::class)
    fun clickPlayerCard(request: ClickPlayerCardReq, handler: MossResponseHandler<in NoReply>?) =
            service.asyncUnaryCall(getClickPlayerCardMethod(), request, handler)
    @Throws(MossException::class)
    fun exposePlayerCard(request: ExposePlayerCardReq, handler: MossResponseHandler<in NoReply>?) =
            service.asyncUnaryCall(getExposePlayerCardMethod(), request, handler)
    @Throws(MossException::class)
    fun season(request: SeasonReq, handler: MossResponseHandler<in SeasonReply>?) =
            service.asyncUnaryCall(getSeasonMethod(), request, handler)
    @Throws(MossException::class)
    fun shortFormVideoDownload(request: ShortFormVideoDownloadReq, handler: MossResponseHandler<in ShortFormVideoDownloadReply>?) =
            service.asyncUnaryCall(getShortFormVideoDownloadMethod(), request, handler)
    @Throws(MossException::class)
    fun view(request: ViewReq, handler: MossResponseHandler<in ViewReply>?) =
            service.asyncUnaryCall(getViewMethod(), request, handler)
    @Throws(MossException::class)
    fun viewProgress(request: ViewProgressReq, handler: MossResponseHandler<in ViewProgressReply>?) =
            service.asyncUnaryCall(getViewProgressMethod(), request, handler)
    @Throws(MossException::class)
    fun chronosPkg(request: ChronosPkgReq): Chronos? =
            service.blockingUnaryCall(getChronosPkgMethod(), request)
    @Throws(MossException::class)
    fun clickActivitySeason(request: ClickActivitySeasonReq): NoReply? =
            service.blockingUnaryCall(getClickActivitySeasonMethod(), request)
    @Throws(MossException::class)
    fun clickPlayerCard(request: ClickPlayerCardReq): NoReply? =
            service.blockingUnaryCall(getClickPlayerCardMethod(), request)
    @Throws(MossException::class)
    fun exposePlayerCard(request: ExposePlayerCardReq): NoReply? =
            service.blockingUnaryCall(getExposePlayerCardMethod(), request)
    @Throws(MossException::class)
    fun season(request: SeasonReq): SeasonReply? =
            service.blockingUnaryCall(getSeasonMethod(), request)
    @Throws(MossException::class)
    fun shortFormVideoDownload(request: ShortFormVideoDownloadReq): ShortFormVideoDownloadReply? =
            service.blockingUnaryCall(getShortFormVideoDownloadMethod(), request)
    @Throws(MossException::class)
    fun view(request: ViewReq): ViewReply? =
            service.blockingUnaryCall(getViewMethod(), request)
    /**
     * Last pair in the pattern: adding an RPC means one companion getter plus both a
     * handler-taking and a blocking overload.
     */
    @Throws(MossException::class)
    fun viewProgress(request: ViewProgressReq): ViewProgressReply? =
            service.blockingUnaryCall(getViewProgressMethod(), request)

}
