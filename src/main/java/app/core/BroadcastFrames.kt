/*
 * Builds BroadcastFrame envelopes for the broadcast channel. buildBroadcastFrame sets the target
 * path, packs an optional message body and stamps each frame with a sequence number from one
 * atomic counter that every thread shares.
 */
package app.core

import androidx.annotation.AnyThread
import com.fenrafen.bilibili.broadcast.v1.BroadcastFrame
import com.fenrafen.bilibili.broadcast.v1.FrameOption
import com.google.protobuf.GeneratedMessageLite
import java.util.concurrent.atomic.AtomicLong

/**
 * 广播帧构建器，用于创建与广播通道交换的 [BroadcastFrame] 信封。
 */
object BroadcastFrames {

    /**
     * The counter starts at 0, and getAndIncrement returns the old value, so the first frame gets
     * sequence 0, the next 1, and so on.
     */
    private val sequenceCounter = AtomicLong(0L)

    /**
     * 基于目标路径与可选载荷构建一个通用的 [BroadcastFrame] 实例。
     */
    @AnyThread
    @JvmStatic
    fun <V : GeneratedMessageLite<*, *>> buildBroadcastFrame(
        targetPath: String,
        lite: V?,
    ): BroadcastFrame {
        val builder = BroadcastFrame.newBuilder()
            .setTargetPath(targetPath)
        // A null payload leaves the body unset and the frame carries only the path and options.
        lite?.let {
            builder.setBody(packAny(it))
        }
        builder.setOptions(
            FrameOption.newBuilder()
                .setSequence(nextSequence())
                .build()
        )
        return builder.build()
    }

    /**
     * 为广播帧分配下一个自增序列号。
     */
    @AnyThread
    @JvmStatic
    fun nextSequence(): Long = sequenceCounter.getAndIncrement()
}
