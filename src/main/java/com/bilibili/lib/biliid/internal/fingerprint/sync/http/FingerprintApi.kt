/*
 * Declares the POST that uploads a JSON fingerprint body with an access_key query parameter. It
 * returns a BiliCall whose GeneralResponse may carry a FingerprintResponse.
 */
package com.bilibili.lib.biliid.internal.fingerprint.sync.http

import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.anno.RequestInterceptor
import com.bilibili.okretro.call.BiliCall
import com.bilibili.okretro.interceptor.SignOnUrlRequestInterceptor
import okhttp3.RequestBody
import retrofit2.http.BaseUrl
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

@BaseUrl("https://api.example")
internal interface FingerprintApi {

    /**
     * Every request passes through SignOnUrlRequestInterceptor before it is sent.
     */
    @RequestInterceptor(SignOnUrlRequestInterceptor::class)
    @POST("/x/resource/fingerprint")
    fun postFingerprint(@Query("access_key") key: String?, @Body fingerprint: RequestBody): BiliCall<GeneralResponse<FingerprintResponse?>>
}
