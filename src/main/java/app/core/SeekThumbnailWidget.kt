/*
 * Shows a thumbnail preview and time label above a player seek bar. While shown, the widget is
 * bound to SeekService and registered as its progress listener. Each ThumbnailConfiguration given
 * to onConfigurationChanged either resets the image to a placeholder or supplies a seek bar,
 * progress, duration and bottom margin for showPreview. showPreview posts its layout work to the
 * handler from HandlerThreads.getHandler(0), where the seek bar track is measured once, thumbnail
 * info is refreshed from SeekService, the preview is placed over the progress point and the bitmap
 * for that second is requested. viewWidth, thumbnailOffset and sizeInitialized hold that one-time
 * measurement, shared by the margin and position code.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.player.thumnail.ThumbnailInfo
import com.galrator.tv.yst.player.thumnail.ThumnailCache
import com.galrator.tv.yst.player.utils.TimeFormater
import com.galrator.tv.yst.video.DrawableIds
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ProgressListener
import com.galrator.tv.yst.video.SeekService
import com.galrator.tv.yst.video.ViewIds

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class SeekThumbnailWidget(context: Context) : AbsFunctionWidget(context), ProgressListener {
    /**
     * One preview request; different always returns true, so no configuration is treated as
     * unchanged. progress is read as milliseconds by the thumbnail lookup.
     */
    class ThumbnailConfiguration : AbsFunctionWidget.Configuration() {
        private var cleared: Boolean = false
        private var visible: Boolean = false
        var isVisible: Boolean
            get() = this.visible
            set(value) {
                this.visible = value
            }

        var duration: Int = 0

        var bottomMargin: Int = 0

        var progress: Int = 0

        var seekBar: SeekBar? = null

        fun isCleared(): Boolean {
            return this.cleared
        }

        fun notifyCleared(value: Boolean) {
        }

        fun notifyVisibility(value: Boolean) {
        }

        fun setCleared(value: Boolean) {
            this.cleared = value
        }

        override fun different(other: AbsFunctionWidget.Configuration): Boolean {
            return true
        }
    }

    companion object

    private var contentView: View? = null
    private var previewContainer: View? = null
    private var isThumbnailAvailable: Boolean = false
    /**
     * Set by bindPlayerContainer, which must run before onWidgetShow or onWidgetDismiss, or they
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var mPlayerContainer: PlayerContainer
    private var sbSeek: SeekBar? = null
    private val seekService = PlayerServiceManager.Client<SeekService>()
    private var thumbnailInfo: ThumbnailInfo? = null
    private var thumbnailOffset: Int = 0
    private var tvThumbnail: ImageView? = null
    private var tvThumbnailRemaining: TextView? = null
    private var tvThumbnailTime: TextView? = null
    private var viewWidth: Int = 0

    /**
     * Stays false until updateBottomMargin finds a seek bar. The measurement is retried on each
     * preview until then and never repeated afterwards, even if the seek bar is resized.
     */
    private var sizeInitialized: Boolean = false

    private fun reset() {
    }

    private fun updateThumbnail(info: ThumbnailInfo?) {
        // A different cid triggers reset before the new info is stored; a null on either side
        // skips the comparison.
        if (thumbnailInfo != null && info != null && info.cid != thumbnailInfo!!.cid) {
            this.reset()
        }
        this.thumbnailInfo = info
        if (this.thumbnailInfo == null) {
            this.isThumbnailAvailable = false
            // INVISIBLE rather than GONE keeps the container's space in the layout while there is
            // no thumbnail info.
            this.previewContainer?.visibility = View.INVISIBLE
        } else {
            this.isThumbnailAvailable = true
            this.previewContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * showPreview ignores the returned bitmap; the image is set only through the callback, which
     * falls back to the placeholder for a null or recycled bitmap.
     */
    private fun loadThumbnail(position: Int): Bitmap? {
        // the cache is keyed by seconds; the callback delivers the bitmap once it is loaded
        return ThumnailCache.getInstance().getBitmaps(thumbnailInfo, position / 1000) { _, _, bitmap ->
            if (bitmap == null || bitmap.isRecycled) {
                tvThumbnail?.setImageResource(DrawableIds.thumbnailPlaceholder)
            } else {
                tvThumbnail?.setImageBitmap(bitmap)
            }
        }
    }

    private fun showPreview(progress: Int, duration: Int, seekBarMargin: Int, visible: Boolean) {
        // isThumbnailAvailable is read before the posted block runs updateThumbnail, so it
        // reflects the previous preview's info. The hint shows only while the preview is visible
        // and no thumbnail info existed.
        tvThumbnailRemaining?.visibility =
            if (!visible || this.isThumbnailAvailable) View.GONE else View.VISIBLE

        // The block runs later on that handler, so sbSeek is read when it runs, not when the
        // request arrived.
        HandlerThreads.getHandler(0).post {
            this.updateBottomMargin(seekBarMargin)
            this.updateThumbnail(seekService.service?.getThumbnailInfo())
            // Without a seek bar, neither the position nor the thumbnail can be computed, so only
            // the margin and thumbnail info are refreshed.
            if (sbSeek != null) {
                this.previewContainer?.x = computePreviewX(progress, duration)
                this.loadThumbnail(progress)
                this.tvThumbnailTime?.text = TimeFormater.formatTimeWithHour(progress)
            }
        }
    }


    private fun updateBottomMargin(bottomMargin: Int) {
        if (!this.sizeInitialized) {
            val seekBar = sbSeek
            this.sizeInitialized = seekBar != null
            if (seekBar != null) {
                this.viewWidth = seekBar.progressDrawable.bounds.width()
                // Centres the track in the content view: a 1920 px content view and a 1600 px
                // track give (1920 - 1600) / 2 = 160.
                this.thumbnailOffset = ((this.contentView?.width ?: 0) - this.viewWidth) / 2
            }
        }

        val layoutParams = this.previewContainer?.layoutParams as? LinearLayout.LayoutParams

        // Layout is requested only when the margin changes, so repeated previews at the same
        // margin cause no relayout.
        if (layoutParams?.bottomMargin != bottomMargin) {
            layoutParams?.bottomMargin = bottomMargin
            this.previewContainer?.requestLayout()
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.mPlayerContainer = playerContainer
    }

    override fun createContentView(context: Context): View {
        val inflatedView = LayoutInflater.from(context).inflate(LayoutIds.seekThumbnailWidget, null)
        this.contentView = inflatedView
        this.previewContainer = inflatedView.findViewById(ViewIds.thumbnailContainer)
        this.tvThumbnail = inflatedView.findViewById(ViewIds.thumbnailImage)
        this.tvThumbnailTime = inflatedView.findViewById(ViewIds.thumbnailTime)
        this.tvThumbnailRemaining = inflatedView.findViewById(ViewIds.thumbnailHint)
        return inflatedView
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        return FunctionWidgetConfig.Builder().dismissWhenActivityStop(true)
            .dismissWhenScreenModeChange(true)
            .dismissWhenVideoCompleted(true)
            .persistent(true)
            .launchType(2)
            .setPriority(-1)
            .build()
    }

    override val tag: String get() {
        return "SeekThumbnailFunctionWidgetV3"
    }

    override fun onConfigurationChanged(configuration: AbsFunctionWidget.Configuration) {
        if (configuration is ThumbnailConfiguration) {
            // A cleared configuration only swaps in the placeholder, keeping the previous seek bar
            // and preview position.
            if (configuration.isCleared()) {
                if (tvThumbnail != null) {
                    tvThumbnail!!.setImageResource(DrawableIds.thumbnailPlaceholder)
                }
            } else {
                sbSeek = configuration.seekBar
                this.showPreview(
                    configuration.progress,
                    configuration.duration,
                    configuration.bottomMargin,
                    configuration.isVisible
                )
            }
        }
    }

    override fun onPlayerProgressChange(progress: Int, duration: Int) {
    }

    override fun onRelease() {
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        this.mPlayerContainer.playerServiceManager
            .unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(
                    SeekService::class.java
                ), seekService
            )
        seekService.service!!.removeProgressListener(this)
    }

    override fun onWidgetShow() {
        super.onWidgetShow()
        val currentPosition = mPlayerContainer.playerCoreService.currentPosition
        this.mPlayerContainer
            .playerServiceManager
            .bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(
                    SeekService::class.java
                ),
                seekService
            )
        // The !! requires the client to hold the service as soon as bindService returns.
        seekService.service!!.addProgressListener(this)
    }

    // centres the preview over the progress position, clamped to the seek bar's track
    private fun computePreviewX(progress: Int, duration: Int): Float {
        // Example: viewWidth 1600, thumbnailOffset 160, progress 30000 of 120000 and a 200 px
        // preview give 0.25 × 1600 + 160 - 100 = 460. That lies inside the limits 160 and 1920 -
        // 160 - 200 = 1560 for a 1920 px content view; previewWidth / 2 is integer division.
        val toFloat = (viewWidth).toFloat()

        val progressRatio = (progress).toFloat() / (duration.toFloat())

        val previewWidth = this.previewContainer?.width ?: 0
        var result = (progressRatio * toFloat) + this.thumbnailOffset - previewWidth / 2

        val leftLimit = this.thumbnailOffset.toFloat()
        val rootWidth = this.contentView?.width ?: 0
        val rightLimit =
            (((rootWidth - this.thumbnailOffset) - previewWidth).toFloat())

        if (result < leftLimit) {
            result = leftLimit
        } else if (result > (rightLimit))
            result = rightLimit

        return result
    }
}
