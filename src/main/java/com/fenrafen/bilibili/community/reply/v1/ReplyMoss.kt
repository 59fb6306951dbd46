/*
 * Wraps the single unary gRPC method mainList in two forms, both run through one MossService. The
 * async form hands the MainListReply to a MossResponseHandler, and the blocking form returns it,
 * possibly null.
 */
package com.fenrafen.bilibili.community.reply.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class ReplyMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions = DEF_OPTIONS) {
    private val service: MossService = MossService(host, port, options)

    @Throws(MossException::class)
    fun mainList(request: MainListReq, handler: MossResponseHandler<in MainListReply>?) = service.asyncUnaryCall(
        mainListMethod, request, handler)

    @Throws(MossException::class)
    fun mainList(request: MainListReq): MainListReply? = service.blockingUnaryCall(mainListMethod, request)

    companion object {
        // This is a getter rather than a stored value, so every access asks ReplyGrpc for the
        // descriptor again.
        val mainListMethod: MethodDescriptor<MainListReq, MainListReply> get() = ReplyGrpc.getMainListMethod()
    }
}
