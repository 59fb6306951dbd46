/*
 * Places danmaku bitmaps on horizontal rails and builds FloatingSprite objects carrying position,
 * speed and start time. Items with index 1 or 6 scroll across flow rails, and all others sit on
 * hover rails. Each rail records when it next becomes free, and flow rails also record their last
 * item's speed so that a faster follower can be delayed. Rail searches cover only the counts given
 * to setRailCounts. The arrays hold capacity + 1 entries, and the slot just past the regular rails
 * serves selected items, so counts above capacity index past the arrays.
 */
package app.core

import android.graphics.Bitmap

import kotlin.math.max

import tv.danmaku.android.log.BLog

class DanmakuComposer(
    private val capacity: Int
) {

    /**
     * Per-rail time at which the rail is free again; the last used slot belongs to selected items.
     */
    private var flowRailEndTimes: Array<Long> = Array(capacity + 1) { 0 }
    private var flowRailSpeeds: Array<Float> = Array(capacity + 1) { 0f }
    private var hoverRailEndTimes: Array<Long> = Array(capacity + 1) { 0 }

    /**
     * Base delay added to every start time; the default is 2000.
     */
    private var minInterval = 2000L

    private var flowRailCount = 0
    private var hoverRailCount = 0

    private var nextId = 0

    fun reset() {
        resetRails(0)
    }

    /**
     * Clears every slot, including the extra one for selected items, and sets all end times to
     * start.
     */
    fun resetRails(start: Long) {
        for (i in flowRailEndTimes.indices) {
            flowRailEndTimes[i] = start
        }

        for (i in flowRailSpeeds.indices) {
            flowRailSpeeds[i] = 0f
        }

        for (i in hoverRailEndTimes.indices) {
            hoverRailEndTimes[i] = start
        }
    }

    fun setRailCounts(flowRails: Int, hoverRails: Int) {
        flowRailCount = flowRails
        hoverRailCount = hoverRails
    }

    fun setMinInterval(interval: Long) {
        minInterval = interval
    }

    /**
     * Selected bitmaps always go to the extra rail after the regular flow rails.
     * Otherwise returns the flow rail whose end time lies furthest below the bitmap's
     * scale, or -1 if every rail ends at or after it.
     */
    private fun findBestFlowRail(danmakuBitmap: ImageSlot, startTime: Long): Int {
        if (danmakuBitmap.isSelected) {
            flowRailEndTimes[flowRailCount] = max(flowRailEndTimes[flowRailCount], startTime)
            return flowRailCount
        }

        val scale = danmakuBitmap.scale

        var bestTime = 0L
        var bestRail = -1
        // Each end time is first raised to startTime, so idle rails count as free from that
        // moment. Example: with scale 5000 and end times 3000 and 4500, the differences are -2000
        // and -500, so rail 0 wins. Ties keep the lower index because the comparison is strict.
        for (i in 0 until flowRailCount) {
            flowRailEndTimes[i] = max(flowRailEndTimes[i], startTime)
            val endTime = flowRailEndTimes[i]
            if (endTime >= scale) continue
            if (endTime - scale.toLong() < bestTime) {
                bestTime = endTime - scale.toLong()
                bestRail = i
            }
        }

        return bestRail
    }

    /**
     * Selected bitmaps always go to the extra rail after the regular hover rails.
     * Otherwise returns the hover rail whose end time lies furthest below the bitmap's
     * scale, or -1 if every rail ends at or after it.
     */
    private fun findBestHoverRail(danmakuBitmap: ImageSlot, startTime: Long): Int {
        if (danmakuBitmap.isSelected) {
            hoverRailEndTimes[hoverRailCount] = max(hoverRailEndTimes[hoverRailCount], startTime)
            return hoverRailCount
        }

        val scale = danmakuBitmap.scale

        var bestTime = 0L
        var bestRail = -1
        // Same raising and selection as the flow search, over the hover rails.
        for (i in 0 until hoverRailCount) {
            hoverRailEndTimes[i] = max(hoverRailEndTimes[i], startTime)
            val endTime = hoverRailEndTimes[i]
            if (endTime >= scale) continue
            if (endTime - scale.toLong() < bestTime) {
                bestTime = endTime - scale.toLong()
                bestRail = i
            }
        }

        return bestRail
    }

    fun composeFlowing(
        danmakuBitmap: ImageSlot,
        screenWidth: Float,
        durationTime: Long,
        refreshRate: Int,
        currentTime: Long,
        lifetime: Long,
        speedScale: Float
    ): FloatingSprite? {

        val bitmap = danmakuBitmap.bitmap

        // The value passed as lifetime is the time that rails are raised to before the search.
        val targetRail = findBestFlowRail(danmakuBitmap, lifetime)
        if (targetRail == -1) return null

        val startX = screenWidth
        val startY = targetRail * bitmap.height.toFloat()
        val endX = -bitmap.width.toFloat()
        // Gives pixels per frame. Example: screen 1000, width 200, duration 6000 and refresh rate
        // 60 give 1200 / 6000 × 16.67, which is about 3.33 px per frame.
        val deltaX =
            (screenWidth + bitmap.width) / durationTime * (1000f / refreshRate)

        // Converts back to pixels per millisecond: 3.33 × 0.06 = 0.2, so realDurationTime is 1200
        // / 0.2 = 6000, which is durationTime up to float rounding.
        val speed = deltaX * (refreshRate * 1f / 1000)
        val realDurationTime = ((bitmap.width + screenWidth) / speed).toLong()

        val lastSpeed = flowRailSpeeds[targetRail]

        // This local shadows the minInterval field; the field is read below as this.minInterval.
        var minInterval = currentTime
        // A faster item on the same rail is delayed so it does not catch up with the previous one.
        if (lastSpeed > 0 && speed > lastSpeed) {
            // Example: with lastSpeed 0.2, speed 0.3 and screen 1000, the delay is 3 × 0.1 × 1000
            // / 0.2 / 0.3 = 5000 ms.
            val interval = 3 * (speed - lastSpeed) * screenWidth / (lastSpeed) / speed
            minInterval += interval.toLong()
        }

        // Time for the bitmap's full width to pass the entry edge: 200 / 0.2 gives 1000 ms.
        val occupiedTime = (bitmap.width / speed).toLong()

        // Selected items start after the extra rail's end time, and others after their scale
        // value, on top of the larger base delay.
        val startTime =
            max(this.minInterval, minInterval) +
            if (danmakuBitmap.isSelected) {
                flowRailEndTimes[flowRailCount]
            } else {
                danmakuBitmap.scale.toLong()
            }

        val sprite = FloatingSprite(
            nextId++,
            bitmap,
            "",
            targetRail,
            startX,
            startY,
            endX,
            deltaX,
            realDurationTime,
            startTime,
            0,
            speedScale
        )

        sprite.fading = danmakuBitmap.isSelected

        BLog.i(
            "DanmakuComposer",
            "Composing flowing danmaku info: screenWidth:$screenWidth, refreshRate:$refreshRate, " +
                "durationTime:$durationTime, bitmapWidth:${bitmap.width}, " +
                "railIndex:$targetRail, startX:$startX, startY:$startY, endX:$endX" +
                "， deltaX:$deltaX, realDurationTime:$realDurationTime, speedScale:${speedScale}" +
                ", startTime:${startTime}"
        )

        // The rail is free again once this item has fully entered, and its speed is stored for the
        // next catch-up check.
        flowRailEndTimes[targetRail] = startTime + occupiedTime
        flowRailSpeeds[targetRail] = speed

        return sprite
    }

    fun composeHovering(
        danmakuBitmap: ImageSlot,
        screenWidth: Float,
        durationTime: Long,
        lifetime: Long,
        speedScale: Float
    ): FloatingSprite? {

        val bitmap = danmakuBitmap.bitmap

        val targetRail = findBestHoverRail(danmakuBitmap, lifetime)
        if (targetRail == -1) return null

        // Hover items are centred horizontally and do not move, so deltaX is 0.
        val startX: Float = (screenWidth - bitmap.width) / 2
        val startY = targetRail * bitmap.height.toFloat()
        val endX = 0f
        val deltaX = 0f

        // Unlike flowing items, this start time ignores the current time and adds only the base
        // delay.
        val startTime = minInterval + if (danmakuBitmap.isSelected) {
            hoverRailEndTimes[hoverRailCount]
        } else {
            danmakuBitmap.scale.toLong()
        }

        val sprite = FloatingSprite(
            nextId++,
            bitmap,
            "",
            targetRail,
            startX,
            startY,
            endX,
            deltaX,
            durationTime,
            startTime,
            1,
            speedScale
        )

        sprite.fading = danmakuBitmap.isSelected

        BLog.i(
            "DanmakuComposer",
            "Composing hovering danmaku info: screenWidth:$screenWidth, " +
                "durationTime:$durationTime, bitmapWidth:${bitmap.width}, " +
                "railIndex:$targetRail, startX:$startX, startY:$startY, endX:$endX" +
                "， deltaX:$deltaX, durationTime:$durationTime, speedScale:${speedScale}"
        )

        // A hover item occupies its rail for its whole duration.
        hoverRailEndTimes[targetRail] = startTime + durationTime

        return sprite
    }

    fun composeDanmaku(
        danmakuBitmap: ImageSlot,
        screenWidth: Float,
        durationTime: Long,
        refreshRate: Int,
        startTime: Long,
        currentTime: Long,
        speedScale: Float
    ): FloatingSprite? {
        return if (danmakuBitmap.index == 1 ||
            danmakuBitmap.index == 6
        ) {
            // These are positional arguments: startTime arrives as composeFlowing's currentTime,
            // and currentTime arrives as its lifetime.
            composeFlowing(
                danmakuBitmap,
                screenWidth,
                durationTime,
                refreshRate,
                startTime,
                currentTime,
                speedScale
            )
        } else {
            composeHovering(danmakuBitmap, screenWidth, durationTime, currentTime, speedScale)
        }
    }
}
