/*
 * Shows a horizontal strip of video thumbnails with a time label over the player's seek bar, and
 * scrolls the strip to follow the seek position. Each SeekWidgetConfig given to
 * onConfigurationChanged stores the seek bar, samples a speed estimate and posts runSeekUpdate to
 * a handler. That update builds the strip once from screen and seek-bar metrics, aligns its bottom
 * margin, refreshes thumbnail info from the bound SeekService and scrolls the center slot toward
 * the seek x. The scroll then posts updateThumbnails, which changes the label and loads frames
 * from ThumnailCache only when progress enters a new 10-second bucket. Shared speed, bucket and
 * last-sample fields switch the strip to placeholders during fast seeks and are reset by user
 * seeks or a new cid. bindPlayerContainer must run first; onWidgetShow binds the service and
 * registers the listener, and onWidgetDismiss undoes both.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.player.thumnail.RoundImageView
import com.galrator.tv.yst.player.thumnail.ThumLineScroll
import com.galrator.tv.yst.player.thumnail.ThumbnailInfo
import com.galrator.tv.yst.player.thumnail.ThumnailCache
import com.galrator.tv.yst.player.utils.TimeFormater
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.DrawableIds
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ProgressListener
import com.galrator.tv.yst.video.SeekService
import com.galrator.tv.yst.video.ViewIds
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.FunctionWidgetConfig
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget

class SeekThumbnailWidget2(context: Context) : AbsFunctionWidget(context), ProgressListener {

    companion object {
        /**
         * Shows the delivered frame, or the placeholder when the cache gives no bitmap or a
         * recycled one, since drawing a recycled Bitmap throws.
         */
        @JvmStatic
        private fun applyThumbBitmap(image: ImageView, success: Boolean, index: Int, bitmap: Bitmap?) {
            if (bitmap != null && !bitmap.isRecycled) {
                image.setImageBitmap(bitmap)
            } else {
                image.setImageResource(DrawableIds.thumbPlaceholder)
            }
        }

        /**
         * Order matters: the layout must exist before margins and offsets are read, and thumbnail
         * info is refreshed before scrolling because a new cid resets the scrollX that
         * scrollToPosition measures from.
         */
        @JvmStatic
        private fun runSeekUpdate(widget: SeekThumbnailWidget2, progress: Int, duration: Int, fromUser: Boolean) {
            widget.initThumbLayout()
            // The strip lies over the progress row (the seek bar's parent), at the bottom margin its widget gives it.
            (widget.seekBar?.parent as? View)?.let { row ->
                val margin = row.height + ((row.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                val params = widget.thumbScroll!!.layoutParams as ViewGroup.MarginLayoutParams
                // Layout params are reassigned only when the margin differs, so repeated seek
                // updates don't request a new layout each time.
                if (params.bottomMargin != margin) {
                    params.bottomMargin = margin
                    widget.thumbScroll!!.layoutParams = params
                }
            }
            // A null service or null info makes setThumbnailInfo hide the strip.
            widget.setThumbnailInfo(widget.seekServiceClient.service?.getThumbnailInfo())
            val offset = widget.calcThumbOffset(progress, duration)
            widget.scrollToPosition(offset, progress, fromUser)
        }
    }

    private lateinit var mPlayerContainer: PlayerContainer
    /**
     * Its scrollX shifts the center slot under the seek thumb and is read back to choose which
     * slots to load.
     */
    private var thumbScroll: ThumLineScroll? = null
    /**
     * Holds thumbCount slots: images on both sides, with the time layout that contains the center
     * thumb at index columns - 1.
     */
    private var thumbListLayout: LinearLayout? = null
    private var timeText: TextView? = null
    private var thumbnailInfo: ThumbnailInfo? = null
    /**
     * Set only in initThumbLayout to 2 * columns - 1, so the slot count is odd; zero until the
     * strip is built.
     */
    private var thumbCount: Int = 0
    /**
     * thumbOriginX is the window x of the seek thumb at progress 0 and thumbSpan the distance it
     * travels to full progress; both are fixed once in initThumbLayout.
     */
    private var thumbOriginX: Int = 0
    private var thumbSpan: Int = 0
    /**
     * Set before building, so the strip is built at most once per widget even if later configs
     * carry another seek bar.
     */
    private var initialized: Boolean = false
    private var seekBar: SeekBar? = null

    /**
     * Progress units per millisecond of uptime between the last two samples; beyond ±50 it marks a
     * fast seek. These tracking fields are volatile because they are written in
     * onConfigurationChanged and read in posted runnables.
     */
    @Volatile
    private var speed: Long = 0

    /**
     * While true, non-user updates only refresh the time label; it clears when speed falls back
     * inside ±50, on a user seek or on a new cid.
     */
    @Volatile
    private var fastSeeking: Boolean = false

    private val seekServiceClient = PlayerServiceManager.Client<SeekService>()

    /**
     * -1 means no bucket has been shown, so the next updateThumbnails always redraws; buckets from
     * non-negative progress are at least 0.
     */
    @Volatile
    private var lastIndex: Int = -1

    /**
     * -1 in this field or lastTimeMillis means no sample exists, so updateSpeed only records the
     * next position.
     */
    @Volatile
    private var lastPosition: Int = -1

    @Volatile
    private var lastTimeMillis: Long = -1

    /**
     * Needs bindPlayerContainer to have run, since mPlayerContainer is lateinit.
     */
    private val playerContext: Context
        get() = mPlayerContainer.context

    // Maps the progress to an x position on the seek bar track
    private fun calcThumbOffset(progress: Int, duration: Int): Int {
        // Example: thumbOriginX 140, thumbSpan 920, progress 30000 of 120000 gives ratio 0.25 and
        // offset 0.25 * 920 + 140 = 370.
        val ratio = progress.toFloat() / duration.toFloat()
        return (ratio * thumbSpan.toFloat() + thumbOriginX.toFloat()).toInt()
    }

    private fun setThumbnailInfo(info: ThumbnailInfo?) {
        // A different cid means another video, so the scroll and all speed and bucket tracking
        // restart; the first info or a null one resets nothing.
        if (thumbnailInfo != null && info != null && info.cid != thumbnailInfo!!.cid) {
            thumbScroll!!.scrollX = 0
            speed = 0
            fastSeeking = false
            lastIndex = -1
            lastPosition = -1
            lastTimeMillis = -1L
        }
        thumbnailInfo = info
        // INVISIBLE hides the strip while keeping its space in the layout.
        if (thumbnailInfo == null) {
            thumbScroll!!.visibility = View.INVISIBLE
        } else {
            thumbScroll!!.visibility = View.VISIBLE
        }
    }

    /**
     * Moves the strip so the center thumb lines up with the seek thumb x passed as offset, and
     * queues the bitmap refresh after this scroll.
     */
    private fun scrollToPosition(offset: Int, progress: Int, fromUser: Boolean) {
        val scroll = thumbScroll ?: return
        val centerView = scroll.findViewById<View>(ViewIds.centerThumb) ?: return
        val location = IntArray(2)
        centerView.getLocationInWindow(location)
        // target is the center thumb's window x plus a fixed pixel offset; delta is how far the
        // seek thumb lies to its right.
        val target = location[0] + TvUtils.getDimensionPixelSize(DimenRes.centerThumbOffset)
        val delta = offset - target

        // Posting lets updateThumbnails read scrollX after the scrollBy calls below have been
        // applied.
        scroll.post {
            updateThumbnails(progress, fromUser)
        }

        // Keep the strip from scrolling past its start
        if (thumbSpan != 0 && !(offset < target && scroll.scrollX >= 0)) {
            // scrollBy(-delta) shifts content right by delta: delta 20 from scrollX 0 gives -20.
            // Clamp example: scrollX -10 and delta -30 would pass the start, so only 10 px is
            // scrolled back, leaving scrollX at 0.
            if (delta < 0 && scroll.scrollX < 0 && -scroll.scrollX < -delta) {
                scroll.scrollBy(-scroll.scrollX, 0)
            } else if (delta > 5 || delta < -5 || fromUser) {
                scroll.scrollBy(-delta, 0)
            }
        }

        // A user seek restarts speed tracking, so the next update has no previous sample and can't
        // be judged fast.
        if (fromUser) {
            speed = 0
            fastSeeking = false
            lastIndex = -1
            lastPosition = -1
            lastTimeMillis = -1L
        }
    }

    /**
     * Integer division of progress change by elapsed uptime: 10000 to 20000 over 100 ms gives 100,
     * outside ±50. The now check avoids dividing by zero for two samples in one millisecond;
     * fastSeeking is only cleared here and set in updateThumbnails.
     */
    private fun updateSpeed(position: Int) {
        val now = SystemClock.uptimeMillis()
        if (lastTimeMillis != -1L && lastPosition != -1 && now != lastTimeMillis) {
            speed = (position - lastPosition) / (now - lastTimeMillis)
            BLog.i("ThumbnailFunctionWidget", "speed1 is$speed")
            if (speed > -50L && speed < 50L) {
                fastSeeking = false
            }
        }
        lastTimeMillis = now
        lastPosition = position
    }

    /**
     * Progress falls into 10-second buckets: 73500 gives second 73 and index 7. Staying in one
     * bucket returns before the label or images change.
     */
    private fun updateThumbnails(progress: Int, fromUser: Boolean) {
        val second = progress / 1000
        val index = second / 10
        if (index == lastIndex) {
            return
        }

        val timeString: String = TimeFormater.formatTimeWithHour(progress.toLong())
        timeText?.text = timeString
        lastIndex = index

        // During a fast non-user seek only the time label follows progress.
        if (fastSeeking && !fromUser) {
            return
        }

        // Speed beyond ±50 turns on fast seeking, and the block below then shows placeholders for
        // this same update.
        if (speed > 50L || speed < -50L) {
            fastSeeking = true
        }

        // As thumbCount is 2 * columns - 1, maxIndex equals columns and slot maxIndex - 1 is the
        // center time layout.
        val maxIndex = (thumbCount + 1) / 2
        val itemWidth = TvUtils.getDimensionPixelSize(DimenRes.thumbItemWidth)
        val inset = TvUtils.getDimensionPixelSize(DimenRes.thumbScrollInset)
        // Counts whole item widths the strip is shifted right past its inset; division truncates
        // toward zero, and a positive scrollX makes it negative.
        val visibleCount = (-thumbScroll!!.scrollX - inset) / itemWidth

        // Example: thumbCount 9, maxIndex 5, visibleCount 0 gives slots 2 to 8; visibleCount -2
        // gives start 4 and end 10, clamped to 8.
        var start = maxIndex - visibleCount - 3
        var end = thumbCount - visibleCount - 1
        if (end > thumbCount - 1) {
            end = thumbCount - 1
        }
        if (start < 0) {
            start = 0
        }

        // While seeking fast, show placeholders instead of loading frames
        if (fastSeeking && !fromUser) {
            for (i in 0 until thumbCount) {
                // The center slot is a layout rather than an ImageView, so its image is found by
                // id; a plain cast of that child would fail.
                val image = if (i == maxIndex - 1) {
                    thumbListLayout!!.findViewById<View>(ViewIds.centerThumb) as ImageView
                } else {
                    thumbListLayout!!.getChildAt(i) as ImageView
                }
                image.setImageResource(DrawableIds.thumbPlaceholder)
            }
            return
        }

        // Happens once visibleCount reaches thumbCount: 9 with thumbCount 9 gives end -1 while
        // start is clamped to 0.
        if (start > end) {
            return
        }

        for (i in start..end) {
            val image = if (i == maxIndex - 1) {
                thumbListLayout!!.findViewById<View>(ViewIds.centerThumb) as ImageView
            } else {
                thumbListLayout!!.getChildAt(i) as ImageView
            }
            val info = thumbnailInfo
            if (info != null && info.indexList != null) {
                // Example: bucket 7 and the center slot i = 4 with maxIndex 5 give targetIndex 7 -
                // 1 + 2 = 8, so 80 is requested; each slot to the right adds one bucket.
                val targetIndex = index + (i - maxIndex) + 1 + 1
                ThumnailCache.getInstance().getBitmaps(
                    thumbnailInfo,
                    targetIndex * 10
                ) { success, frameIndex, bitmap ->
                    applyThumbBitmap(image, success, frameIndex, bitmap)
                }
            }
        }
    }

    /**
     * Each configuration posts its own runnable with its captured values, so the layout and scroll
     * work runs outside onConfigurationChanged.
     */
    private fun postSeekUpdate(progress: Int, duration: Int, fromUser: Boolean) {
        HandlerThreads.getHandler(0).post {
            runSeekUpdate(this, progress, duration, fromUser)
        }
    }

    /**
     * The seek bar must already be laid out, because its bounds and window location fix the strip
     * geometry and this runs only once.
     */
    private fun initThumbLayout() {
        if (initialized || seekBar == null) {
            return
        }
        initialized = true

        val widget = seekBar!!
        val progressDrawable = widget.progressDrawable
        // Thumb travel: a 960 px progress drawable and a 40 px thumb give 920.
        thumbSpan = progressDrawable.bounds.width() - widget.thumb.bounds.width()

        val left = widget.left
        val right = widget.right
        val span = right - left
        val location = IntArray(2)
        widget.getLocationInWindow(location)
        // Centers that travel within the bar: a bar at window x 100 and 1000 px wide gives 100 +
        // (1000 - 920) / 2 = 140.
        thumbOriginX = location[0] + (span - thumbSpan) / 2

        val spacing = TvUtils.getDimensionPixelSize(DimenRes.thumbWidth)
        val metrics = playerContext.resources.displayMetrics
        // Example: a 1920 px screen, thumb width 200 and margin 40 give 1920 / 240 + 1 = 9 columns
        // and 17 slots, 8 on each side of the center.
        val columns = metrics.widthPixels / (TvUtils.getDimensionPixelSize(DimenRes.thumbMargin) + spacing) + 1
        thumbCount = columns * 2 - 1

        // The negative margin equals the width of slots 0 to columns - 2 (first without margin,
        // the rest with it), so they lie left of the list's start: 240 * 8 - 40 = 1880 in the
        // example.
        val offset = (spacing + TvUtils.getDimensionPixelSize(DimenRes.thumbMargin)) * (columns - 1) - TvUtils.getDimensionPixelSize(DimenRes.thumbMargin)
        val params = thumbListLayout!!.layoutParams as LinearLayout.LayoutParams
        params.leftMargin = -offset

        if (thumbCount <= 0) {
            return
        }

        for (i in 0 until thumbCount) {
            // When columns is 1, slot 0 takes the first branch, so no time layout is added and
            // timeText stays null.
            when (i) {
                0 -> {
                    val layoutParams = LinearLayout.LayoutParams(
                        TvUtils.getDimensionPixelSize(DimenRes.thumbWidth),
                        TvUtils.getDimensionPixelSize(DimenRes.thumbHeight)
                    )
                    layoutParams.bottomMargin = TvUtils.getDimensionPixelSize(DimenRes.thumbBottomMargin)
                    val imageView = RoundImageView(
                        playerContext,
                        TvUtils.getDimensionPixelSize(DimenRes.thumbRadius)
                    )
                    imageView.setImageResource(DrawableIds.thumbPlaceholder)
                    thumbListLayout!!.addView(imageView, layoutParams)
                }

                columns - 1 -> {
                    val inflater = LayoutInflater.from(playerContext)
                    // With a null root the attach flag has no effect, so the inflated layout
                    // itself is returned and then added with explicit params.
                    val view = inflater.inflate(LayoutIds.thumbTimeLayout, null, true) as LinearLayout
                    timeText = view.findViewById(ViewIds.thumbTime)
                    val layoutParams = LinearLayout.LayoutParams(
                        TvUtils.getDimensionPixelSize(DimenRes.timeLayoutWidth),
                        TvUtils.getDimensionPixelSize(DimenRes.timeLayoutHeight)
                    )
                    layoutParams.leftMargin = TvUtils.getDimensionPixelSize(DimenRes.thumbRadius)
                    thumbListLayout!!.addView(view, layoutParams)
                }

                else -> {
                    val layoutParams = LinearLayout.LayoutParams(
                        TvUtils.getDimensionPixelSize(DimenRes.thumbWidth),
                        TvUtils.getDimensionPixelSize(DimenRes.thumbHeight)
                    )
                    // The slot right after the center gets the thumbRadius margin, like the center
                    // layout; all other slots use thumbMargin.
                    if (i == columns) {
                        layoutParams.leftMargin = TvUtils.getDimensionPixelSize(DimenRes.thumbRadius)
                    } else {
                        layoutParams.leftMargin = TvUtils.getDimensionPixelSize(DimenRes.thumbMargin)
                    }
                    layoutParams.bottomMargin = TvUtils.getDimensionPixelSize(DimenRes.thumbBottomMargin)
                    val imageView = RoundImageView(
                        playerContext,
                        TvUtils.getDimensionPixelSize(DimenRes.thumbRadius)
                    )
                    imageView.setImageResource(DrawableIds.thumbPlaceholder)
                    thumbListLayout!!.addView(imageView, layoutParams)
                }
            }
        }
    }

    /**
     * Must run before show, dismiss or any seek update, as each of them reads mPlayerContainer.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        mPlayerContainer = playerContainer
    }

    /**
     * Keeps the strip views that later code dereferences with !!, so this must run before any seek
     * update.
     */
    override fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.seekThumbnailWidget, null)
        thumbScroll = view.findViewById(ViewIds.thumbScroll)
        thumbListLayout = view.findViewById(ViewIds.thumbList)
        return view
    }

    override fun getFunctionWidgetConfig(): FunctionWidgetConfig {
        return FunctionWidgetConfig.Builder()
            .dismissWhenActivityStop(true)
            .dismissWhenScreenModeChange(true)
            .dismissWhenVideoCompleted(true)
            .persistent(true)
            .build()
    }

    override fun onConfigurationChanged(configuration: AbsFunctionWidget.Configuration) {
        // Only SeekWidgetConfig carries seek data; other configurations are ignored. Speed is
        // sampled at once, while layout and scrolling are posted.
        if (configuration is SeekWidgetConfig) {
            seekBar = configuration.seekBar
            configuration.ready
            updateSpeed(configuration.position)
            postSeekUpdate(configuration.position, configuration.duration, configuration.fromUser)
        }
    }

    override fun onWidgetDismiss() {
        super.onWidgetDismiss()
        val serviceManager = mPlayerContainer.playerServiceManager
        val descriptor = PlayerServiceManager.ServiceDescriptor.obtain(SeekService::class.java)
        // Unbinding clears the client's service, so the listener is removed first.
        seekServiceClient.service!!.unregisterProgressListener(this)
        serviceManager.unbindService(descriptor, seekServiceClient)
    }

    /**
     * Binding comes first because the !! dereference fails if bindService leaves the client's
     * service null.
     */
    override fun onWidgetShow() {
        super.onWidgetShow()
        mPlayerContainer.playerCoreService.currentPosition
        val serviceManager = mPlayerContainer.playerServiceManager
        val descriptor = PlayerServiceManager.ServiceDescriptor.obtain(SeekService::class.java)
        serviceManager.bindService(descriptor, seekServiceClient)
        seekServiceClient.service!!.registerProgressListener(this)
    }

    override val tag: String get() {
        return "SeekThumbnailFunctionWidget"
    }

    override fun onPlayerProgressChange(progress: Int, duration: Int) {
    }

    override fun onRelease() {
    }

    class SeekWidgetConfig : AbsFunctionWidget.Configuration() {
        var seekBar: SeekBar? = null
        var ready: Boolean = false
        var position: Int = 0
        var duration: Int = 0
        var fromUser: Boolean = false

        /**
         * Always true, so no two configurations compare as equal.
         */
        override fun different(other: AbsFunctionWidget.Configuration): Boolean {
            return true
        }
    }
}
