/*
 * Shows Chronos package output on a transparent SurfaceView drawn by one EnhancedChronosRenderer
 * shared across all instances. That renderer is created again whenever it is missing or no longer
 * valid. Surface callbacks pass the surface, its size and the display density to the renderer;
 * creation turns auto-update on, and destruction turns it off before dropping the surface. Those
 * toggles run on a per-view HandlerThread that exists only between attach and detach.
 */
package tv.danmaku.chronos.wrapper

import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.HandlerThread
import android.util.DisplayMetrics
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.bilibili.common.chronoscommon.EnhancedChronosPackageRunner
import com.bilibili.common.chronoscommon.EnhancedChronosRenderer
import com.bilibili.cron.ChronosPackage
import com.bilibili.cron.ChronosPackageRunner

class ChronosSurfaceView(context: Context?) : SurfaceView(context), SurfaceHolder.Callback {

    companion object {
        /**
         * Lives in the companion, so every view shares it, and a recreation triggered by one view
         * replaces it for all the others.
         */
        private var sharedRenderer: EnhancedChronosRenderer? = null

        @kotlin.jvm.JvmStatic
        private var threadCount = 0
    }

    private var handler: Handler? = null
    private var autoUpdate = false
    private var vsyncThread: HandlerThread? = null
    private val displayMetrics: DisplayMetrics

    private val density: Float
        get() {
            // Reads the real metrics of the view's display; a non-positive density falls back to
            // 1.
            this.display.getRealMetrics(displayMetrics)
            val density = displayMetrics.density
            if (density <= 0) return 1f
            return density
        }

    init {
        holder.addCallback(this)
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        this.setZOrderMediaOverlay(true)
        this.displayMetrics = DisplayMetrics()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (vsyncThread == null) {
            // threadCount only names threads, so the first one is YSTChronos.Vsync-1.
            vsyncThread = HandlerThread("YSTChronos.Vsync-${++threadCount}")
            vsyncThread?.start()
            handler = Handler(vsyncThread!!.looper)
        }
    }

    override fun onDetachedFromWindow() {
        if (vsyncThread != null) {
            // Clearing handler first makes later setAutoUpdate calls no-ops instead of posting to
            // a quitting looper.
            handler = null
            vsyncThread?.quit()
            vsyncThread = null
        }
        super.onDetachedFromWindow()
    }

    // 设置自动更新
    private fun setAutoUpdate(enable: Boolean) {
        // Skipped entirely when no handler exists, that is before attach or after detach.
        handler?.post {
            renderer.autoUpdate = enable
            autoUpdate = enable
        }
    }

    val isRendererReady: Boolean get() = sharedRenderer?.isValid == true

    private val renderer: EnhancedChronosRenderer
        get() {
            // Checked on every access, so any call below may build a new renderer.
            if (!isRendererReady) sharedRenderer = EnhancedChronosRenderer(context.applicationContext)
            return sharedRenderer!!
        }

    fun runPackage(cronPackage: ChronosPackage?, md5: String?): Boolean = renderer.runPackage(cronPackage, md5)

    val core: EnhancedChronosPackageRunner<out ChronosPackageRunner> get() = renderer

    val currentPackage: ChronosPackage? get() = renderer.currentPackage

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        renderer.contentScale = density
        renderer.onSurfaceSizeChanged(holder.surface, width, height)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        renderer.contentScale = density
        renderer.surface = holder.surface
        holder.setFormat(PixelFormat.TRANSPARENT)
        setAutoUpdate(true)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        setAutoUpdate(false)
        renderer.surface = null
    }

}
