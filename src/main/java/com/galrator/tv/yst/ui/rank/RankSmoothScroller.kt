/*
 * Smooth scroller that always lines up the target view's start with the box start, and can force a
 * fixed deceleration duration.
 */
package com.galrator.tv.yst.ui.rank

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import tv.danmaku.android.log.BLog

internal class RankSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    /**
     * A value of zero or below means the default deceleration time from LinearSmoothScroller is
     * used.
     */
    private var decelerationTime = -1
    fun setDecelerationTime(time: Int) {
        this.decelerationTime = time
    }

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        BLog.e(
            "rank_dev",
            "viewStart=" + viewStart + ",viewEnd=" + viewEnd + ",boxStart=" + boxStart + ",boxEnd=" + boxEnd + ",snapPreference=" + snapPreference
        )
        // Ignores snapPreference and viewEnd. For example, viewStart=300 and boxStart=100 give
        // -200, which moves the view so that its start lands on the box start.
        return boxStart - viewStart
    }

    override fun calculateTimeForDeceleration(dx: Int): Int {
        val time = this.decelerationTime
        return if (time <= 0) super.calculateTimeForDeceleration(dx) else time
    }
}
