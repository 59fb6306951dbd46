/*
 * Exposes each remote Dynamic gRPC method in two forms: an asynchronous one that passes the
 * outcome to a response handler, and a blocking one that returns the reply. Each call hands its
 * request and the matching MethodDescriptor to the one MossService built in the constructor. It
 * gets that descriptor from DynamicGrpc through the companion object. All calls made through one
 * instance therefore share that service's host, port and options, and no call needs another to run
 * first.
 */
package com.fenrafen.bilibili.app.dynamic.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

class DynamicMoss @JvmOverloads constructor(
  host: String = "IGNORED IN 5.46 AS PLACEHOLDER",
  port: Int = 443,
  options: CallOptions = DEF_OPTIONS
) {
  /**
   * Built once per instance and never reassigned; every method below routes through it.
   */
  private val service = MossService(host, port, options)

  @Throws(MossException::class)
  fun  dynDetails(request: DynDetailsReq, handler: MossResponseHandler<in DynDetailsReply>?) {
    service.asyncUnaryCall(dynDetailsMethod, request, handler)
  }


  @Throws(MossException::class)
  fun  dynOurCity(request: DynOurCityReq, handler: MossResponseHandler<in DynOurCityReply>?) {
    service.asyncUnaryCall(dynOurCityMethod, request, handler)
  }


  /**
   * dynOurCitySwitch and dynUpdOffset are typed on NoReply, so their handlers and blocking returns
   * carry that type rather than a method-specific reply.
   */
  @Throws(MossException::class)
  fun  dynOurCitySwitch(request: DynOurCitySwitchReq, handler: MossResponseHandler<in NoReply>?) {
    service.asyncUnaryCall(dynOurCitySwitchMethod, request, handler)
  }


  @Throws(MossException::class)
  fun  dynRed(request: DynRedReq, handler: MossResponseHandler<in DynRedReply>?) {
    service.asyncUnaryCall(dynRedMethod, request, handler)
  }


  @Throws(MossException::class)
  fun  dynTab(request: DynTabReq, handler: MossResponseHandler<in DynTabReply>?) {
    service.asyncUnaryCall(dynTabMethod, request, handler)
  }


  @Throws(MossException::class)
  fun  dynUpdOffset(request: DynUpdOffsetReq, handler: MossResponseHandler<in NoReply>?) {
    service.asyncUnaryCall(dynUpdOffsetMethod, request, handler)
  }


  @Throws(MossException::class)
  fun  dynVideo(request: DynVideoReq, handler: MossResponseHandler<in DynVideoReqReply>?) {
    service.asyncUnaryCall(dynVideoMethod, request, handler)
  }


  @Throws(MossException::class)
  fun  dynVideoPersonal(request: DynVideoPersonalReq, handler: MossResponseHandler<in DynVideoPersonalReply>?) {
    service.asyncUnaryCall(dynVideoPersonalMethod, request, handler)
  }


  @Throws(MossException::class)
  fun  sVideo(request: SVideoReq, handler: MossResponseHandler<in SVideoReply>?) {
    service.asyncUnaryCall(sVideoMethod, request, handler)
  }


  /**
   * The blocking form returns whatever service.blockingUnaryCall yields. The return type is
   * nullable, so callers must check for null before using the reply.
   */
  @Throws(MossException::class)
  fun  dynDetails(request: DynDetailsReq): DynDetailsReply? {
    return service.blockingUnaryCall(dynDetailsMethod, request)
  }


  @Throws(MossException::class)
  fun  dynOurCity(request: DynOurCityReq): DynOurCityReply? {
    return service.blockingUnaryCall(dynOurCityMethod, request)
  }


  @Throws(MossException::class)
  fun  dynOurCitySwitch(request: DynOurCitySwitchReq): NoReply? {
    return service.blockingUnaryCall(dynOurCitySwitchMethod, request)
  }


  @Throws(MossException::class)
  fun  dynRed(request: DynRedReq): DynRedReply? {
    return service.blockingUnaryCall(dynRedMethod, request)
  }


  @Throws(MossException::class)
  fun  dynTab(request: DynTabReq): DynTabReply? {
    return service.blockingUnaryCall(dynTabMethod, request)
  }


  @Throws(MossException::class)
  fun  dynUpdOffset(request: DynUpdOffsetReq): NoReply? {
    return service.blockingUnaryCall(dynUpdOffsetMethod, request)
  }


  @Throws(MossException::class)
  fun  dynVideo(request: DynVideoReq): DynVideoReqReply? {
    return service.blockingUnaryCall(dynVideoMethod, request)
  }


  @Throws(MossException::class)
  fun  dynVideoPersonal(request: DynVideoPersonalReq): DynVideoPersonalReply? {
    return service.blockingUnaryCall(dynVideoPersonalMethod, request)
  }


  @Throws(MossException::class)
  fun  sVideo(request: SVideoReq): SVideoReply? {
    return service.blockingUnaryCall(sVideoMethod, request)
  }


  /**
   * Each descriptor is a getter that calls DynamicGrpc on every access rather than a stored field.
   * Its type arguments pair a request type with its reply type, so passing a mismatched request or
   * handler fails to compile.
   */
  companion object {
    val dynDetailsMethod: MethodDescriptor<DynDetailsReq, DynDetailsReply>
      get() = DynamicGrpc.getDynDetailsMethod()

    val dynOurCityMethod: MethodDescriptor<DynOurCityReq, DynOurCityReply>
      get() = DynamicGrpc.getDynOurCityMethod()

    val dynOurCitySwitchMethod: MethodDescriptor<DynOurCitySwitchReq, NoReply>
      get() = DynamicGrpc.getDynOurCitySwitchMethod()

    val dynRedMethod: MethodDescriptor<DynRedReq, DynRedReply>
      get() = DynamicGrpc.getDynRedMethod()

    val dynTabMethod: MethodDescriptor<DynTabReq, DynTabReply>
      get() = DynamicGrpc.getDynTabMethod()

    val dynUpdOffsetMethod: MethodDescriptor<DynUpdOffsetReq, NoReply>
      get() = DynamicGrpc.getDynUpdOffsetMethod()

    /**
     * The reply type here is DynVideoReqReply, and both dynVideo wrappers use that same type.
     */
    val dynVideoMethod: MethodDescriptor<DynVideoReq, DynVideoReqReply>
      get() = DynamicGrpc.getDynVideoMethod()

    val dynVideoPersonalMethod: MethodDescriptor<DynVideoPersonalReq, DynVideoPersonalReply>
      get() = DynamicGrpc.getDynVideoPersonalMethod()

    val sVideoMethod: MethodDescriptor<SVideoReq, SVideoReply>
      get() = DynamicGrpc.getSVideoMethod()

  }
}
