/*
 * Wraps the remote History methods cursor and delete. Each has an async form that reports to a
 * handler and a blocking form that returns the reply, all sent through one MossService per
 * instance using descriptors fetched from HistoryGrpc.
 */
package com.fenrafen.bilibili.app.interfaces.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class HistoryMoss @JvmOverloads constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS
) {
  private val service = MossService(host, port, options)

  @Throws(MossException::class)
  fun  cursor(request: CursorReq, handler: MossResponseHandler<in CursorReply>?) {
    service.asyncUnaryCall(cursorMethod, request, handler)
  }


  /**
   * delete is typed on NoReply in both forms, so callers get no History-specific reply message
   * back.
   */
  @Throws(MossException::class)
  fun  delete(request: DeleteReq, handler: MossResponseHandler<in NoReply>?) {
    service.asyncUnaryCall(deleteMethod, request, handler)
  }


  /**
   * Same descriptor as the async cursor. The result comes back as a nullable CursorReply instead
   * of going to a handler.
   */
  @Throws(MossException::class)
  fun  cursor(request: CursorReq): CursorReply? {
    return service.blockingUnaryCall(cursorMethod, request)
  }


  @Throws(MossException::class)
  fun  delete(request: DeleteReq): NoReply? {
    return service.blockingUnaryCall(deleteMethod, request)
  }


  companion object {
    val cursorMethod: MethodDescriptor<CursorReq, CursorReply>
      get() = HistoryGrpc.getCursorMethod()

    val deleteMethod: MethodDescriptor<DeleteReq, NoReply>
      get() = HistoryGrpc.getDeleteMethod()

  }
}
