/*
 * Turns network-tracking event fields into report strings: buildEventUrl chooses between the
 * logical and the actual URL parts, and the remaining helpers map method names, engine sources and
 * booleans to fixed code strings.
 */
package app.core

import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.bilibili.lib.rpc.track.model.RpcTrackSource

object TrackUrlUtils {
    @JvmStatic
    fun buildEventUrl(event: NetworkEvent): String {
        val scheme: String
        val host: String
        val path: String
        val logicalUrl = event.getLogicalUrl()
        // A null or blank logical URL falls back to the event's actual scheme, host and path;
        // otherwise all three logical parts are used together and never mixed with actual ones.
        if (logicalUrl != null && !logicalUrl.isBlank()) {
            scheme = event.getLogicalScheme()
            host = event.getLogicalHost()
            path = event.getLogicalPath()
        } else {
            scheme = event.getScheme()
            host = event.getHost()
            path = event.getPath()
        }
        return ErrorConverter.buildUrl(scheme, host, path)
    }

    @JvmStatic
    fun joinWithSpace(name: String, message: String): String =
        "$name $message"

    @JvmStatic
    fun methodCode(method: String): String =
        when (method) {
            "GET" -> "0"
            "POST" -> "1"
            "PUT" -> "3"
            "DELETE" -> "4"
            "CONNECT" -> "5"
            "OPTIONS" -> "6"
            "TRACE" -> "7"
            "HEAD" -> "2"
            else -> "0"
        }

    @JvmStatic
    fun engineCode(engine: RpcTrackSource): String =
        when (engine) {
            RpcTrackSource.OKHTTP -> NetworkEngineType.OKHTTP.value
            RpcTrackSource.MOSS_CRONET -> NetworkEngineType.MOSS_CRONET.value
            RpcTrackSource.MOSS_OKHTTP -> NetworkEngineType.MOSS_OKHTTP.value
            RpcTrackSource.MOSS_DOWNGRADE_OKHTTP -> NetworkEngineType.MOSS_DOWNGRADE_OKHTTP.value
            else -> NetworkEngineType.OKHTTP.value
        }

    @JvmStatic
    fun flagCode1001(flag: Boolean): String =
        if (flag) "1001" else "0"

    @JvmStatic
    fun flagCode01(flag: Boolean): String =
        if (flag) "1" else "0"
}
