/*
 * Linear layout manager whose smoothScrollToPosition fades the edge rows and then scrolls with
 * PositionSmoothScroller. Callers set the direction and an optional duration first; both are kept
 * in fields and read on the next scroll. Going down, the first visible row fades out while the
 * last fades in. Going up, the first row fades out, and 50 ms later a companion helper re-reads
 * the visible range, fades in the new first row and fades out the old one again.
 */
package com.galrator.tv.yst.ui.main.content

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bilibili.droid.thread.HandlerThreads

import tv.danmaku.android.log.BLog

open class FrontLinearLayoutManagerV2 : LinearLayoutManager {

    /**
     * Starts as DOWN, so the fade runs even if setScrollOrientation is never called.
     */
    private var scrollOrientation: ScrollOrientation? = ScrollOrientation.DOWN
    /**
     * -1 means unset. Each fade falls back to its own default (200, 150 or 120 ms) when this is
     * not positive. The raw value still goes to PositionSmoothScroller.
     */
    private var animationDuration = -1

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context?) : super(context)

    /**
     * The setters only store values; they take effect on the next smoothScrollToPosition call.
     */
    fun setScrollOrientation(scrollOriention: ScrollOrientation) {
        scrollOrientation = scrollOriention
    }

    fun setAnimationDuration(duration:Int){
        animationDuration = duration
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // A negative position returns at once, with no animation and no scroll.
        if (position < 0) return
        // The custom path runs only when recyclerView and its context are non-null; otherwise the
        // stock implementation scrolls.
        recyclerView?.context?.run {
            val firstPos = findFirstVisibleItemPosition()
            val lastPos = findLastVisibleItemPosition()
            // Only rows held by a VideoLineVH are animated. Any other holder, or a position with
            // no holder, gives null, and that fade is skipped.
            val firstView = (recyclerView?.findViewHolderForAdapterPosition(firstPos) as? VideoLineVH)?.itemView
            val lastView = (recyclerView?.findViewHolderForAdapterPosition(lastPos) as? VideoLineVH)?.itemView
            try {
                BLog.e("hecp", "firstVisibleView=$firstView,lastVisibleView=$lastView")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Example with the duration unset: the first row goes from alpha 0.4 to 0 and the last
            // row from 0.4 to 1, each over 200 ms.
            if (scrollOrientation == ScrollOrientation.DOWN) {
                //向下滚动
                AlphaAnimation(0.4f, 0.0f).run {
                    setDuration(if (animationDuration > 0) animationDuration.toLong() else 200)
                    firstView?.startAnimation(this)
                }
                AlphaAnimation(0.4f, 1.0f).run {
                    setDuration(if (animationDuration > 0) animationDuration.toLong() else 200)
                    lastView?.apply {
                        startAnimation(this@run)
                    }
                }
            }

            if (scrollOrientation == ScrollOrientation.UP) {
            //向上滚动
                HandlerThreads.postDelayed(0,{
                    animateVisibleItems(this@FrontLinearLayoutManagerV2, recyclerView, firstView)
                },50 )
                // Unlike the DOWN branch, this fade defaults to 150 ms.
                AlphaAnimation(0.4f, 0.0f).run {
                    animationDuration.takeIf {
                        it > 0
                    }?.apply {
                        setDuration(this.toLong())
                    }?: run {
                        setDuration(150)
                    }
                    firstView?.startAnimation(this)
                }
            }

            // Built with the Context from run. It receives animationDuration as a deceleration
            // time, including -1 when unset.
            PositionSmoothScroller(this).apply {
                setDecelerationTime(this@FrontLinearLayoutManagerV2.animationDuration)
                targetPosition = position
                startSmoothScroll(this)
            }
            // Returning here skips the super call, so the stock smooth scroller is not started as
            // well.
            return
        }
        super.smoothScrollToPosition(recyclerView, state, position)
    }

    /**
     * Picks which fade branch smoothScrollToPosition runs; the scroll itself happens for either
     * value.
     */
    enum class ScrollOrientation {
        UP,
        DOWN
    }

    companion object {

        /**
         * Fades the current first visible row from 0.3 to 1 and the previously first row from 0.3
         * to 0, each over animationDuration or 120 ms. If both refer to the same view, the second
         * startAnimation replaces the first and the row ends up fading out.
         */
        private fun animateVisibleItems(layoutManager: FrontLinearLayoutManagerV2, recyclerView: RecyclerView?, firstVisibleView: View?) {
            val firstPos = layoutManager.findFirstVisibleItemPosition()
            val lastPos = layoutManager.findLastVisibleItemPosition()

            val fVisibleView =  (recyclerView?.findViewHolderForAdapterPosition(firstPos) as? VideoLineVH)?.itemView
            val lVisibleView =  (recyclerView?.findViewHolderForAdapterPosition(lastPos) as? VideoLineVH)?.itemView
            try {
                BLog.e("hecp", "fVisibleView=$fVisibleView,lVisibleView=$lVisibleView")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            AlphaAnimation(0.3f, 1.0f).run {
                layoutManager.animationDuration.takeIf {
                    it > 0
                }?.apply {
                    duration = this.toLong()
                }?: run {
                    duration = 120
                }
                fVisibleView?.startAnimation(this)
            }
            AlphaAnimation(0.3f, 0.0f).run {
                layoutManager.animationDuration.takeIf {
                    it > 0
                }?.apply {
                    duration = this.toLong()
                }?: run {
                    duration = 120
                }
                firstVisibleView?.startAnimation(this)
            }
        }
    }

}
