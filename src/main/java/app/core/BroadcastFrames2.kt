/*
 * Builds outgoing broadcast frames and reads fields from incoming ones. Each builder makes a
 * protobuf request body, pairs it with a path, and hands both to
 * BroadcastFrames.buildBroadcastFrame. Subscribe, unsubscribe, ack, auth and heartbeat use the
 * fixed path values subscribePath, unsubscribePath, messageAckPath, authPath and heartbeatPath.
 * buildRequestFrame instead takes any path from the caller. The readers pull the message id, ack
 * id and status from a frame's options. The object keeps no state, so calls can come in any order.
 */
package app.core

import com.fenrafen.bilibili.broadcast.v1.AuthReq
import com.fenrafen.bilibili.broadcast.v1.BroadcastFrame
import com.fenrafen.bilibili.broadcast.v1.HeartbeatReq
import com.fenrafen.bilibili.broadcast.v1.MessageAckReq
import com.fenrafen.bilibili.broadcast.v1.TargetPath
import com.fenrafen.bilibili.rpc.Status
import com.google.protobuf.GeneratedMessageLite
import tv.danmaku.android.log.BLog

object BroadcastFrames2 {
    // Message id when the frame asks for an ack, else null.
    val BroadcastFrame.ackId: Long?
        get() = if (options.isAck) options.messageId else null

    /**
     * Returns the id whether or not the frame asks for an ack, unlike ackId, which returns null
     * when isAck is false.
     */
    val BroadcastFrame.messageId: Long
        get() = options.messageId

    /**
     * Wraps one path in a TargetPath whose list holds exactly that entry.
     */
    private fun buildTargetPath(targetPath: String): TargetPath {
        return TargetPath.newBuilder().addTargetPaths(targetPath).build()
    }

    /**
     * The ack body carries the acked id together with its origin and target path, all copied from
     * the arguments.
     */
    private fun buildMessageAck(ackId: Long, ackOrigin: String, targetPath: String): MessageAckReq {
        return MessageAckReq.newBuilder()
            .setAckId(ackId)
            .setAckOrigin(ackOrigin)
            .setTargetPath(targetPath)
            .build()
    }

    /**
     * lastMsgId is typically the value from messageId of the last frame received.
     */
    private fun buildAuthReq(guid: String, connId: String, lastMsgId: Long): AuthReq {
        return AuthReq.newBuilder()
            .setGuid(guid)
            .setConnId(connId)
            .setLastMsgId(lastMsgId)
            .build()
    }

    private fun buildHeartbeatReq(): HeartbeatReq {
        return HeartbeatReq.newBuilder().build()
    }

    /**
     * Subscribe and unsubscribe frames carry the same TargetPath body; only the frame path tells
     * them apart.
     */
    fun buildSubscribeFrame(targetPath: String): BroadcastFrame {
        return BroadcastFrames.buildBroadcastFrame(
            subscribePath,
            buildTargetPath(targetPath)
        )
    }

    fun buildUnsubscribeFrame(targetPath: String): BroadcastFrame {
        return BroadcastFrames.buildBroadcastFrame(
            unsubscribePath,
            buildTargetPath(targetPath)
        )
    }

    /**
     * Reads the status from the options block rather than from the frame body.
     */
    fun BroadcastFrame.getStatus(): Status = options.status

    /**
     * The id of the message a frame carries, which the next auth frame sends back.
     */
    fun messageId(frame: BroadcastFrame): Long = frame.options.messageId

    /**
     * A frame that asks to be acked is acked with its message id; other frames give null.
     */
    fun ackId(frame: BroadcastFrame): Long? = if (frame.options.isAck) frame.options.messageId else null

    /**
     * Only code 0 counts as success; every other value, negative ones included, is a failure.
     */
    fun Status.success(): Boolean = code == 0

    /**
     * Sends any protobuf-lite request under a path the caller picks, with no fixed path from this
     * object.
     */
    fun <ReqT : GeneratedMessageLite<*, *>> buildRequestFrame(
        targetPath: String,
        request: ReqT,
    ): BroadcastFrame {
        return BroadcastFrames.buildBroadcastFrame(targetPath, request)
    }

    fun buildAckFrame(ackId: Long, ackOrigin: String, targetPath: String): BroadcastFrame {
        return BroadcastFrames.buildBroadcastFrame(
            messageAckPath,
            buildMessageAck(ackId, ackOrigin, targetPath)
        )
    }

    fun buildAuthFrame(guid: String, connectionId: String, lastMsgId: Long): BroadcastFrame {
        val authReq = buildAuthReq(guid, connectionId, lastMsgId)
        // Only the auth path is logged; the guid, connection id and lastMsgId are not.
        BLog.i("moss.brdcst.reactor", authPath)
        return BroadcastFrames.buildBroadcastFrame(
            authPath,
            authReq
        )
    }

    /**
     * The heartbeat body is an empty message, so the frame's path is all it conveys.
     */
    fun buildHeartbeatFrame(): BroadcastFrame {
        return BroadcastFrames.buildBroadcastFrame(
            heartbeatPath,
            buildHeartbeatReq()
        )
    }
}

/**
 * A frame as the broadcast log shows it: its path and message option.
 */
fun BroadcastFrame.describe(): String = "$targetPath id=${options.messageId} seq=${options.sequence} ack=${options.isAck}"
