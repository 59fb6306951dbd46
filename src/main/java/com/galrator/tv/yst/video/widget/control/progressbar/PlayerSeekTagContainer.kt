/*
 * Draws tag views for high-energy entries over the player's seek bar, each placed at a left margin
 * proportional to its time. While the widget is active it binds HighEnergyService and listens for
 * player state 3, progress ticks and control-container visibility. State 3 loads the duration and
 * adds tags for single-segment entries. Later refreshes reconcile the child views against the
 * service's current list. Views are matched to entries through their view tag, so equal entries
 * reuse a view and others get new ones. Progress-driven refreshes are throttled, while showing the
 * controls forces a refresh.
 */
package com.galrator.tv.yst.video.widget.control.progressbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.media.resource.IHighEnergy
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.IProgressObserver
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerServiceManager
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.widget.IControlWidget

class PlayerSeekTagContainer : FrameLayout, IControlWidget, ControlContainerVisibleObserver, IProgressObserver {
    private val leftPadding = TvUtils.getDimension(DimenRes.seek_tag_left_padding)
    private val rightPadding = TvUtils.getDimension(DimenRes.seek_tag_right_padding)
    private val borderLogoSize = TvUtils.getDimension(DimenRes.seek_tag_border_logo_size)
    private var playerContainer: PlayerContainer? = null
    private var duration = 0
    private val logoWidth = TvUtils.getDimension(DimenRes.seek_tag_logo_width)
    private val logoHeight = TvUtils.getDimension(DimenRes.seek_tag_logo_height)
    private val rightMargin = TvUtils.getDimension(DimenRes.seek_tag_right_margin)
    private val offset = TvUtils.getDimension(DimenRes.seek_tag_offset)
    /**
     * Start of the margin scale: with leftPadding 20, rightPadding 8 and offset 4 it is 16.
     */
    private var baseLeftMargin = leftPadding - rightPadding + offset
    private var highEnergies: MutableList<IHighEnergy>? = null
    /**
     * Null until the first completed refresh, so the first refresh is never throttled.
     */
    private var lastRefreshTime: Long? = null
    private val serviceClient = PlayerServiceManager.Client<HighEnergyService>()
    private val playerStateObserver = object : PlayerStateObserver {
        override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
            handlePlayerState(state, playCause)
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun handlePlayerState(state: Int, playCause: PlayCause) {
        val service = serviceClient.service ?: return
        // 3: prepared
        if (state == 3) {
            // Until this runs, duration stays 0 and refreshSeekTags does nothing.
            duration = service.duration.toInt()
            service.highEnergyList?.forEach {
                // Only single-segment entries get a tag here; refreshSeekTags adds a view for any
                // entry that has none, whatever its segment count.
                if (it.segment.size == 1) {
                    addSeekTag(it)
                }
            }
        }
    }

    private fun addSeekTag(e: IHighEnergy) {
        val itemView = createTagView(e)
        // The entry itself is the tag, which refreshSeekTags later looks up with findViewWithTag.
        itemView.tag = e
        if (e.segment.isEmpty()) return

        val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Before the first measure the view is added with margin 0 and is repositioned by a later
        // refresh.
        if (measuredWidth != 0) {
            val mSec = serviceClient.service?.convertToPosition(e.segment.get(0))
            if (mSec != null) {
                params.leftMargin = timeToLeftMargin(mSec)
            }
        }
        addView(itemView, params)
        e.logoUrl?.let { logoUrl ->
            val logoView = itemView.findViewById<ImageView>(ViewIds.seek_tag_logo)
            // Style 3 uses a square border logo; other styles use logoWidth by logoHeight, and the
            // image URL is requested at that size.
            val width = if (e.style == 3) borderLogoSize else logoWidth
            val height = if (e.style == 3) borderLogoSize else logoHeight
            TvImageLoader.get()
                .displayImage(ImageUrlHelper.forCustom(logoUrl, width.toInt(), height.toInt()), logoView)
        }
    }

    private fun timeToLeftMargin(mSec: Long): Int {
        // Example: width 1000, leftPadding 20 and rightMargin 30 give a length of 950; 30000 ms of
        // a 120000 ms duration gives 0.25, so the margin is 16 + 237.5, truncated to 253.
        val progressLength = measuredWidth - leftPadding - rightMargin
        val per = mSec.toFloat() / duration
        return (baseLeftMargin + progressLength * per).toInt()
    }

    private fun createTagView(it: IHighEnergy): View {
        // Style 1 uses the plain tag layout; every other style uses the border layout.
        return if (it.style == 1) {
            View.inflate(context, LayoutIds.player_seek_tag, null)
        } else {
            View.inflate(context, LayoutIds.player_seek_tag_for_border, null)
        }
    }

    private fun refreshSeekTags(force: Boolean) {
        if (duration == 0 || measuredWidth == 0) return

        val newEnergies = serviceClient.service?.highEnergyList
        // Interval in milliseconds; a missing or unparsable value falls back to 3000.
        val refreshIntervalStr = ConfigManager.config().get("playerbusiness.time_shift_refresh_interval", "3000")
        val refreshInterval = refreshIntervalStr?.toLongOrNull() ?: 3000L
        // False when the service is unbound, so the skip below cannot apply then.
        val isSameEnergyList = serviceClient.service?.isSameHighEnergyList(newEnergies, highEnergies) == true
        val isBelowInterval = lastRefreshTime?.let { last ->
            System.currentTimeMillis() - last < refreshInterval
        } ?: false

        // skip when the list is unchanged and the last refresh is recent enough
        if (!force && isBelowInterval && isSameEnergyList) {
            return
        }

        // Each child matched to an entry is removed from this set; whatever remains is treated as
        // stale.
        val allChildren = HashSet<View>()
        for (i in 0 until childCount) {
            allChildren.add(getChildAt(i))
        }

        newEnergies?.forEach {
            val existsView = findViewWithTag<View>(it)
            if (existsView == null) {
                addSeekTag(it)
            } else {
                allChildren.remove(existsView)
                updateSeekTagMargin(it, existsView)
            }
        }

        // views left here no longer have a matching entry
        allChildren.forEach { removeView(it) }
        // Copies the list so the next comparison is made against this refresh's entries.
        highEnergies = newEnergies?.let { ArrayList(it) }
        lastRefreshTime = System.currentTimeMillis()
    }

    private fun updateSeekTagMargin(it: IHighEnergy, existsView: View) {
        if (it.segment.isEmpty()) return

        val mSec = serviceClient.service?.convertToPosition(it.segment.get(0))
        // A zero position leaves the view at its current margin.
        if (mSec == null || mSec == 0L) return
        val margin = (existsView.layoutParams as? LayoutParams)
        if (margin != null) {
            margin.leftMargin = timeToLeftMargin(mSec)
        }
        // Reassigning the params makes the view lay out again with the new margin.
        existsView.layoutParams = margin
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onWidgetActive() {
        // Binding fills serviceClient; until then handlePlayerState and the refreshes find no
        // service and do nothing.
        playerContainer?.playerServiceManager?.bindService(
            PlayerServiceManager.ServiceDescriptor.obtain(HighEnergyService::class.java),
            serviceClient
        );
        playerContainer?.playerCoreService?.apply {
            // Observes only state 3, which handlePlayerState treats as prepared.
            registerState(playerStateObserver, 3)
            addProgressListener(this@PlayerSeekTagContainer)
        }
        playerContainer?.controlContainerService?.registerControlContainerVisible(this)
    }

    /**
     * Undoes every registration made in onWidgetActive.
     */
    override fun onWidgetInactive() {
        playerContainer?.playerServiceManager?.unbindService(
            PlayerServiceManager.ServiceDescriptor.obtain(HighEnergyService::class.java),
            serviceClient
        );
        playerContainer?.playerCoreService?.apply {
            unregisterState(playerStateObserver)
            removeProgressListener(this@PlayerSeekTagContainer)
        }
        playerContainer?.controlContainerService?.unregisterControlContainerVisible(this)
    }

    override fun onControlContainerVisibleChanged(visible: Boolean) {
        if (visible) {
            // Posted so the refresh runs on a later pass of the UI thread, after this visibility
            // change has been handled.
            post {
                refreshSeekTags(true)
            }
        }
    }

    override fun onProgressChanged(position: Int, duration: Int, bufferPercent: Float) {
        // No refresh work while the widget is not on screen.
        if (!isShown) {
            return
        }
        refreshSeekTags(false)
    }
}
