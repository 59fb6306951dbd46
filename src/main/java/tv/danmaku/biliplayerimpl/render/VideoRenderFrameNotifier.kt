/*
 * Coalesces repeated frame requests into one Choreographer callback per frame and notifies the
 * listener when that frame arrives. Choreographer.getInstance() needs a thread with a Looper.
 */
package tv.danmaku.biliplayerimpl.render

import android.view.Choreographer
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.render.IVideoRenderLayer

class VideoRenderFrameNotifier {
    private var choreographer = Choreographer.getInstance()
    private var listener: IVideoRenderLayer.OnVideoRenderLayerChangedListener? = null
    /**
     * True while a callback is queued, so extra requestFrame calls before the next frame add
     * nothing.
     */
    private var pending = false

    fun requestFrame() {
        if (pending) return
        pending = true
        choreographer.postFrameCallback(frameCallback)
    }

    fun setListener(listener: IVideoRenderLayer.OnVideoRenderLayerChangedListener?) {
        this.listener = listener
    }

    private val frameCallback = Choreographer.FrameCallback { frameTimeNanos ->
        BLog.d("frame callback time base: ${frameTimeNanos / 1000 / 1000}")
        // Cleared before notifying, so a requestFrame call made inside onChanged queues a new
        // frame.
        pending = false
        listener?.onChanged()
    }
}
