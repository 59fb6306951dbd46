/*
 * Reads gRPC broadcast settings from ConfigManager on every call, with no caching, so each getter
 * reflects the current remote value. The on/off switches come from the ab() store and are cast to
 * Boolean?, while the long-connection tuning values come from config() and are cast to String?, so
 * callers must parse them and handle null themselves.
 */
package app.core

import com.bilibili.lib.blconfig.ConfigManager

/**
 * Each getter uses a nullable cast, so an absent key yields null, while a stored value of another
 * type makes the cast throw a ClassCastException.
 */
object GrpcBroadcastConfig {
    // grpc配置开关
    fun isStreamBizEnabled() = ConfigManager.ab().get("grpc_stream_biz_enabled") as Boolean?
    fun isStreamBizRoomEnabled() = ConfigManager.ab().get("grpc_stream_biz_room_enabled") as Boolean?
    fun isBroadcastEnabled() = ConfigManager.ab().get("grpc_broadcast_enable") as Boolean?
    fun isBroadcastHeartbeatEnabled() = ConfigManager.ab().get("grpc_broadcast_heartbeat_enable") as Boolean?
    fun isStreamBizRoomTunnelErrorCallbackEnabled() = ConfigManager.ab().get("grpc_stream_biz_room_tunnel_error_callback_enabled") as Boolean?
    // grpc封装的长连配置
    fun getBroadcastBidiStreamRegRetry() = ConfigManager.config().get("grpc.broadcast_bidi_stream_reg_retry") as String?

    fun getBroadcastHeartbeatSeconds() = ConfigManager.config().get("grpc.broadcast_heartbeat_seconds") as String?

    fun getBroadcastHeartbeatRetry() = ConfigManager.config().get("grpc.broadcast_heartbeat_retry") as String?

    fun getBroadcastHeartbeatRetrySeconds() = ConfigManager.config().get("grpc.broadcast_heartbeat_retry_seconds") as String?

    fun getBroadcastRestart() = ConfigManager.config().get("grpc.broadcast_restart") as String?

    fun getBroadcastRetry() = ConfigManager.config().get("grpc.broadcast_retry") as String?

    fun getBroadcastSvrStreamRegRetry() = ConfigManager.config().get("grpc.broadcast_svr_stream_reg_retry") as String?
}
