/*
 * A smooth scroller that always aligns the target view's start with the box start, ignoring snap
 * preference, and can use a fixed deceleration time set by the caller.
 */
package com.galrator.tv.yst.ui.main.content

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import tv.danmaku.android.log.BLog

/**
 * @Description 顶部焦点滑动速度设置
 */
internal class PositionSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    // a value <= 0 keeps the default deceleration time
    private var decelerationTime = -1
    fun setDecelerationTime(decelerationTime: Int) {
        this.decelerationTime = decelerationTime
    }

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        BLog.e(
            "hecp",
            "viewStart=$viewStart,viewEnd=$viewEnd,boxStart=$boxStart,boxEnd=$boxEnd,snapPreference=$snapPreference"
        )
        // viewEnd, boxEnd and snapPreference are only logged. For example, viewStart 300 and
        // boxStart 48 yield -252, which moves the view so its start lands on the box start.
        return boxStart - viewStart
    }

    /**
     * A positive value from setDecelerationTime replaces the computed duration for every distance.
     * Zero or negative falls back to the library calculation.
     */
    override fun calculateTimeForDeceleration(dx: Int): Int {
        return if (decelerationTime <= 0) {
            super.calculateTimeForDeceleration(dx)
        } else {
            decelerationTime
        }
    }
}
