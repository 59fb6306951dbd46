/*
 * Draws a seek bar whose track is cut open at every high-energy timestamp, then paints the
 * currently selected point or range on top. create rebuilds a stock progress LayerDrawable into
 * this class. draw collects all timestamps from the bound HighEnergyService, clips a gap at each,
 * lets LayerDrawable paint the layers, restores the canvas, and overlays the current segment.
 * invalidateSelf throttles redraws using the list snapshot and refresh time that refreshSnapshot
 * records.
 */
package com.galrator.tv.yst.video.widget.control.progressbar

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.media.resource.IHighEnergy
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.video.DimenRes
import kotlin.math.max
import kotlin.math.min
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

class DotProgressDrawable(
    layers: Array<Drawable>,
    private val highEnergyServiceClient: PlayerServiceManager.Client<HighEnergyService>
) :
    LayerDrawable(layers) {

    companion object {
        /**
         * Returns null for anything that is not a LayerDrawable. Otherwise the three layers are
         * found by id and rebuilt in the order background, secondary progress, progress, so the
         * order they are drawn in is fixed.
         */
        fun create(
            drawable: Drawable?,
            highEnergyServiceClient: PlayerServiceManager.Client<HighEnergyService>
        ): DotProgressDrawable? =
            if (drawable !is LayerDrawable) {
                null
            } else {
                val progressDrawable: Drawable =
                    drawable.findDrawableByLayerId(android.R.id.progress)
                val secondaryProgress: Drawable = drawable.findDrawableByLayerId(
                    android.R.id.secondaryProgress
                )
                val background: Drawable = drawable.findDrawableByLayerId(android.R.id.background)

                DotProgressDrawable(
                    arrayOf(background, secondaryProgress, progressDrawable),
                    highEnergyServiceClient
                ).apply {
                    // Ids are set again because the new LayerDrawable is built from a bare array,
                    // and lookups by the android ids must still find each layer.
                    setId(0, android.R.id.background)
                    setId(1, android.R.id.secondaryProgress)
                    setId(2, android.R.id.progress)
                }
            }
    }

    /**
     * Half-width in pixels of each gap and dot, and also how far dots and ranges reach above and
     * below the bar.
     */
    private val dotRadius = TvUtils.getDimensionPixelSize(DimenRes.dot_radius)

    private var currentEnergy: IHighEnergy? = null

    private var previousEnergy: IHighEnergy? = null

    /**
     * Copy of the service list taken at the last real refresh, compared in invalidateSelf.
     */
    private var lastEnergies: List<IHighEnergy>? = null

    /**
     * Null until the first refresh, so the first invalidate with a bound service always redraws.
     */
    private var lastRefreshTime: Long? = null

    private var forceRefresh = false

    private val dotPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#EEEEEE")
    }

    // Cuts a gap into the bar around every high-energy point
    private fun clipDots(canvas: Canvas, highs: HashSet<Long>?) {
        val viewWidth = bounds.width()
        if (viewWidth.toFloat() == 0f) return
        val highEnergies = highs ?: return
        highEnergies.forEach {
            // Because forEach is inline, these returns leave clipDots itself, not just the current
            // item.
            val service = highEnergyServiceClient.getService() ?: return
            val maxProcess = service.duration
            if (maxProcess == 0L) return
            // Example: position 30000 of duration 120000 on a 400 px bar gives center 100. With
            // dotRadius 6 the gap spans 94 to 106, clamped to 0 and the width at the ends.
            val center = service.convertToPosition(it) / maxProcess.toFloat() * viewWidth

            val s = max(center - dotRadius, 0f)
            val e = min(center + dotRadius, viewWidth.toFloat())
            // DIFFERENCE removes the strip from the clip, so the layers drawn afterwards leave a
            // gap there across the bar's height.
            canvas.clipRect(
                s,
                bounds.top.toFloat(),
                e,
                bounds.bottom.toFloat(),
                Region.Op.DIFFERENCE
            )
        }
    }

    /**
     * Draws the current energy only if its timestamps were collected in this frame. One timestamp
     * draws a dot, two draw the range between them, and other sizes draw nothing.
     */
    private fun drawCurrentSegment(canvas: Canvas, highs: HashSet<Long>?) {
        val segment = currentEnergy?.segment ?: return
        val service = highEnergyServiceClient.getService() ?: return
        if (segment.size == 1) {
            if (highs?.contains(segment[0]) == true) {
                drawDot(service.convertToPosition(segment[0]), canvas)
            }

        } else if (segment.size == 2) {
            if (highs?.contains(segment[0]) == true && highs.contains(segment[1])) {
                drawSegmentRange(
                    service.convertToPosition(segment[0]),
                    service.convertToPosition(segment[1]),
                    canvas
                )
            }
        }
    }

    /**
     * Fills between the two positions, inset by dotRadius at each end so it sits inside the gaps,
     * and extended by dotRadius above and below the bar.
     */
    private fun drawSegmentRange(start: Long, end: Long, canvas: Canvas) {
        val service = highEnergyServiceClient.getService() ?: return
        val maxProcess = service.duration
        val viewWidth = bounds.width()
        val sp = start / maxProcess.toFloat() * viewWidth
        val ep = end / maxProcess.toFloat() * viewWidth
        canvas.drawRect(
            sp + dotRadius,
            bounds.top.toFloat() - dotRadius,
            ep - dotRadius,
            bounds.bottom.toFloat() + dotRadius,
            dotPaint
        )
    }

    private fun drawDot(timeStamp: Long, canvas: Canvas) {
        val service = highEnergyServiceClient.getService() ?: return
        val maxProcess = service.duration
        val viewWidth = bounds.width()
        // Uses the same mapping as clipDots, so the dot covers its gap exactly.
        val center = timeStamp / maxProcess.toFloat() * viewWidth
        val start = max(center - dotRadius, 0f)
        val end = min(center + dotRadius, viewWidth.toFloat())
        canvas.drawRect(
            start,
            bounds.top.toFloat() - dotRadius,
            end,
            bounds.bottom.toFloat() + dotRadius,
            dotPaint
        )
    }

    /**
     * Adds the timestamps of every one- or two-element segment. Duplicates merge in the set, and
     * other sizes are skipped.
     */
    private fun HashSet<Long>?.collect(
        highs: List<IHighEnergy>?
    ) {
        highs ?: return
        this ?: return
        for (it in highs) {
            if (it.segment.size == 1) {
                add(it.segment[0])
            } else if (it.segment.size == 2) {
                add(it.segment[0])
                add(it.segment[1])
            }
        }
    }

    private fun refreshSnapshot() {
        // Requests the actual redraw through LayerDrawable, bypassing the throttle in the
        // override.
        super.invalidateSelf()
        // Stored as a copy, so a list the service changes in place is not compared against itself.
        lastEnergies = highEnergyServiceClient.getService()?.highEnergyList?.let {
            ArrayList<IHighEnergy>(it)
        }
        previousEnergy = currentEnergy
        lastRefreshTime = System.currentTimeMillis()
    }

    override fun draw(canvas: Canvas) {
        // Clipping is confined to save/restore, so the segment drawn after restore is not cut by
        // the gaps.
        canvas.save()
        val highs = HashSet<Long>()
        highs.collect(highEnergyServiceClient.getService()?.highEnergyList)
        clipDots(canvas, highs)
        super.draw(canvas)
        canvas.restore()
        drawCurrentSegment(canvas, highs)
    }

    // Skips redraws while the list is unchanged and the refresh interval has not passed
    override fun invalidateSelf() {
        // Without a bound service no redraw is requested.
        val service = highEnergyServiceClient.getService() ?: return
        if (forceRefresh) {
            refreshSnapshot()
            return
        }
        // Interval in milliseconds from remote config, falling back to 3000 when the value is
        // missing or not a number.
        val duration =
            (
                ConfigManager.config().get(
                    "playerbusiness.time_shift_refresh_interval",
                    "3000"
                ) as String?
                )?.toLongOrNull() ?: 3000L
        val cacheHighs = service.isSameHighEnergyList(service.highEnergyList, lastEnergies)
        // Skips only when a refresh happened less than the interval ago and isSameHighEnergyList
        // reports no change. Example: with interval 3000 and an unchanged list, a refresh 1200 ms
        // ago skips; a changed list redraws at once.
        val shouldLazy = lastRefreshTime != null &&
            (System.currentTimeMillis() - lastRefreshTime!! < duration) && cacheHighs

        if (!shouldLazy) {
            refreshSnapshot()
        }
    }

    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        BLog.e(
            "DotProgressDrawable",
            "setBounds: height:${bounds.height()},top: ${bounds.top}, bottom: ${bounds.bottom}"
        )
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        BLog.e(
            "DotProgressDrawable",
            "setBounds: height:${bottom - top},top: $top, bottom: $bottom"
        )
    }
}
