/*
 * Request fields that are serialized to JSON and hashed into the heartbeat signature.
 */
package com.galrator.tv.yst.video.service

data class MobileSignCheckParam(
    val roomId: Long,
    val playUrl: String,
    val playStatus: Int,
    val playUnder: Int,
    val clientTs: Long,
    val sessionId: String,
    val seqId: Long,
)
