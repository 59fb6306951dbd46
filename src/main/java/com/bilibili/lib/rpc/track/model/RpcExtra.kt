/*
 * Per-RPC tracking data. A traceId left unset gets a fresh random UUID, and JvmOverloads exposes
 * the defaults to Java.
 */
package com.bilibili.lib.rpc.track.model

import java.util.UUID

data class RpcExtra @JvmOverloads constructor(
    var tunnel: RpcTrackSource,
    val traceId: String = UUID.randomUUID().toString(),
    var downgrade: Boolean = false, // 是否降级
    val persistent: Boolean = false,
    var sample: RpcSample? = null,
    var logicalUrl: String? = null,
    val method: String? = null,
    val xtraceId: String = "",
    var zone: String = ""
)
