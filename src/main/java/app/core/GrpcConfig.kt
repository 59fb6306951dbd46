/*
 * Exposes gRPC timeout and fallback switches, read from ConfigManager each time they are accessed.
 * The timeout, the fallback list and the model list are config strings, and the rest are A/B
 * flags. A device model that matches the list forces both the x86 fallback and the general
 * fallback flag to true.
 */
package app.core

import android.os.Build
import com.bilibili.lib.blconfig.ConfigManager
import tv.danmaku.android.log.BLog

object GrpcConfig {

    /**
     * grpc请求 def超时 默认值
     */
    val defTimeoutSeconds: Long?
        get() {
            val timeout = ConfigManager.config().get("grpc.def_timeout_seconds", null)
            // An absent or non-numeric value gives null rather than throwing.
            return timeout?.toLongOrNull()
        }

    /**
     * 判断是否对x86机型启用grpc降级
     */
    val isX86FallbackEnabled: Boolean?
        get() = isFallbackGrpcModelEnabled || (ConfigManager.ab().get("grpc_x86_fallback") ?: false)

    /**
     * 降级列表配置
     */
    val fallbackList: String?
        get() = ConfigManager.config().get("grpc.fallback_list", null)

    /**
     * 判断是否对grpc数据编码启用grpc降级
     */
    val isGrpcFallbackEncodingEnabled: Boolean?
        get() = ConfigManager.ab().get("grpc_fallback_grpc_encoding_enabled", null)

    /**
     * 判断是否启用grpc降级
     */
    val isGrpcFallbackEnabled: Boolean?
        get() = isFallbackGrpcModelEnabled || (ConfigManager.ab().get("grpc_fallback") ?: false)

    /**
     * 判断是否对指定机型启用grpc降级
     */
    val isFallbackGrpcModelEnabled: Boolean
        get() {
            val fallbackGrpcModels = ConfigManager.config().get("grpc.grpc_fallback_models", null)
            val modelList = fallbackGrpcModels?.split(",")
            // Build.MODEL must exactly equal one of the comma-split entries, so a space after a
            // comma blocks a match: with "A, B" the entries are "A" and " B", and model B never
            // matches.
            val result = modelList?.contains(Build.MODEL) ?: false
            BLog.i("MossConfig", "fallbackGrpcModelEnabled = $result")
            return result
        }

    val isCronetNativeHttpdnsEnabled: Boolean?
        get() = ConfigManager.ab().get("grpc_cronet_native_httpdns_enabled", null)

    val isPrintProto: Boolean?
        get() = ConfigManager.ab().get("grpc_print_proto", null)
}
