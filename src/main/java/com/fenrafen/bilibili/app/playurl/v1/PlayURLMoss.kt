/*
 * Wraps five unary RPCs, playConf, playConfEdit, playURL, playView and project, on one MossService
 * built from the constructor's host, port and options. Each RPC has two overloads: one hands the
 * request and an optional handler to asyncUnaryCall and returns Unit, while the other passes the
 * request to blockingUnaryCall and returns a nullable reply. Both overloads of an RPC read the
 * same MethodDescriptor from the companion, so request and reply types are tied to PlayURLGrpc in
 * one place.
 */
package com.fenrafen.bilibili.app.playurl.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

public class PlayURLMoss @JvmOverloads constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions =
      DEF_OPTIONS) {
  /**
   * All ten calls share this one service instance, so they all use the same host, port and
   * options.
   */
  private val service = MossService(host, port, options)

  @Throws(MossException::class)
  public fun playConf(request: PlayConfReq, handler: MossResponseHandler<in PlayConfReply>?): Unit =
      service.asyncUnaryCall(PlayURLMoss.playConfMethod, request, handler)

  @Throws(MossException::class)
  public fun playConfEdit(request: PlayConfEditReq, handler:
      MossResponseHandler<in PlayConfEditReply>?): Unit =
      service.asyncUnaryCall(PlayURLMoss.playConfEditMethod, request, handler)

  @Throws(MossException::class)
  public fun playURL(request: PlayURLReq, handler: MossResponseHandler<in PlayURLReply>?): Unit =
      service.asyncUnaryCall(PlayURLMoss.playURLMethod, request, handler)

  @Throws(MossException::class)
  public fun playView(request: PlayViewReq, handler: MossResponseHandler<in PlayViewReply>?): Unit =
      service.asyncUnaryCall(PlayURLMoss.playViewMethod, request, handler)

  @Throws(MossException::class)
  public fun project(request: ProjectReq, handler: MossResponseHandler<in ProjectReply>?): Unit =
      service.asyncUnaryCall(PlayURLMoss.projectMethod, request, handler)

  /**
   * The blocking overload returns the reply directly, and callers must handle a null result.
   */
  @Throws(MossException::class)
  public fun playConf(request: PlayConfReq): PlayConfReply? =
      service.blockingUnaryCall(PlayURLMoss.playConfMethod, request)

  @Throws(MossException::class)
  public fun playConfEdit(request: PlayConfEditReq): PlayConfEditReply? =
      service.blockingUnaryCall(PlayURLMoss.playConfEditMethod, request)

  @Throws(MossException::class)
  public fun playURL(request: PlayURLReq): PlayURLReply? =
      service.blockingUnaryCall(PlayURLMoss.playURLMethod, request)

  @Throws(MossException::class)
  public fun playView(request: PlayViewReq): PlayViewReply? =
      service.blockingUnaryCall(PlayURLMoss.playViewMethod, request)

  @Throws(MossException::class)
  public fun project(request: ProjectReq): ProjectReply? =
      service.blockingUnaryCall(PlayURLMoss.projectMethod, request)

  public companion object {
    public val playConfMethod: MethodDescriptor<PlayConfReq, PlayConfReply>
      @JvmName("getPlayConfMethod")
      inline get() = PlayURLGrpc.getPlayConfMethod()

    public val playConfEditMethod: MethodDescriptor<PlayConfEditReq, PlayConfEditReply>
      @JvmName("getPlayConfEditMethod")
      inline get() = PlayURLGrpc.getPlayConfEditMethod()

    public val playURLMethod: MethodDescriptor<PlayURLReq, PlayURLReply>
      @JvmName("getPlayURLMethod")
      inline get() = PlayURLGrpc.getPlayURLMethod()

    public val playViewMethod: MethodDescriptor<PlayViewReq, PlayViewReply>
      @JvmName("getPlayViewMethod")
      inline get() = PlayURLGrpc.getPlayViewMethod()

    public val projectMethod: MethodDescriptor<ProjectReq, ProjectReply>
      @JvmName("getProjectMethod")
      inline get() = PlayURLGrpc.getProjectMethod()
  }
}
