/*
 * Retrofit callback for the asynchronous state report: successful responses are ignored, and a
 * failure only logs the throwable's message, so no retry or controller state change follows.
 */
package com.vallevan.projection.cloud

import com.bilibili.okretro.GeneralResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tv.danmaku.android.log.BLog

internal class CloudReportCallback : Callback<GeneralResponse<Void?>> {

    override fun onResponse(
        call: Call<GeneralResponse<Void?>>,
        response: Response<GeneralResponse<Void?>>
    ) {
        return
    }

    override fun onFailure(call: Call<GeneralResponse<Void?>>, t: Throwable) {
        BLog.i("CloudHandler", "reportTvState onFailure error = [${t.message}]")
    }
}
