package com.fenrafen.bilibili.tv.interfaces.dm.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class DMMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
){
    /**
     * This is created once and shared by all eight methods, so changing host, port or options
     * means building a new DMMoss.
     */
    private val service = MossService(host, port, options)

    /**
     * Unary call
     *
     * @param request Callee request
     * @param handler Response handler
     */
    @Throws(MossException::class)
    fun commandDmsOtt(request: CommandDmsOttReq, handler: MossResponseHandler<in CommandDmsOttReply>?) {
        // The handler is nullable and passed through as is. The in-projection accepts handlers
        // declared for a supertype of the reply.
        service.asyncUnaryCall(commandDmsOttMethod, request, handler)
    }

    /**
     * Unary call
     *
     * @param request Callee request
     * @param handler Response handler
     */
    @Throws(MossException::class)
    fun dmSegMobile(request: DmSegMobileReq, handler: MossResponseHandler<in DmSegMobileReply>?) {
        service.asyncUnaryCall(dmSegMobileMethod, request, handler)
    }

    /**
     * Unary call
     *
     * @param request Callee request
     * @param handler Response handler
     */
    @Throws(MossException::class)
    fun dmView(request: DmViewReq, handler: MossResponseHandler<in DmViewReply>?) {
        service.asyncUnaryCall(dmViewMethod, request, handler)
    }

    /**
     * Unary call
     *
     * @param request Callee request
     * @param handler Response handler
     */
    @Throws(MossException::class)
    fun tvViewProgress(request: TvViewProgressReq, handler: MossResponseHandler<in TvViewProgressReply>?) {
        service.asyncUnaryCall(tvViewProgressMethod, request, handler)
    }

    /**
     * Blocking unary call
     *
     * @param request Callee request
     *
     * @return Reply
     */
    @Throws(MossException::class)
    fun commandDmsOtt(request: CommandDmsOttReq): CommandDmsOttReply? {
        // This shares its name with the async call. The overload without a handler is the blocking
        // one, and its reply type is nullable.
        return service.blockingUnaryCall(commandDmsOttMethod, request)
    }

    /**
     * Blocking unary call
     *
     * @param request Callee request
     *
     * @return Reply
     */
    @Throws(MossException::class)
    fun dmSegMobile(request: DmSegMobileReq): DmSegMobileReply? {
        return service.blockingUnaryCall(dmSegMobileMethod, request)
    }

    /**
     * Blocking unary call
     *
     * @param request Callee request
     *
     * @return Reply
     */
    @Throws(MossException::class)
    fun dmView(request: DmViewReq): DmViewReply? {
        return service.blockingUnaryCall(dmViewMethod, request)
    }

    /**
     * Blocking unary call
     *
     * @param request Callee request
     *
     * @return Reply
     */
    @Throws(MossException::class)
    fun tvViewProgress(request: TvViewProgressReq): TvViewProgressReply? {
        return service.blockingUnaryCall(tvViewProgressMethod, request)
    }

    /**
     * Each getter runs on every access and delegates to DMGrpc. Nothing is stored in the
     * companion.
     */
    companion object {
        val commandDmsOttMethod: MethodDescriptor<CommandDmsOttReq, CommandDmsOttReply>
            get() = DMGrpc.getCommandDmsOttMethod()

        val dmSegMobileMethod: MethodDescriptor<DmSegMobileReq, DmSegMobileReply>
            get() = DMGrpc.getDmSegMobileMethod()

        val dmViewMethod: MethodDescriptor<DmViewReq, DmViewReply>
            get() = DMGrpc.getDmViewMethod()

        val tvViewProgressMethod: MethodDescriptor<TvViewProgressReq, TvViewProgressReply>
            get() = DMGrpc.getTvViewProgressMethod()

    }
}
