/*
 * A RecyclerView smooth scroller that can fix the deceleration time and always lines up the
 * target's start with the box start.
 */
package com.galrator.tv.yst.ui.main.content.esport

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

internal class FixedDecelerationScroller(context: Context) : LinearSmoothScroller(context) {
    /**
     * Any value of 0 or below falls back to the default deceleration time.
     */
    private var fixedDecelerationTime = -1

    fun setFixedDecelerationTime(time: Int) {
        fixedDecelerationTime = time
    }

    override fun calculateTimeForDeceleration(dx: Int): Int =
        if (fixedDecelerationTime <= 0) {
            super.calculateTimeForDeceleration(dx)
        } else {
            fixedDecelerationTime
        }

    // always align the view's start with the start of the box
    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int = boxStart - viewStart
}
