/*
 * Issues a single ad search call with this package's SunspotAdRequestForView and
 * SunspotAdReplyForView types through a MossService built from the constructor's host, port and
 * options. Both overloads share that service and descriptor.
 */
package com.fenrafen.bcg.sunspot.test.api

import com.fenrafen.bcg.sunspot.test.vo.SunspotAdReplyForView
import com.fenrafen.bcg.sunspot.test.vo.SunspotAdRequestForView
import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.lib.moss.api.DEF_OPTIONS
import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.bilibili.lib.moss.api.MossService
import io.grpc.MethodDescriptor

class SunspotMoss @JvmOverloads constructor(host: String = "IGNORED IN 5.46 AS PLACEHOLDER", port: Int = 443, options: CallOptions = DEF_OPTIONS) {

    private val service = MossService(host, port, options)

    @Throws(MossException::class)
    fun adSearch(request: SunspotAdRequestForView, handler: MossResponseHandler<in SunspotAdReplyForView>?) {
        // Does not wait, and the reply is handed to handler, possibly null, instead of being
        // returned.
        service.asyncUnaryCall(adSearchMethod, request, handler)
    }

    @Throws(MossException::class)
    fun adSearch(request: SunspotAdRequestForView): SunspotAdReplyForView? {
        // Holds the calling thread until the call completes. The reply it returns may be null.
        return service.blockingUnaryCall(adSearchMethod, request)
    }

    companion object {
        val adSearchMethod: MethodDescriptor<SunspotAdRequestForView, SunspotAdReplyForView>
            get() = SunspotGrpc.getAdSearchMethod()
    }
}
