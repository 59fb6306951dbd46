/*
 * Wraps an OkHttpClient so that each new call carries a fresh request tag. The tag is bound to
 * tracking extras that name OkHttp as the tunnel and hold the current xtrace id.
 */
package com.bilibili.okretro.call

import app.core.TraceTagBinder
import app.core.TrackExtraHolder
import com.bilibili.api.BiliConfig
import com.bilibili.lib.rpc.track.model.RpcExtra
import com.bilibili.lib.rpc.track.model.RpcTrackSource
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestTag

class TracedCallFactory(private val client: OkHttpClient) : Call.Factory {
    override fun newCall(request: Request): Call {
        val tag = RequestTag.obtain()
        val trackExtraHolder = TrackExtraHolder(RpcExtra(tunnel = RpcTrackSource.OKHTTP, xtraceId = BiliConfig.getXTraceId()))
        TraceTagBinder.bindTrackExtra(tag, trackExtraHolder)
        // OkHttp requests are immutable, so a tagged copy is built and the caller's request stays
        // as it was.
        return client.newCall(request.newBuilder().tag(tag).build())
    }
}
