/*
 * Routes the viewDetail call through one MossService: both overloads pass the same method
 * descriptor and the request, one handing the reply to a handler, the other blocking and returning
 * a reply that may be null.
 */
package com.fenrafen.bilibili.web.interfaces.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class WebInterfaceMoss @JvmOverloads constructor(
    host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
    port: Int = 443,
    options: CallOptions = DEF_OPTIONS
){
    /**
     * Built once from the constructor arguments and shared by both overloads.
     */
    private val service = MossService(host, port, options)

    /**
     * Unary call
     *
     * @param request Callee request
     * @param handler Response handler
     */
    @Throws(MossException::class)
    fun viewDetail(request: ViewDetailReq, handler: MossResponseHandler<in ViewDetailReply>?) {
        service.asyncUnaryCall(viewDetailMethod, request, handler)
    }

    /**
     * Blocking unary call
     *
     * @param request Callee request
     *
     * @return Reply
     */
    @Throws(MossException::class)
    fun viewDetail(request: ViewDetailReq): ViewDetailReply? {
        return service.blockingUnaryCall(viewDetailMethod, request)
    }

    companion object {
        /**
         * A custom getter with no backing field, so each read asks WebInterfaceGrpc for the
         * descriptor again.
         */
        val viewDetailMethod: MethodDescriptor<ViewDetailReq, ViewDetailReply>
            get() = WebInterfaceGrpc.getViewDetailMethod()

    }
}
