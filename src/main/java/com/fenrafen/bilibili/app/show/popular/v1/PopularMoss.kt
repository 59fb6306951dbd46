/*
 * Exposes the single index RPC of the popular service through a MossService built from host, port
 * and options. It offers an async overload, which hands the request and an optional handler to
 * asyncUnaryCall, and a blocking overload that returns a nullable PopularReply. Both take their
 * MethodDescriptor from PopularGrpc through the companion.
 */
package com.fenrafen.bilibili.app.show.popular.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

public class PopularMoss @JvmOverloads constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions =
      DEF_OPTIONS) {
  private val service = MossService(host, port, options)

  @Throws(MossException::class)
  public fun index(request: PopularResultReq, handler: MossResponseHandler<in PopularReply>?): Unit =
      service.asyncUnaryCall(PopularMoss.indexMethod, request, handler)

  @Throws(MossException::class)
  public fun index(request: PopularResultReq): PopularReply? =
      service.blockingUnaryCall(PopularMoss.indexMethod, request)

  public companion object {
    public val indexMethod: MethodDescriptor<PopularResultReq, PopularReply>
      @JvmName("getIndexMethod")
      inline get() = PopularGrpc.getIndexMethod()
  }
}
