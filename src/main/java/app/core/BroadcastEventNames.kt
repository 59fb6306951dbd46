/*
 * Maps each BroadcastAction constant to a fixed lower-case event name for logging or tracking.
 */
package app.core

import com.bilibili.lib.rpc.track.model.broadcast.BroadcastAction

object BroadcastEventNames {

    /**
     * 获得事件name
     */
    @JvmStatic
    fun toName(value: BroadcastAction): String = when (value) {
        // Each listed constant maps to its snake_case name. For example, NETWORK_CHANGED yields
        // "network_changed". Any constant not listed falls to the else branch and yields
        // "unrecognized" instead of throwing.
        BroadcastAction.START -> "start"
        BroadcastAction.STOP -> "stop"
        BroadcastAction.RETRY -> "retry"
        BroadcastAction.NETWORK_CHANGED -> "network_changed"
        BroadcastAction.AUTH_CHANGED -> "auth_changed"
        BroadcastAction.RESTART -> "restart"
        BroadcastAction.VALID -> "valid"
        BroadcastAction.AUTH_FAILED -> "auth_failed"
        BroadcastAction.INVALID -> "invalid"
        BroadcastAction.REG -> "reg"
        BroadcastAction.REG_SUCCESS -> "reg_success"
        BroadcastAction.REG_FAILED -> "reg_failed"
        BroadcastAction.UNREG -> "unreg"
        BroadcastAction.UNREG_SUCCESS -> "unreg_success"
        BroadcastAction.UNREG_FAILED -> "unreg_failed"
        BroadcastAction.NEXT_RESP -> "next_resp"
        BroadcastAction.ERROR_RESP -> "error_resp"
        BroadcastAction.ACK -> "ack"
        BroadcastAction.HEARTBEAT_REQ -> "heartbeat_req"
        BroadcastAction.HEARTBEAT_RESP -> "heartbeat_resp"
        BroadcastAction.HEARTBEAT_LOST -> "heartbeat_lost"
        BroadcastAction.APP_VISIBLE -> "app_visible"
        BroadcastAction.APP_INVISIBLE -> "app_invisible"
        BroadcastAction.STATS -> "stats"
        BroadcastAction.ENABLED -> "enabled"
        BroadcastAction.BIZ_ENABLED -> "biz_enabled"
        else -> "unrecognized"
    }
}
