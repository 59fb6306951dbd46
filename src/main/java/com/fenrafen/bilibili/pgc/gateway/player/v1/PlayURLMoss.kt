package com.fenrafen.bilibili.pgc.gateway.player.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class PlayURLMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
){
    /**
     * One service is built per instance and every method below reuses it, so host, port and
     * options are fixed at construction.
     */
    private val service = MossService(host, port, options)

    /**
     * Unary call
     *
     * @param request Callee request
     * @param handler Response handler
     */
    @Throws(MossException::class)
    fun livePlayView(request: LivePlayViewReq, handler: MossResponseHandler<in LivePlayViewReply>?) {
        // The in-projection accepts a handler declared for a supertype of the reply. A null
        // handler is forwarded unchanged.
        service.asyncUnaryCall(livePlayViewMethod, request, handler)
    }

    /**
     * Unary call
     *
     * @param request Callee request
     * @param handler Response handler
     */
    @Throws(MossException::class)
    fun playView(request: PlayViewReq, handler: MossResponseHandler<in PlayViewReply>?) {
        service.asyncUnaryCall(playViewMethod, request, handler)
    }

    /**
     * Unary call
     *
     * @param request Callee request
     * @param handler Response handler
     */
    @Throws(MossException::class)
    fun project(request: ProjectReq, handler: MossResponseHandler<in ProjectReply>?) {
        service.asyncUnaryCall(projectMethod, request, handler)
    }

    /**
     * Blocking unary call
     *
     * @param request Callee request
     *
     * @return Reply
     */
    @Throws(MossException::class)
    fun livePlayView(request: LivePlayViewReq): LivePlayViewReply? {
        return service.blockingUnaryCall(livePlayViewMethod, request)
    }

    /**
     * Blocking unary call
     *
     * @param request Callee request
     *
     * @return Reply
     */
    @Throws(MossException::class)
    fun playView(request: PlayViewReq): PlayViewReply? {
        return service.blockingUnaryCall(playViewMethod, request)
    }

    /**
     * Blocking unary call
     *
     * @param request Callee request
     *
     * @return Reply
     */
    @Throws(MossException::class)
    fun project(request: ProjectReq): ProjectReply? {
        return service.blockingUnaryCall(projectMethod, request)
    }

    companion object {
        /**
         * These are custom getters with no backing field, so each access asks PlayURLGrpc for the
         * descriptor instead of caching it here.
         */
        val livePlayViewMethod: MethodDescriptor<LivePlayViewReq, LivePlayViewReply>
            get() = PlayURLGrpc.getLivePlayViewMethod()

        val playViewMethod: MethodDescriptor<PlayViewReq, PlayViewReply>
            get() = PlayURLGrpc.getPlayViewMethod()

        val projectMethod: MethodDescriptor<ProjectReq, ProjectReply>
            get() = PlayURLGrpc.getProjectMethod()

    }
}
