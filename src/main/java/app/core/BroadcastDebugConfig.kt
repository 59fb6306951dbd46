/*
 * Chooses broadcast-stream connection settings. When Dev.isToolEnable() reports the debug tool on,
 * each value comes from local debug preferences or a fixed constant. Otherwise the caller's online
 * value is returned unchanged. The port is the exception: it takes no caller value and reads
 * remote config instead, with 7824 as the fallback.
 */
package app.core

import com.bilibili.base.BiliContext
import com.bilibili.base.SharedPreferencesHelper
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.moss.api.test.Dev

object BroadcastDebugConfig {
    /**
     * Built on first access of the object, so BiliContext.application() must already be non-null
     * or the !! throws.
     */
    private val prefs: SharedPreferencesHelper = SharedPreferencesHelper(BiliContext.application()!!)

    // 心跳开关：仅调试模式下允许覆盖线上配置
    fun heartbeatEnabled(online: Boolean): Boolean {
        return if (Dev.isToolEnable()) {
            prefs.optBoolean("moss_debug_test_broadcast_heartbeat_enable", true)
        } else {
            online
        }
    }

    // 心跳间隔：调试模式下覆盖线上配置
    fun heartbeatSeconds(online: Int): Int {
        return if (Dev.isToolEnable()) {
            prefs.optInteger("moss_debug_test_broadcast_heartbeat_seconds", 60)
        } else {
            online
        }
    }

    // 断链重试心跳间隔：调试模式下覆盖线上配置
    fun heartbeatRetrySeconds(online: Int): Int {
        return if (Dev.isToolEnable()) {
            prefs.optInteger("moss_debug_test_broadcast_heartbeat_retry_seconds", 15)
        } else {
            online
        }
    }

    // 调试模式下覆盖线上配置
    fun maxRetries(online: Int): Int {
        return if (Dev.isToolEnable()) {
            // Debug mode ignores the online value and always returns 2; maxConnectionCount does
            // the same with 10.
            2
        } else {
            online
        }
    }

    // 调试模式下覆盖线上配置
    fun maxConnectionCount(online: Int): Int {
        return if (Dev.isToolEnable()) {
            10
        } else {
            online
        }
    }

    // 广播端口：调试优先本地，线上回退线上配置
    fun broadcastPort(): Int {
        return if (Dev.isToolEnable()) {
            prefs.optInteger("moss_debug_test_broadcast_port", 7824)
        } else {
            // The config default is the string "7824", so a missing key still parses to 7824; the
            // elvis covers only a null result from get.
            ConfigManager.config().get("grpc.broadcast_stream_port", 7824.toString())?.toInt() ?: 7824
        }
    }
}
