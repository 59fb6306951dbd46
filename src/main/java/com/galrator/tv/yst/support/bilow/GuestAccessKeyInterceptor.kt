/*
 * Retries requests that the server answers with the no-account status header, this time under a
 * guest access key. intercept sends each request once unchanged and inspects the response header.
 * GET requests get their access_key query value swapped and the query re-signed. POST requests get
 * access_key swapped inside the form body. The rewritten request is resent, and paths in the
 * pass-through list keep the original response. The guest key is obtained lazily, once per
 * interceptor, by fetchTouristAccessKey, which reuses BiliConfig.touristAccessKey when present and
 * otherwise performs a blocking guest login and stores the result there.
 */
package com.galrator.tv.yst.support.bilow

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.bilibili.api.BiliConfig
import com.bilibili.lib.media.util.DigestUtils
import com.bilibili.nativelibrary.LibBili
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.support.TvUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import tv.danmaku.android.log.BLog
import java.io.IOException
import java.nio.charset.Charset

class GuestAccessKeyInterceptor : Interceptor {
    private val tag = "GuestAccessKeyInterceptor"

    /**
     * no account status code
     */
    private val statusCodeHeader = "bili-status-code"
    private val guestStatusCode = "-101"
    private val accessKeyParam = "access_key="

    /**
     * 游客态下直接透传账号态响应，避免游客登录。目前仅有盲区强开和红点检测接口与账号态强相关。
     */
    private val passThroughPaths = arrayListOf("/x/tv/media_info/is_white", "/x/tv/home/reddot")

    /**
     * Initialised under a lock, so concurrent first requests share one login; if the initializer
     * throws, Kotlin's lazy stays uninitialised and the login is tried again on the next access.
     */
    val accessKey: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        fetchTouristAccessKey()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The first attempt always uses the caller's own credentials; the guest key is only used
        // after the response header asks for it.
        val response = chain.proceed(request)
        var retried = false
        try {
            // header() returns null when the header is absent, so such responses fall through to
            // the final return untouched.
            if (guestStatusCode == response.header(statusCodeHeader)) {
                // Matched against the exact encoded path, so query parameters do not affect the
                // pass-through decision.
                if (passThroughPaths.contains(request.url().encodedPath())) return response
                // Methods other than GET and POST, such as PUT, get the original guest-status
                // response.
                if ("GET" == request.method()) {
                    request = rewriteQueryAccessKey(request, accessKey)
                    // The first response is closed before the second proceed so its body and
                    // connection are released.
                    response.close()
                    retried = true
                    return chain.proceed(request)
                } else if ("POST" == request.method()) {
                    request = rewriteBodyAccessKey(request, accessKey)
                    response.close()
                    retried = true
                    return chain.proceed(request)
                }
            }
        } catch (e: Exception) {
            // Any failure before the retry, including a failed guest login, falls back to the
            // original response. A failed retry is passed on to the caller.
            if (retried) throw e
            e.printStackTrace()
        }
        return response
    }

    /**
     * Replaces the value of every access_key parameter in the body; a body without it is resent as
     * is. The body is always resent as UTF-8 form data and is not re-signed.
     */
    private fun rewriteBodyAccessKey(request: Request, accessKey: String): Request {
        val body = request.newBuilder().build().body()
        val buffer = Buffer()
        // A null body leaves the buffer empty, so the request is resent with an empty form body.
        body?.writeTo(buffer)
        // The declared charset, or UTF-8 when none is given, is only used for reading.
        var charset = Charset.forName("UTF-8")
        body?.contentType()?.charset()?.let {
            charset = it
        }
        var requestBodyString = buffer.readString(charset)
        val mediaType =
            MediaType.parse("application/x-www-form-urlencoded; charset=utf-8")
        if (requestBodyString.contains(accessKeyParam)) {
            requestBodyString =
                requestBodyString.replace(Regex("(^|&)access_key=[^&]*")) {
                    it.groupValues[1] + accessKeyParam + accessKey
                }
        }
        val newBody =
            RequestBody.create(mediaType, requestBodyString)
        // post() keeps the method as POST; the URL and headers carry over from the original
        // request.
        return request.newBuilder().post(newBody).build()
    }

    private fun fetchTouristAccessKey(): String {
        if (TextUtils.isEmpty(BiliConfig.touristAccessKey)) {
            val brandUid = BiliConfig.getBrandUid()
            val brand = BiliConfig.getBrand()
            val buvid = TvUtils.getBuvid()
            // The random string is the brand uid unless the brand is empty or the uid is "0". In
            // that case it is the MD5 of the buvid followed by the current millisecond count.
            val randomStr = if (TextUtils.isEmpty(brand) || brandUid == "0") {
                val now = System.currentTimeMillis()
                val rand = DigestUtils.md5(buvid + now)
                rand
            } else brandUid
            val loginResp = ServiceGenerator.createService(
                BiliApiApiService::class.java
            ).getGuestLogin(buvid, randomStr).execute()
            var resp = loginResp.body()
            val guestId = (resp!!.data as JSONObject).getString("guest_id")
            resp = loginResp.body()
            val resAccessKey = (resp!!.data as JSONObject).getString("access_key")
            // Storing the result in BiliConfig lets later interceptor instances skip the login.
            BiliConfig.touristId = guestId
            BiliConfig.touristAccessKey = resAccessKey
            BLog.e(tag, "getGuestLogin")
        }
        return BiliConfig.touristAccessKey
    }

    /**
     * Rebuilds the query in its original parameter order: sign is dropped, every access_key takes
     * the guest key, and LibBili.signQuery then produces the signed query string.
     */
    private fun rewriteQueryAccessKey(request: Request, accessKey: String): Request {
        val params = LinkedHashMap<String, String?>()
        val url = request.url()
        for (i in 0 until url.querySize()) {
            val key = url.queryParameterName(i)
            val value = url.queryParameterValue(i)
            if (key == "sign") continue
            if (key == "access_key") {
                // Repeated access_key parameters pass through addQueryParam too, so two of them
                // end up as "KEY,KEY".
                addQueryParam(key, accessKey, params)
                continue
            }
            addQueryParam(key, value, params)
        }
        val query = LibBili.signQuery(params)
        val newUrl = url.newBuilder()
            .encodedQuery(query.toString())
            .build()
        return request.newBuilder().url(newUrl).build()
    }

    /**
     * Merges repeated keys into one comma-joined value, e.g. a=1&a=2 gives a="1,2". A null value
     * for an existing key leaves it unchanged, and a null for a new key is stored as null.
     */
    private fun addQueryParam(key: String, value: String?, params: MutableMap<String, String?>) {
        params.run {
            if (this.containsKey(key)) {
                val existing = get(key)
                if (value != null)
                    params[key] = "$existing,$value"
            } else {
                params[key] = value
            }
        }
    }
}
