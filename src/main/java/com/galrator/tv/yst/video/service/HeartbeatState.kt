/*
 * Keeps the heartbeat schedule and the values the server supplies between requests, and signs
 * outgoing requests. onHeartbeatResponse sets the next due time and stores the edge node, token
 * and urcs list from a reply. generateSign serializes the request fields to JSON and hashes them
 * through the chain that the urcs list selects. pauseHeartbeat clears the due time while a request
 * is in flight, and resetState makes a heartbeat due immediately.
 */
package com.galrator.tv.yst.video.service

import app.core.Sha2Hasher
import com.alibaba.fastjson.JSON
import com.galrator.tv.yst.api.play.HeartbeatResp
import tv.danmaku.android.log.BLog
import kotlin.math.max

class HeartbeatState {
    /**
     * Null means no heartbeat is scheduled; 0 means one is due at the next check.
     */
    var nextHeartbeatTime: Long? = 0
        private set
    var retryCount: Int = 0
        private set

    private var urcsList: List<Int>? = null
    val urcsString: String
        get() = urcsList?.joinToString(",") ?: ""

    var edgeNodeId: String? = null
        private set
    var reyeToken: String? = null
        private set

    fun resetState() {
        nextHeartbeatTime = 0
        retryCount = 0
        edgeNodeId = null
        reyeToken = null
        urcsList = null
    }

    fun pauseHeartbeat() {
        System.currentTimeMillis()
        nextHeartbeatTime = null
    }

    fun onHeartbeatResponse(data: HeartbeatResp?) {
        // Counts every response and failure since the last reset; it is also sent as daqs and
        // decides whether a request is signed.
        retryCount++
        val interval = when {
            // Seconds until the next heartbeat: the server value with a floor of 15, so ufhud 5
            // gives 15 and 30 gives 30; a failure on the first request waits 60, later failures
            // wait 15.
            data != null -> max(data.ufhud, 15)
            retryCount == 1 -> 60
            else -> 15
        }
        nextHeartbeatTime = System.currentTimeMillis() + interval * 1000
        edgeNodeId = data?.edno
        reyeToken = data?.reye
        urcsList = data?.urcs
    }

    private fun unescapeJson(json: String): String = json
        .replace("\\u003c", "<")
        .replace("\\u003e", ">")
        .replace("\\u0026", "&")

    fun generateSign(params: Map<String, String>): String {
        val urcs = urcsList
        // The first request after a reset, or one without a urcs list, goes unsigned.
        if (retryCount == 0 || urcs.isNullOrEmpty()) return ""

        val roomId = params["room_id"]?.toLongOrNull() ?: 0L
        val playUrl = params["play_url"] ?: ""
        val auty = params["auty"]?.toIntOrNull() ?: 0
        val udse = params["udse"]?.toIntOrNull() ?: 0
        val tils = params["tils"]?.toLongOrNull() ?: 0L
        val edno = params["edno"] ?: ""
        val daqs = params["daqs"]?.toLongOrNull() ?: 0L

        val jsonData = JSON.toJSONString(
            MobileSignCheckParam(roomId, playUrl, auty, udse, tils, edno, daqs),
        )

        val unescapedJson = unescapeJson(jsonData)
        BLog.i(TAG, "generateSign: signe urcs:$urcsList")
        BLog.i(TAG, "generateSign: sign before jsonData:$unescapedJson")

        var dataBytes = unescapedJson.toByteArray()
        var resultSign = ""

        // each entry of urcs selects the next hash applied to the previous result
        for (param in urcs) {
            resultSign = digest(dataBytes, param)
            // A urcs entry other than 0, 1 or 2 makes the whole signature empty.
            if (resultSign.isEmpty()) return ""
            dataBytes = resultSign.toByteArray()
        }

        BLog.i(TAG, "generateSign: sign after jsonData:$resultSign")
        return resultSign
    }

    private fun digest(data: ByteArray, method: Int): String {
        val crypto = Sha2Hasher()
        return when (method) {
            0 -> crypto.SHA256(String(data))
            1 -> crypto.SHA512(String(data))
            2 -> crypto.SHA224(String(data))
            else -> ""
        }
    }

    companion object {
        private const val TAG = "CloudsLiveHeartsService"
    }
}
