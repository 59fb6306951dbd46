/*
 * Calls the remote SearchTest method notExist, both asynchronously with a handler and blocking
 * with a returned reply. Each call goes through this instance's MossService using the descriptor
 * from SearchTestGrpc.
 */
package com.fenrafen.bilibili.app.interfaces.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class SearchTestMoss @JvmOverloads constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS
) {
  private val service = MossService(host, port, options)

  @Throws(MossException::class)
  fun  notExist(request: SuggestionResult3Req, handler: MossResponseHandler<in SuggestionResult3Reply>?) {
    service.asyncUnaryCall(notExistMethod, request, handler)
  }


  /**
   * Returns a nullable reply, so callers must handle null just as with the other blocking
   * wrappers.
   */
  @Throws(MossException::class)
  fun  notExist(request: SuggestionResult3Req): SuggestionResult3Reply? {
    return service.blockingUnaryCall(notExistMethod, request)
  }


  companion object {
    /**
     * notExist reuses the suggest3 request and reply types, so the same SuggestionResult3Req can
     * be sent here. What sets it apart from SearchMoss.suggest3 is the descriptor taken from
     * SearchTestGrpc.
     */
    val notExistMethod: MethodDescriptor<SuggestionResult3Req, SuggestionResult3Reply>
      get() = SearchTestGrpc.getNotExistMethod()

  }
}
