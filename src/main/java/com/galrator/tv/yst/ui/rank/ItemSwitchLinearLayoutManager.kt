/*
 * Replaces LinearLayoutManager smooth scrolling with a RankSmoothScroller whose deceleration time
 * follows scrollDuration, and fades the boundary item views while the list moves. The direction
 * set through setScrollOrientation chooses the fade. DOWN fades the first visible item out and the
 * last one in at the same moment. UP fades the first item out and, 50 ms later, runs
 * animateBoundaryItems to fade in whichever item is first visible by then.
 */
package com.galrator.tv.yst.ui.rank

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.android.log.BLog

open class ItemSwitchLinearLayoutManager : LinearLayoutManager {

    private var scrollOrientation = ScrollOrientation.DOWN
    /**
     * This is also the length of each fade. A value of zero or less makes the fades fall back to
     * fixed lengths of 200, 150 or 120 ms.
     */
    private var scrollDuration = 500

    constructor(
        context: Context?,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

    constructor(context: Context?) : super(context)

    fun setScrollOrientation(scrollOrientation: ScrollOrientation) {
        this.scrollOrientation = scrollOrientation
    }

    fun setScrollDuration(duration: Int) {
        this.scrollDuration = duration
    }

    private fun animateBoundaryItems(
        recyclerView: RecyclerView?,
        firstVisibleView: View?
    ) {
        // Positions are read again here, after the scroll has started, so fVisibleView is the item
        // that has moved into the first slot rather than the one captured before scrolling.
        val fPos = findFirstVisibleItemPosition()
        val lPos = findLastVisibleItemPosition()
        val fVisibleView = recyclerView?.findViewHolderForAdapterPosition(fPos)?.itemView
        val lVisibleView = recyclerView?.findViewHolderForAdapterPosition(lPos)?.itemView
        try {
            BLog.e("jdoe", "fVisibleView=$fVisibleView,lVisibleView=$lVisibleView")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val enterAlpha = AlphaAnimation(0.3f, 1.0f).apply {
            duration = (if (scrollDuration > 0) scrollDuration else 120).toLong()
        }
        fVisibleView?.startAnimation(enterAlpha)
        val leaveAlpha = AlphaAnimation(0.3f, 0.0f).apply {
            duration = (if (scrollDuration > 0) scrollDuration else 120).toLong()
        }
        // The view captured before scrolling gets a second fade, from 0.3 to 0, on top of the one
        // started in smoothScrollToPosition.
        firstVisibleView?.startAnimation(leaveAlpha)
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        if (position < 0) {
            return
        }
        val context = recyclerView?.context
        // No RankSmoothScroller can be built without a context, so the default scroll runs here
        // with no fades.
        if (context == null) {
            super.smoothScrollToPosition(recyclerView, state, position)
            return
        }
        val first = findFirstVisibleItemPosition()
        val last = findLastVisibleItemPosition()
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, such
        // as -1 on an empty list. The animations below are then skipped for the missing views.
        val firstVisibleView = recyclerView?.findViewHolderForAdapterPosition(first)?.itemView
        val lastVisibleView = recyclerView?.findViewHolderForAdapterPosition(last)?.itemView
        try {
            BLog.e("jdoe", "firstVisibleView=$firstVisibleView,lastVisibleView=$lastVisibleView")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (scrollOrientation == ScrollOrientation.DOWN) {
            //离开重点透明，进入屏幕白色透明
            val leaveAlpha = AlphaAnimation(0.4f, 0.0f).apply {
                duration = (if (scrollDuration > 0) scrollDuration else 200).toLong()
            }
            firstVisibleView?.startAnimation(leaveAlpha)
            val enterAlpha = AlphaAnimation(0.4f, 1.0f).apply {
                duration = (if (scrollDuration > 0) scrollDuration else 200).toLong()
            }
            lastVisibleView?.startAnimation(enterAlpha)
        }

        if (scrollOrientation == ScrollOrientation.UP) {
            HandlerThreads.postDelayed(0, {
                animateBoundaryItems(recyclerView, firstVisibleView)
            }, 50L)
            val leaveAlpha = AlphaAnimation(0.4f, 0.0f).apply {
                duration = (if (scrollDuration > 0) scrollDuration else 150).toLong()
            }
            firstVisibleView?.startAnimation(leaveAlpha)
        }
        val smoothScroller = RankSmoothScroller(context)
        smoothScroller.setDecelerationTime(scrollDuration)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }


    enum class ScrollOrientation{
        UP, DOWN
    }
}
