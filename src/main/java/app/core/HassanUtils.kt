/*
 * Marks gRPC CallOptions with a private boolean key and reads that key back; enableHassan returns
 * a new options object instead of changing its argument, and the remaining functions pass headers
 * and host checks straight to MossAppInfo.
 */
package app.core

import com.bilibili.lib.moss.utils.MossAppInfo
import io.grpc.CallOptions

object HassanUtils {
    /**
     * Defaults to false, so options never passed through enableHassan read as disabled.
     */
    private val HASSAN_KEY: CallOptions.Key<Boolean> = CallOptions.Key.createWithDefault("hassan", false)

    @JvmStatic
    fun getMossHeaders(): Map<String, String> {
        return MossAppInfo.getHeaders()
    }

    @JvmStatic
    fun isHassanEnabled(option: CallOptions): Boolean {
        return option.getOption(HASSAN_KEY)
    }

    @JvmStatic
    fun isHassanHost(host: String): Boolean {
        return MossAppInfo.isHostAllowed(host)
    }

    @JvmStatic
    fun resolveHassanHost(host: String): String {
        return MossAppInfo.resolveOrigin(host)
    }

    @JvmStatic
    fun enableHassan(option: CallOptions): CallOptions {
        return option.withOption(HASSAN_KEY, true)
    }
}
