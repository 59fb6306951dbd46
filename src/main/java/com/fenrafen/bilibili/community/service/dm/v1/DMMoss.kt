/*
 * Wraps six unary gRPC methods from DMGrpc, each offered twice: an async overload that passes the
 * reply to a MossResponseHandler, and a blocking overload that returns the reply or null. Every
 * call shares the single MossService built from the constructor's host, port and options, so all
 * six use the same settings. The descriptors sit in the companion object, so other code can reach
 * them without an instance.
 */
package com.fenrafen.bilibili.community.service.dm.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class DMMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions = DEF_OPTIONS) {
    private val service: MossService = MossService(host, port, options)

    @Throws(MossException::class)
    fun dmExpoReport(request: DmExpoReportReq, handler: MossResponseHandler<in DmExpoReportRes>?) = service.asyncUnaryCall(
        dmExpoReportMethod, request, handler)

    /**
     * The blocking form returns DmExpoReportRes?, so callers must handle a null reply as well as a
     * MossException.
     */
    @Throws(MossException::class)
    fun dmExpoReport(request: DmExpoReportReq): DmExpoReportRes? = service.blockingUnaryCall(dmExpoReportMethod,
        request)

    /**
     * Unlike the other methods here, this one's reply type is Response, not a message named after
     * the method.
     */
    @Throws(MossException::class)
    fun dmPlayerConfig(request: DmPlayerConfigReq, handler: MossResponseHandler<in Response>?) = service.asyncUnaryCall(
        dmPlayerConfigMethod, request, handler)

    @Throws(MossException::class)
    fun dmPlayerConfig(request: DmPlayerConfigReq): Response? = service.blockingUnaryCall(dmPlayerConfigMethod,
        request)

    /**
     * Both dmSegMobile overloads use dmSegMobileMethod, so the async and blocking paths reach the
     * same remote method.
     */
    @Throws(MossException::class)
    fun dmSegMobile(request: DmSegMobileReq, handler: MossResponseHandler<in DmSegMobileReply>?) =
        service.asyncUnaryCall(dmSegMobileMethod, request, handler)

    @Throws(MossException::class)
    fun dmSegMobile(request: DmSegMobileReq): DmSegMobileReply? = service.blockingUnaryCall(dmSegMobileMethod,
        request)

    @Throws(MossException::class)
    fun dmSegOtt(request: DmSegOttReq, handler: MossResponseHandler<in DmSegOttReply>?) = service.asyncUnaryCall(
        dmSegOttMethod, request, handler)

    @Throws(MossException::class)
    fun dmSegOtt(request: DmSegOttReq): DmSegOttReply? = service.blockingUnaryCall(dmSegOttMethod, request)

    @Throws(MossException::class)
    fun dmSegSDK(request: DmSegSDKReq, handler: MossResponseHandler<in DmSegSDKReply>?) = service.asyncUnaryCall(
        dmSegSDKMethod, request, handler)

    @Throws(MossException::class)
    fun dmSegSDK(request: DmSegSDKReq): DmSegSDKReply? = service.blockingUnaryCall(dmSegSDKMethod, request)

    @Throws(MossException::class)
    fun dmView(request: DmViewReq, handler: MossResponseHandler<in DmViewReply>?) = service.asyncUnaryCall(dmViewMethod,
        request, handler)

    @Throws(MossException::class)
    fun dmView(request: DmViewReq): DmViewReply? = service.blockingUnaryCall(dmViewMethod, request)

    companion object {
        // Each getter below calls into DMGrpc on every access instead of caching the descriptor in
        // a field.
        val dmExpoReportMethod: MethodDescriptor<DmExpoReportReq, DmExpoReportRes> get() =
                DMGrpc.getDmExpoReportMethod()

        val dmPlayerConfigMethod: MethodDescriptor<DmPlayerConfigReq, Response> get() =
                DMGrpc.getDmPlayerConfigMethod()

        val dmSegMobileMethod: MethodDescriptor<DmSegMobileReq, DmSegMobileReply> get() =
                DMGrpc.getDmSegMobileMethod()

        val dmSegOttMethod: MethodDescriptor<DmSegOttReq, DmSegOttReply> get() = DMGrpc.getDmSegOttMethod()

        val dmSegSDKMethod: MethodDescriptor<DmSegSDKReq, DmSegSDKReply> get() = DMGrpc.getDmSegSDKMethod()

        val dmViewMethod: MethodDescriptor<DmViewReq, DmViewReply> get() = DMGrpc.getDmViewMethod()
    }
}
