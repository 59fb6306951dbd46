/*
 * Exposes the region RPC as two overloads sharing one MossService, which is built per instance
 * from the constructor's host, port and options. Each call asks the companion for its descriptor,
 * and the companion gets it from RegionGrpc.
 */
package com.fenrafen.bilibili.app.show.region.v1

import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor
import kotlin.jvm.JvmOverloads

/**
 * Moss service.
 */
class RegionMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions = DEF_OPTIONS) {
    companion object {
        /** RegionMoss request method. */
        fun getRegionMethod(): MethodDescriptor<RegionReq, RegionReply>  = RegionGrpc.getRegionMethod()
    }

    private val service = MossService(host, port, options)

    /**
     * The handler, which may be null, is forwarded unchanged to asyncUnaryCall along with the
     * descriptor and request.
     */
    @Throws(MossException::class)
    fun region(request: RegionReq, handler: MossResponseHandler<in RegionReply>?) =
            service.asyncUnaryCall(getRegionMethod(), request, handler)
    @Throws(MossException::class)
    fun region(request: RegionReq): RegionReply? =
            service.blockingUnaryCall(getRegionMethod(), request)

}
