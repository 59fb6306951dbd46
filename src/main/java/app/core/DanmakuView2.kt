package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The lite danmaku engine's surface: it holds the composed sprites that DanmakuPlayer moves frame by
 * frame (scrolling and hovering, each with its history of retired ones for a short seek back), the
 * occupation of each rail's entry, and draws every sprite that is shown.
 */
class DanmakuView2(maxRails: Int, context: Context) : View(context) {

    val flowDanmakuQueue = ConcurrentLinkedQueue<FloatingSprite>()
    val flowDanmakuHistoryQueue = ConcurrentLinkedQueue<FloatingSprite>()
    val hoverDanmakuQueue = ConcurrentLinkedQueue<FloatingSprite>()
    val hoverDanmakuHistoryQueue = ConcurrentLinkedQueue<FloatingSprite>()

    /** One slot a rail, and one more for the rail of the user's own comments. */
    val flowDanmakuREdgeOccupationStatus = BooleanArray(maxRails + 1)
    val hoverDanmakuOccupationStatus = BooleanArray(maxRails + 1)

    /** Comments produced and not yet recycled. */
    @Volatile
    var danmakuNum = 0
    var danmakuSpeedScale = 1f

    var drawing = true
        set(value) {
            field = value
            postInvalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Scrolling sprites go by layer 0, hovering ones by layer 1. */
    fun addDanmaku(sprite: FloatingSprite, speedScale: Float) {
        danmakuSpeedScale = speedScale
        if (sprite.layer == 0) flowDanmakuQueue.add(sprite) else hoverDanmakuQueue.add(sprite)
    }

    /** The danmaku clock jumps ahead from [from] to [to] ms: scrolling sprites move on as far as they would have. */
    fun fastForward(from: Long, to: Long) {
        val frames = (to - from) / (FRAME_MS * danmakuSpeedScale)
        for (sprite in flowDanmakuQueue) {
            if (from >= sprite.delay) sprite.positionX -= frames * sprite.currentY
        }
    }

    /** Before the sprites are laid out again for a new time, no rail entry is taken. */
    fun prepareSeek() {
        flowDanmakuREdgeOccupationStatus.fill(false)
        hoverDanmakuOccupationStatus.fill(false)
        for (sprite in flowDanmakuQueue) sprite.started = false
        for (sprite in hoverDanmakuQueue) sprite.started = false
    }

    fun clearDanmaku() {
        for (queue in listOf(flowDanmakuQueue, flowDanmakuHistoryQueue, hoverDanmakuQueue, hoverDanmakuHistoryQueue)) {
            for (sprite in queue) sprite.bitmap.recycle()
            queue.clear()
        }
        flowDanmakuREdgeOccupationStatus.fill(false)
        hoverDanmakuOccupationStatus.fill(false)
        danmakuNum = 0
        postInvalidate()
    }

    fun resetView() {
        clearDanmaku()
        danmakuSpeedScale = 1f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!drawing) return
        for (queue in listOf(flowDanmakuQueue, hoverDanmakuQueue)) {
            for (sprite in queue) {
                if (sprite.finished && !sprite.bitmap.isRecycled) {
                    canvas.drawBitmap(sprite.bitmap, sprite.positionX, sprite.positionY, paint)
                }
            }
        }
    }

    private companion object {
        const val FRAME_MS = 1000f / 60
    }
}
