/*
 * White overlay that marks the currently set high-energy item on a track the width of the view. A
 * one-point segment becomes a narrow marker, and a segment with two or more points becomes a
 * rectangle between its first two points. Each point is converted by HighEnergyService to a
 * playback position and scaled against the service's duration. The service binding and the
 * progress listener exist only between onWidgetActive and onWidgetInactive, and progress ticks
 * redraw the view only while it is shown.
 */
package com.galrator.tv.yst.video.widget.control.progressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bilibili.lib.media.resource.IHighEnergy
import kotlin.math.max
import kotlin.math.min
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.widget.IControlWidget

class HighEnergyFocusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), IControlWidget, IProgressObserver {

    private var highEnergy: IHighEnergy? = null
    private var playerContainer: PlayerContainer? = null
    private val focusClient = PlayerServiceManager.Client<HighEnergyService>()

    private val paint = Paint().apply {
        color = Color.WHITE
    }

    override fun onProgressChanged(position: Int, duration: Int, bufferTime: Float) {
        // The position is ignored, and each tick only requests a redraw, which reads the converted
        // positions and the duration from the service again.
        if (isShown) {
            invalidate()
        }
    }

    fun setHighEnergy(highEnergy: IHighEnergy?) {
        this.highEnergy = highEnergy
        invalidate()
    }

    fun clear() {
        this.highEnergy = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn when there is no item, or when no service is bound, since every
        // conversion then yields null.
        val seg = highEnergy?.segment ?: return
        if (seg.size == 1) {
            val l: Long = focusClient.service?.convertToPosition(seg[0]) ?: return
            drawFocusMarker(l, canvas!!)
        } else if (seg.size >= 2) {
            val left = focusClient.service?.convertToPosition(seg[0])
            val right = focusClient.service?.convertToPosition(seg[1])

            if (left != null && right != null) {
                drawRange(left, right, canvas)
            }
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onWidgetActive() {
        playerContainer?.playerServiceManager?.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(HighEnergyService::class.java),
            focusClient
        )
        playerContainer?.playerCoreService?.addProgressListener(this)
    }

    private fun drawRange(start: Long, end: Long, canvas: Canvas?) {
        // Scales linearly: with a duration of 100000, the range 20000 to 30000 on an 800-pixel
        // view spans x 160 to 240.
        val totalTime = focusClient.service?.duration ?: return
        val scaleStart = start.toFloat() / totalTime.toFloat() * measuredWidth.toFloat()
        val scaleEnd = end.toFloat() / totalTime.toFloat() * measuredWidth.toFloat()
        canvas?.drawRect(
            scaleStart,
            0f,
            scaleEnd,
            measuredHeight.toFloat(),
            paint
        )
    }

    private fun drawFocusMarker(time: Long, canvas: Canvas) {
        val totalTime = focusClient.service?.duration ?: return
        val scale = time.toFloat() / totalTime.toFloat() * measuredWidth.toFloat()

        // Draws a 10-pixel band centred on the point and clipped to the view, so at x 3 it spans 0
        // to 8.
        canvas.drawRect(max(scale - 5f, 0f),
            0f,
            min(scale + 5f, measuredWidth.toFloat()),
            measuredHeight.toFloat(),
            paint
        )
    }

    override fun onWidgetInactive() {
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(HighEnergyService::class.java),
            focusClient
        )
        playerContainer?.playerCoreService?.removeProgressListener(this)
    }
}
