/*
 * Fetches one danmaku segment through either a gRPC stub or a retrofit call. The choice is made on
 * every request from an AB flag. getDanmakuSegment is the single entry point, and both paths yield
 * the same DmSegMobileReply. Any error on either path is logged and turned into null, so callers
 * cannot tell a failure from an empty answer.
 */
package app.core

import com.fenrafen.bilibili.tv.interfaces.dm.v1.DMMoss
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmSegMobileReply
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmSegMobileReq
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.moss.api.CallOptions
import com.bilibili.okretro.ServiceGenerator
import tv.danmaku.android.log.BLog
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * Requests a danmaku segment over gRPC, or over the retrofit API when the
 * "grpc-danmaku" AB flag is off.
 */
object DanmakuRpcWrapper {

    private fun isGrpcEnabled(): Boolean {
        // A missing flag and a null result both count as enabled, so only an explicit false
        // selects retrofit.
        return ConfigManager.ab().get("grpc-danmaku", true) ?: true
    }

    private fun getTimeoutSeconds(): Long {
        // Missing config falls back to 30 seconds; a non-numeric value throws here, and
        // getDanmakuSegment treats that as a failed request.
        return ConfigManager.config().get("danmaku_grpc_timeout", "30")?.toLong() ?: 30L
    }

    @JvmStatic
    fun getDanmakuSegment(pid: Long, oid: Long, segmentIndex: Long, from: Long): DmSegMobileReply? {
        return try {
            if (isGrpcEnabled()) {
                fetchSegmentByGrpc(pid, oid, segmentIndex, from)
            } else {
                // from is not forwarded on this path.
                fetchSegmentByRetrofit(pid, oid, segmentIndex)
            }
        } catch (e: Throwable) {
            BLog.i("DanmakuRpcWrapper", e)
            null
        }
    }

    private fun fetchSegmentByRetrofit(pid: Long, oid: Long, segmentIndex: Long): DmSegMobileReply? {
        BLog.i("DanmakuRpcWrapper", "request danmaku segment retro")
        val segmentCall = ServiceGenerator.createService(SegmentApi::class.java).getDanmakuSegment(
            pid,
            oid,
            1,
            segmentIndex
        )
        // execute runs synchronously, blocking the calling thread until the reply arrives.
        val response = segmentCall.execute()
        val res = response.body()
        // A non-2xx status or a missing body yields null instead of throwing.
        if (response.isSuccessful && res != null) {
            return DmSegMobileReply.parseFrom(res.byteStream())
        }
        return null
    }

    private fun fetchSegmentByGrpc(pid: Long, oid: Long, segmentIndex: Long, from: Long): DmSegMobileReply? {
        BLog.i("DanmakuRpcWrapper", "request danmaku segment rpc")
        val params = DmSegMobileReq.newBuilder()
            .setPid(pid)
            .setOid(oid)
            .setSegmentIndex(segmentIndex)
            .setType(1)
            .setFrom(from)
            .build()
        val callOptions = CallOptions().withTimeout(getTimeoutSeconds(), TimeUnit.SECONDS)
        return DMMoss("IGNORED IN 5.46 AS PLACEHOLDER", 443, callOptions).dmSegMobile(params)
    }
}
