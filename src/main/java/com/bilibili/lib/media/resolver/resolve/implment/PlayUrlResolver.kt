/*
 * Fetches a play URL over the network and turns the reply into a MediaResource. resolvePlayUrl
 * validates the ids, builds the query map, runs the PlayUrlService call with a blocking execute(),
 * wraps the body in a response object chosen by resolverType, then lets that object build the
 * resource. Each call creates a PlayUrlTracker, starts it before the request, and reports the
 * response, success or error to it along the way. Failing to get a body ends in a
 * ResolveMediaSourceException, and an invalid response is retried once only when retry is false.
 */
package com.bilibili.lib.media.resolver.resolve.implment

import android.content.Context

import androidx.annotation.NonNull

import com.bilibili.api.BiliConfig
import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.commons.StringUtils
import com.bilibili.lib.media.resolver.PlayUrlService
import com.bilibili.lib.media.resolver.exception.ResolveException
import com.bilibili.lib.media.resolver.exception.ResolveMediaSourceException
import com.bilibili.lib.media.resolver.params.DeviceInfo
import com.bilibili.lib.media.resolver.params.ResolveMediaResourceParams
import com.bilibili.lib.media.resolver.params.ResolveResourceExtra
import com.bilibili.lib.media.resolver.params.TokenParam
import com.bilibili.lib.media.resolver.resolve.connect.MediaResponseData
import com.bilibili.lib.media.resource.MediaResource
import com.bilibili.lib.media.util.PlayUrlTracker
import com.bilibili.lib.media.util.ResolveUtil
import com.bilibili.okretro.BiliApiParseException
import com.bilibili.okretro.ServiceGenerator

import java.io.IOException

import org.json.JSONObject

import tv.danmaku.android.log.BLog

/**
 * Holds no state; every value a call needs is passed in or created within it.
 */
object PlayUrlResolver {

    /**
     * Builds the query for the play URL request. Values are strings, except highlight and
     * source_type, which keep whatever type the extra holds. access_key and device_name are
     * omitted when null, and guest_access_key is omitted when the tourist key is empty. Type 4
     * adds is_dolby and is_h265, and type 5 adds highlight.
     */
    private fun buildRequestParams(extra: ResolveResourceExtra, info: DeviceInfo, params: ResolveMediaResourceParams, context: Context, param: TokenParam, resolverType: Int): MutableMap<String, Any?> {
        val hashMap = mutableMapOf<String, Any?>()
        param.accessKey?.let {
            hashMap["access_key"] = it
        }
        hashMap["playurl_type"] = resolverType.toString()
        hashMap["cid"] = params.cid.toString()
        info.device?.let {
            hashMap["device_name"] = it
        }
        hashMap["fnver"] = params.fnVer.toString()
        hashMap["fnval"] = params.fnVal.toString()
        hashMap["object_id"] = resolveObjectId(params, extra, resolverType)
        hashMap["qn"] = params.expectedQuality.toString()
        hashMap["force_host"] = extra.forceHost.toString()
        hashMap["from_outside"] = if (extra.fromOutSide()) "1" else "0"
        hashMap["mode_switch"] = BiliConfig.homeModeSwitch.toString()
        hashMap["drm_tech_type"] = extra.drmType.toString()
        if (!StringUtils.isEmpty(BiliConfig.touristAccessKey)) {
            hashMap["guest_access_key"] = BiliConfig.touristAccessKey
        }
        if (resolverType == 4) {
            hashMap["is_dolby"] = if (!params.isSupportDolby) "0" else "1"
            hashMap["is_h265"] = resolveH265Flag(extra, context)
        } else if (resolverType == 5) {
            hashMap["highlight"] = extra.highlight
        }
        hashMap["source_type"] = extra.sourceType
        return hashMap
    }

