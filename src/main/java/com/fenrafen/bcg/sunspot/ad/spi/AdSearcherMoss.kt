/*
 * Wraps one ad search call taking AdRequestDto and yielding ServiceResponseDto over a MossService
 * made from the constructor's host, port and options. Both adSearch overloads use that service and
 * the same descriptor.
 */
package com.fenrafen.bcg.sunspot.ad.spi

import com.fenrafen.bcg.sunspot.ad.dto.AdRequestDto
import com.fenrafen.bcg.sunspot.ad.dto.ServiceResponseDto
import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class AdSearcherMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions = DEF_OPTIONS) {

    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    fun adSearch(request: AdRequestDto, handler: MossResponseHandler<in ServiceResponseDto>?) {
        // Returns without waiting, and the response goes to handler, which may be null, instead of
        // being returned.
        service.asyncUnaryCall(adSearchMethod, request, handler)
    }

    @Throws(MossException::class)
    fun adSearch(request: AdRequestDto): ServiceResponseDto? {
        // Blocks until the call completes and then returns a nullable ServiceResponseDto.
        return service.blockingUnaryCall(adSearchMethod, request)
    }

    companion object {
        /**
         * This getter asks AdSearcherGrpc for the descriptor on each read and keeps no copy.
         */
        val adSearchMethod: MethodDescriptor<AdRequestDto, ServiceResponseDto>
            get() = AdSearcherGrpc.getAdSearchMethod()
    }
}
