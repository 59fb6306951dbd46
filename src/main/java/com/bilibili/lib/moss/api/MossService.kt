/*
 * Makes RPC calls to one host and port, all with the same CallOptions. Each call first lets
 * PolicySelector pick a TransportProtocol from the method's full name and whether it streams. It
 * then asks EngineFactory for a MossClient built from that protocol, host, port and options, and
 * hands the request to it. Unary calls go through send or call, and streaming calls go through
 * callAsync or newRequestHandler.
 */
package com.bilibili.lib.moss.api

import app.core.EngineFactory
import app.core.MossClient
import app.core.MossLog
import app.core.PolicySelector
import app.core.TransportProtocol
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

@Suppress("UNUSED")// 该类作为对外使用的api类，允许有未使用的方法
class MossService(
  private val host: String,
  private val port: Int,
  private val options: CallOptions) {

  /**
   * The streaming flag defaults to false, and both unary calls rely on that default.
   */
  private fun engine(fullMethodName: String, streaming: Boolean = false): MossClient {
    MossLog.info(TAG, "MossService start to build engine.")
    return engine(PolicySelector.selectPolicy(fullMethodName, streaming))
  }

  /**
   * Async server streaming.
   */
  fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>>
    asyncServerStreamingCall(
      method: MethodDescriptor<ReqT, RespT>,
      request: ReqT,
      handler: MossResponseHandler<RespT>?
  ) {
    engine(method.fullMethodName, streaming = true).callAsync(method, request, handler)
  }

  /**
   * Async bidirectional streaming.
   */
  fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>>
    /**
     * The returned handler is the one the caller feeds request messages into through onNext, while
     * responses come back on the given handler.
     */
    asyncBidiStreamingCall(
      method: MethodDescriptor<ReqT, RespT>,
      handler: MossResponseHandler<RespT>?
  ): MossResponseHandler<ReqT>? = engine(method.fullMethodName, streaming = true).newRequestHandler(method, handler)

  /**
   * Async unary call.
   */
  @Throws(MossException::class)
  fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>>
    asyncUnaryCall(
      method: MethodDescriptor<ReqT, RespT>,
      request: ReqT,
      handler: MossResponseHandler<RespT>?
  ) {
    engine(method.fullMethodName).send(method, request, handler)
  }

  /**
   * Sync unary call.
   */
  @Throws(MossException::class)
  fun <ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>>
    /**
     * Returns whatever the engine's call yields, which may be null.
     */
    blockingUnaryCall(
      method: MethodDescriptor<ReqT, RespT>,
      request: ReqT
  ): RespT? = engine(method.fullMethodName).call(method, request)

  private fun engine(protocol: TransportProtocol) =
    EngineFactory.createEngine(protocol, host, port, options)

  companion object {
      private const val TAG = "moss.service"
  }
}