    /**
     * Every type except 2 needs a positive cid. For example, type 1 with cid 0 fails with code -1
     * before any tracking or network work.
     */
    private fun checkResolveParams(params: ResolveMediaResourceParams, resolverType: Int) {
        if (resolverType != 2 && params.cid <= 0) throw ResolveMediaSourceException("invalid resolve params", -1)
    }

    /**
     * Both conditions must hold: supportH265 true but no HEVC support from ResolveUtil gives "0".
     */
    private fun resolveH265Flag(extra: ResolveResourceExtra, context: Context): String {
        return if (extra.supportH265() && ResolveUtil.isIPCSupportHevc(context)) "1" else "0"
    }

    /**
     * Picks object_id: type 1 takes the avid (from the extra when the request comes from the new
     * player), types 2 and 3 take epId, type 4 the cid and type 5 the extra's objectId. Any other
     * type sends an empty string.
     */
    private fun resolveObjectId(params: ResolveMediaResourceParams, extra: ResolveResourceExtra, resolverType: Int) = when (resolverType) {
        1 -> (if (extra.isRequestFromNewPlayer) extra.avid else params.avid).toString()
        2, 3 -> params.epId.toString()
        4 -> params.cid.toString()
        5 -> extra.objectId.toString()
        else -> ""
    }

    @NonNull
    @JvmStatic
    fun resolvePlayUrl(
        context: Context,
        resourceParams: ResolveMediaResourceParams,
        deviceInfo: DeviceInfo,
        tokenParam: TokenParam,
        extraParam: ResolveResourceExtra,
        resolverType: Int,
        retry: Boolean?,
        expectedFormat: MediaResponseData.VideoFormat
    ): MediaResource {
        checkResolveParams(resourceParams, resolverType)
        // The tracker is created per call, so a retry below starts a fresh one and this tracker
        // never gets onResponse.
        val playUrlTracker = PlayUrlTracker(deviceInfo.buvid, resourceParams.from, resourceParams.cid)
        playUrlTracker.start()
        playUrlTracker.markRequest()
        // A from of 0 is treated as 1; the value is only used to flag projection responses when it
        // equals 3.
        val from = extraParam.from().let { if (it == 0) 1 else it }
        BLog.ifmt("PlayUrlHelper", "getPlayUrl aid=%d cid=%d epid=%d qn=%d resolverType=%s", resourceParams.avid, resourceParams.cid, resourceParams.epId, resourceParams.expectedQuality, resolverType)
        var responseData: MediaResponseData? = null
        try {
            val requestParams = buildRequestParams(extraParam, deviceInfo, resourceParams, context, tokenParam, resolverType)
            // Both access keys are filtered out of the logged map, but the request itself still
            // carries them.
            BLog.e("PlayUrlHelper", "get playUrl by Network ,start ... ${requestParams.filterKeys { it != "access_key" && it != "guest_access_key" }}")
            val response = ServiceGenerator.createService(PlayUrlService::class.java).getPlayUrl(requestParams).execute()
            if (response.isSuccessful) {
                val body = response.body()
                // A blank body and a non-2xx status both throw here, but the generic Exception
                // handler below catches these as well. They are therefore logged and end in the -5
                // error after the null check, not reaching the caller with -3 or the HTTP code.
                if (body == null || body.isBlank()) {
                    BLog.w("PlayUrlHelper", "playurl request body is null $response")
                    throw ResolveMediaSourceException("resolve fake", -3)
                }
                responseData = parseResponseData(response.code(), body, resolverType)
            } else {
                BLog.w("PlayUrlHelper", "playurl request HttpException $response")
                throw ResolveMediaSourceException("resolve fake", response.code())
            }
        } catch (e: BiliApiParseException) {
            e.printStackTrace()
            BLog.w("PlayUrlHelper", "request playurl exception3", e)
        } catch (e: IOException) {
            e.printStackTrace()
            BLog.w("PlayUrlHelper", "request playurl exception4", e)
        } catch (e: Exception) {
            e.printStackTrace()
            BLog.w("PlayUrlHelper", "request playurl exception5", e)
        }
        BLog.e("PlayUrlHelper", "playUrl response end.")
        // responseData stays null whenever anything in the try threw. The message depends on
        // whether ConnectivityMonitor reports an active network, and the code is -5 either way.
        if (responseData == null) {
            val activeNetwork = ConnectivityMonitor.getInstance().isNetworkActive
            throw ResolveMediaSourceException(
                if (activeNetwork) "服务器开小差了，先看看别的内容吧~" else "网络开小差了，稍后重试下~",
                -5
            )
        }
        // A projection response learns whether from was 3. Otherwise, a response of
        // ExpectedFormatResponseData type receives the requested format.
        if (responseData is ProjectionResponseData) {
            responseData.setFromFlag(from == 3)
        } else if (responseData is ExpectedFormatResponseData) {
            responseData.setExpectedFormat(expectedFormat)
        }
        // Only a valid response is built into a resource; its status is the HTTP code set by
        // parseResponseData.
        if (responseData.isValid) {
            playUrlTracker.onResponse(responseData.status, responseData.data)
            return buildMediaResource(responseData, context, resourceParams, resolverType, playUrlTracker)
        }
        if (responseData.exception != null) {
            BLog.efmt("PlayUrlHelper", "responseData invalid code=%d，exception=%s", responseData.status, responseData.exception)
        }
        // With retry null or true the call gives up with the response status. With false it calls
        // itself once with retry = true, so at most two requests are made.
        return if (retry == null || retry == true) {
            playUrlTracker.onResponse(responseData.status, responseData.data)
            throw ResolveMediaSourceException("connect error", responseData.status, 0)
        } else {
            resolvePlayUrl(context, resourceParams, deviceInfo, tokenParam, extraParam, resolverType, retry = true, expectedFormat = expectedFormat)
        }
    }

