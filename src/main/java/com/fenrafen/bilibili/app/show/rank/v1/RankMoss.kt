/*
 * Wraps the rankAll and rankRegion RPCs on one MossService, each with an async overload that takes
 * an optional handler and a blocking overload that returns a nullable reply. The two RPCs take
 * different request types but share RankListReply, so one handler type can serve both async calls.
 */
package com.fenrafen.bilibili.app.show.rank.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

public class RankMoss @JvmOverloads constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions =
      DEF_OPTIONS) {
  private val service = MossService(host, port, options)

  @Throws(MossException::class)
  public fun rankAll(request: RankAllResultReq, handler: MossResponseHandler<in RankListReply>?): Unit
      = service.asyncUnaryCall(RankMoss.rankAllMethod, request, handler)

  @Throws(MossException::class)
  public fun rankRegion(request: RankRegionResultReq, handler:
      MossResponseHandler<in RankListReply>?): Unit =
      service.asyncUnaryCall(RankMoss.rankRegionMethod, request, handler)

  /**
   * This takes the same RankAllResultReq as the async rankAll, but the reply comes back directly
   * from blockingUnaryCall and may be null.
   */
  @Throws(MossException::class)
  public fun rankAll(request: RankAllResultReq): RankListReply? =
      service.blockingUnaryCall(RankMoss.rankAllMethod, request)

  @Throws(MossException::class)
  public fun rankRegion(request: RankRegionResultReq): RankListReply? =
      service.blockingUnaryCall(RankMoss.rankRegionMethod, request)

  /**
   * Each getter is inline and calls RankGrpc on every access instead of keeping the descriptor in
   * this class.
   */
  public companion object {
    public val rankAllMethod: MethodDescriptor<RankAllResultReq, RankListReply>
      @JvmName("getRankAllMethod")
      inline get() = RankGrpc.getRankAllMethod()

    public val rankRegionMethod: MethodDescriptor<RankRegionResultReq, RankListReply>
      @JvmName("getRankRegionMethod")
      inline get() = RankGrpc.getRankRegionMethod()
  }
}
