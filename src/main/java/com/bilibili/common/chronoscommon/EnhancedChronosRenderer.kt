/*
 * Drives a ChronosRenderer from Choreographer frames while autoUpdate is true. Each frame passes
 * the seconds since the previous frame to updateAndDraw, synchronously, and then posts itself
 * again. Turning autoUpdate off, or calling release, removes the pending callback and resets the
 * frame clock before the native release.
 */
package com.bilibili.common.chronoscommon

import android.content.Context
import android.view.Choreographer
import android.view.Surface
import com.bilibili.cron.ChronosRenderer

class EnhancedChronosRenderer(context: Context) : EnhancedChronosPackageRunner<ChronosRenderer>(ChronosRenderer(context, null)) {

    var autoUpdate: Boolean = false
        set(value) {
            // Setting the same value is ignored, so the callback is never posted twice.
            if (value == field) return
            field = value
            if (value) startFrameLoop() else stopFrameLoop()
        }

    private var lastFrameTime: Long = 0L

    private val choreographerCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // Removing the callback first lets the loop end cleanly when autoUpdate is off.
            unscheduleFrame()
            if (!autoUpdate) return
            if (lastFrameTime > 0L) {
                // Converts nanoseconds to seconds. Frames 16,666,667 ns apart give about 0.0167.
                // The first frame after a start passes 0.
                val deltaTime = (frameTimeNanos - lastFrameTime) / 1000000000f
                updateAndDraw(deltaTime, false)
            } else updateAndDraw(0f, false)
            lastFrameTime = frameTimeNanos
            scheduleFrame()
        }
    }

    private fun stopFrameLoop() {
        unscheduleFrame()
        lastFrameTime = 0L
    }

    private fun startFrameLoop() {
        lastFrameTime = 0L
        scheduleFrame()
    }

    private fun scheduleFrame(): Unit = Choreographer.getInstance().postFrameCallback(choreographerCallback)

    private fun unscheduleFrame(): Unit = Choreographer.getInstance().removeFrameCallback(choreographerCallback)

    var contentScale: Float
        get() = instance.contentScale
        set(value) {
            instance.contentScale = value
        }

    override fun release() {
        autoUpdate = false
        super.release()
    }

    var surface: Surface?
        get() = instance.surface
        set(value) {
            instance.surface = value
        }

    fun onSurfaceSizeChanged(surface: Surface, width: Int, height: Int) {
        // Events for any other surface are ignored. For the current surface, it is assigned again
        // to the renderer.
        if (instance.surface != surface) return
        this.surface = surface
    }

    fun updateAndDraw(timeStepSeconds: Float, async: Boolean = true) = instance.updateAndDraw(timeStepSeconds, async)

}
