/*
 * Sends one kind of ad search request and gets back its reply over a MossService built from the
 * constructor's host, port and options. Both adSearch overloads share that service and one method
 * descriptor.
 */
package com.fenrafen.bcg.sunspot.ad.api

import com.fenrafen.bcg.sunspot.ad.vo.SunspotAdReplyForView
import com.fenrafen.bcg.sunspot.ad.vo.SunspotAdRequestForView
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
        // Returns at once, and the reply is given to handler rather than returned. The handler may
        // be null.
        service.asyncUnaryCall(adSearchMethod, request, handler)
    }

    @Throws(MossException::class)
    fun adSearch(request: SunspotAdRequestForView): SunspotAdReplyForView? {
        // Blocks the calling thread until the call completes. The returned reply is nullable.
        return service.blockingUnaryCall(adSearchMethod, request)
    }

    companion object {
        /**
         * This is read from SunspotGrpc on every access rather than stored in this object.
         */
        val adSearchMethod: MethodDescriptor<SunspotAdRequestForView, SunspotAdReplyForView>
            get() = SunspotGrpc.getAdSearchMethod()
    }
}
