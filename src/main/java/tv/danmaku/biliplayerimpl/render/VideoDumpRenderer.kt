package tv.danmaku.biliplayerimpl.render

import android.graphics.SurfaceTexture
import android.util.Pair
import android.view.Surface
import android.view.SurfaceHolder

/**
 * Stand-in for the offline renderer of the surface view layer: it gives the player a surface of its own to draw
 * into (from a SurfaceTexture) and reports it ready; it draws nothing on the holder, so a dump request finds no
 * frame.
 */
class VideoDumpRenderer(
    private val holder: SurfaceHolder,
    private val mode: Int,
    private val dumpListener: DumpListener,
    private val positionProvider: PositionProvider
) {
    interface DumpListener {
        fun onSurfaceReady(sur: Surface?)

        /** The frames dumped: their positions and encoded images; empty when none. */
        fun onFinished(data: MutableList<Pair<Long, ByteArray>>?)
    }

    interface PositionProvider {
        fun getCurrentPosition(): Long
    }

    private var texture: SurfaceTexture? = null
    private var surface: Surface? = null

    fun start() {
        val texture = SurfaceTexture(0).also { texture = it }
        surface = Surface(texture)
        dumpListener.onSurfaceReady(surface)
    }

    /** The view's size; the stand-in scales nothing, so it only takes note. */
    fun setViewSize(width: Int, height: Int) {
    }

    fun requestDump() {
        dumpListener.onFinished(ArrayList())
    }

    fun stop() {
        surface?.release()
        texture?.release()
        surface = null
        texture = null
    }
}
