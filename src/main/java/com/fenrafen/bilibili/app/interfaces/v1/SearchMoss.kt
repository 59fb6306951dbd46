/*
 * Sends search suggestion requests to the remote Search service. The single method, suggest3,
 * comes in an async form that reports to a handler and a blocking form that returns the reply,
 * both through this instance's MossService and the descriptor from SearchGrpc.
 */
package com.fenrafen.bilibili.app.interfaces.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class SearchMoss @JvmOverloads constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS
) {
  private val service = MossService(host, port, options)

  @Throws(MossException::class)
  fun  suggest3(request: SuggestionResult3Req, handler: MossResponseHandler<in SuggestionResult3Reply>?) {
    service.asyncUnaryCall(suggest3Method, request, handler)
  }


  /**
   * Uses the same suggest3Method as the async overload, but returns the SuggestionResult3Reply, or
   * null, to the caller.
   */
  @Throws(MossException::class)
  fun  suggest3(request: SuggestionResult3Req): SuggestionResult3Reply? {
    return service.blockingUnaryCall(suggest3Method, request)
  }


  companion object {
    val suggest3Method: MethodDescriptor<SuggestionResult3Req, SuggestionResult3Reply>
      get() = SearchGrpc.getSuggest3Method()

  }
}