    /**
     * status holds the HTTP code, not a field from the body; the JSON is parsed to check it and
     * stored back as bytes. Types 1, 2, 3 and 5 share ProjectionResponseData.
     */
    private fun parseResponseData(code: Int, s: String, resolverType: Int): MediaResponseData {
        // A body that is not a JSON object makes this throw JSONException, which resolvePlayUrl's
        // generic handler swallows, leading to the -5 error.
        val jsonObject = JSONObject(s)
        val responseDataClass = when (resolverType) {
            1, 2, 3 -> ProjectionResponseData::class.java
            4 -> LiveResponseData::class.java
            5 -> ProjectionResponseData::class.java
            else -> throw ResolveMediaSourceException("不支持的请求类型", -50)
        }
        // newInstance needs an accessible no-argument constructor in the chosen class; a failure
        // here is also caught by resolvePlayUrl's handler.
        val responseData = responseDataClass.newInstance()
        responseData.status = code
        responseData.data = jsonObject.toString().toByteArray()
        return responseData
    }

    private fun buildMediaResource(responseData: MediaResponseData, context: Context, params: ResolveMediaResourceParams, resolverType: Int, playUrlTracker: PlayUrlTracker): MediaResource {
        var mediaResource: MediaResource? = null
        try {
            // Types 1 to 5 delegate to the response object, and a null result becomes a
            // ResolveMediaSourceException with code -3.
            mediaResource = if (resolverType == 1 || resolverType == 2 || resolverType == 3 || resolverType == 4 || resolverType == 5) {
                responseData.createMediaResource(context, params, params.expectedQuality)
                    ?: throw ResolveMediaSourceException("resolve fake", -3)
            } else {
                MediaResource()
            }
            playUrlTracker.onSuccess(mediaResource)
            BLog.i("PlayUrlHelper", "get playurl mResolverType:" + resolverType + ", response:" + mediaResource.qnExtras)
            return mediaResource
        } catch (e: ResolveException) {
            BLog.w("PlayUrlHelper", e.message, e)
            playUrlTracker.onError(e, String(responseData.data))
            throw e
        }
    }
}
