/*
 * Exposes two unary gRPC methods, playView and project, each in two forms: an async call that
 * reports to a MossResponseHandler, and a blocking call that returns a nullable reply. All four
 * calls go through one MossService made from the constructor arguments. Each call fetches its
 * method descriptor from PlayURLGrpc.
 */
package com.fenrafen.bilibili.cheese.gateway.player.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class PlayURLMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions = DEF_OPTIONS) {
    private val service: MossService = MossService(host, port, options)

    @Throws(MossException::class)
    fun playView(request: PlayViewReq, handler: MossResponseHandler<in PlayViewReply>?) = service.asyncUnaryCall(
        playViewMethod, request, handler)

    @Throws(MossException::class)
    fun playView(request: PlayViewReq): PlayViewReply? = service.blockingUnaryCall(playViewMethod, request)

    @Throws(MossException::class)
    fun project(request: ProjectReq, handler: MossResponseHandler<in ProjectReply>?) = service.asyncUnaryCall(
        projectMethod, request, handler)

    @Throws(MossException::class)
    fun project(request: ProjectReq): ProjectReply? = service.blockingUnaryCall(projectMethod, request)

    companion object {
        val playViewMethod: MethodDescriptor<PlayViewReq, PlayViewReply> get() = PlayURLGrpc.getPlayViewMethod()

        val projectMethod: MethodDescriptor<ProjectReq, ProjectReply> get() = PlayURLGrpc.getProjectMethod()
    }
}
