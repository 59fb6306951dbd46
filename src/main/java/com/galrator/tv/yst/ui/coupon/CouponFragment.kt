/*
 * Shows coupon items in a TV RecyclerView and moves D-pad focus through them by hand. onCreateView
 * picks a vertical list, or a two-column grid when tabType is 1. setupRecycler then installs a key
 * interceptor that steps focus one row up or down and recenters the item through
 * centerItemInRecycler. Reaching the end notifies the host: the list form sets endReachedData, and
 * the grid form asks the hosting CouponActivity's view model for the next page.
 */
package com.galrator.tv.yst.ui.coupon

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.award.AwardVH
import com.galrator.tv.yst.ui.award.AwardViewModel
import com.galrator.tv.yst.util.KeyReduceHelper
import com.galrator.tv.yst.widget.FixGridLayoutManager
import com.galrator.tv.yst.widget.TvRecyclerView
import com.galrator.tv.yst.widget.scrollAndFocus
import com.vallevan.lib.lifecycle.ViewModelGenerator
import com.vallevan.lib.util.setLeftMargin
import com.vallevan.lib.util.setRightMargin
import com.vallevan.lib.util.setTopMargin

class CouponFragment(private val tabType: Int = 0): Fragment(R.layout.fragment_coupon) {
    /**
     * Set to true when down-focus lands on the last item in the list form; the grid form never
     * sets it.
     */
    val endReachedData = MutableLiveData<Boolean>()
    /**
     * Written only in the grid form, with the target position, just before another page is
     * requested.
     */
    var selectedPosition = 0
    /**
     * Read once in onCreateView and passed to the RecyclerView, so it must be assigned before the
     * view is created.
     */
    var adapter: RecyclerView.Adapter<CouponItemParent>? = null
        get() = field

    private var instantScroll = false //选中前是否瞬间滚动到位置
    var recyclerView: TvRecyclerView? = null
        private set
    private var layoutManager: RecyclerView.LayoutManager? = null

    private val mViewModel by ViewModelGenerator(null, AwardViewModel::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_coupon, container, false)
        recyclerView = view.findViewById(R.id.content_movie_list)
        layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                super.onLayoutChildren(recycler, state)

            }
        }
        // tabType 1 gets a two-column grid with extra left, right and top margins; any other value
        // gets the vertical list built above.
        val layout = if (tabType != 1) {
            layoutManager
        } else {
            FixGridLayoutManager(context, 2)
        }
        if (tabType == 1){
            recyclerView?.setLeftMargin(TvUtils.getDimensionPixelSize(R.dimen.px_82))
            recyclerView?.setRightMargin(TvUtils.getDimensionPixelSize(R.dimen.px_60))
            recyclerView?.setTopMargin(TvUtils.getDimensionPixelSize(R.dimen.px_140))
        }
        // layoutManager was assigned just above, so the non-null assertion holds on both branches.
        setupRecycler(recyclerView, layout!!, adapter)
        return view
    }

    private fun setupRecycler(recyclerView: TvRecyclerView?, layout: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<CouponItemParent>?) {
        recyclerView?.let {
            it.layoutManager = layout
            it.adapter = adapter
            it.onInterceptListener = object : TvRecyclerView.OnInterceptListener {
                // Moves focus by hand for up and down and consumes those key events
                override fun onIntercept(event: KeyEvent, parent: TvRecyclerView, focused: View): Int {
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // findViewByPosition returns null for a target that isn't laid out;
                            // focus and centering then do nothing.
                            val position = parent.getChildLayoutPosition(focused)
                            val holder = parent.findViewHolderForAdapterPosition(position)
                            val positionNext = position + 1
                            // No move happens when KeyReduceHelper throttles the key or the
                            // focused item is the last one, but the event is still consumed by the
                            // final return.
                            if (!KeyReduceHelper.reduceSpeed() && positionNext != (parent.adapter?.itemCount ?: 0)) {
                                if (holder is AwardVH) {
                                    // A step of 2 moves one row in a two-column grid.
                                    val pos = position + 2
                                    val next = parent?.layoutManager?.findViewByPosition(pos)
                                    next?.requestFocus()
                                    HandlerThreads.post(0,
                                        Runnable() {
                                            centerItemInRecycler(next, parent)
                                        })
                                    // The page load runs only when the new row is the last: with
                                    // 10 items, position 6 or 7 gives posAfterNext 10 or 11 and
                                    // loads, while position 5 gives 9 and returns.
                                    val posAfterNext = position + 4
                                    if (posAfterNext != (parent.adapter?.itemCount ?: 0) &&
                                        posAfterNext != (parent.adapter?.itemCount?.plus(1) ?: 0)) {
                                        return 1
                                    }
                                    selectedPosition = pos
                                    // The casts throw unless the host is a CouponActivity; a null
                                    // from isLoading counts as not loading.
                                    if ((activity as CouponActivity).mViewModel.isLoading() != true) {
                                        (activity as CouponActivity).mViewModel.loadNextPage()
                                    }
                                } else {
                                    // Focus goes to the next item, then to its unuseButton when it
                                    // is a usable coupon.
                                    val next = parent?.layoutManager?.findViewByPosition(positionNext)
                                    next?.requestFocus()
                                    HandlerThreads.post(0,
                                        Runnable() {
                                            centerItemInRecycler(next, parent)
                                        })
                                    (parent.findViewHolderForAdapterPosition(positionNext) as? MovieCouponRvAdapter.MovieCouponUsableItemVH)?.unuseButton?.requestFocus()

                                    // With 5 items, moving from 3 to 4 makes positionNext + 1
                                    // equal 5, so endReachedData is raised.
                                    if (positionNext + 1 == (parent.adapter?.itemCount ?: 0)) {
                                        endReachedData.value = true
                                    }
                                }
                            }
                            return 1
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            val position = parent.getChildLayoutPosition(focused)
                            val holder = parent.findViewHolderForAdapterPosition(position)

                            if (holder is AwardVH) {
                                // Positions 0 and 1 form the top grid row, so up does nothing
                                // there, but the event is still consumed.
                                if (position != 0 && position != 1 && !KeyReduceHelper.reduceSpeed()) {
                                    val pos = position - 2
                                    if (pos >= 0) {
                                        val next = parent?.layoutManager?.findViewByPosition(pos)
                                        next?.requestFocus()
                                        HandlerThreads.post(0,
                                            Runnable() {
                                                centerItemInRecycler(next, parent)
                                            })
                                    }
                                }
                                return 1
                            }
                            // Up from position 0 is consumed without moving focus.
                            if (position != 0 && !KeyReduceHelper.reduceSpeed()) {
                                val next = parent?.layoutManager?.findViewByPosition(position - 1)
                                next?.requestFocus()
                                HandlerThreads.post(0,
                                    Runnable() {
                                        centerItemInRecycler(next, parent)
                                    })
                                (parent.findViewHolderForAdapterPosition(position - 1) as? MovieCouponRvAdapter.MovieCouponUsableItemVH)?.unuseButton?.requestFocus()
                            }
                            return 1
                        }
                    }
                    // Every other key, left and right included, is left to default handling.
                    return 0
                }
            }
        }
    }

    /**
     * Runs the scrollAndFocus extension in a later task queued through HandlerThreads, instead of
     * at once.
     */
    fun scheduleScrollAndFocus(position: Int) {
        HandlerThreads.post(0,
            Runnable() {
                recyclerView?.scrollAndFocus(position)
            })
    }

    /**
     * If the item's view is laid out it gets focus and a queued recentering; otherwise the
     * centering does nothing.
     */
    fun scrollAndFocusItem(position: Int) {
        val wmrv = recyclerView
        wmrv?.scrollAndFocus(position)

        val next = wmrv?.layoutManager?.findViewByPosition(position)
        next?.requestFocus()
        HandlerThreads.post(0,
            Runnable() {
                centerItemInRecycler(next, recyclerView)
            })
    }

    // Scrolls the list so that the given item sits at its vertical center
    private fun centerItemInRecycler(focusView: View?, wmrv: TvRecyclerView?) {
        focusView?.let {
            // Stopping a running scroll first keeps it from adding to the offset computed below.
            wmrv?.stopScroll()
            // For an item at top 400 with height 320 in a 1080-pixel list, this is 400 + 160 - 540
            // = 20, minus px_37; a positive value scrolls the content up.
            val scrollY = focusView.top + (focusView.height / 2) - ((wmrv?.height ?: 0) / 2) - TvUtils.getDimensionPixelSize(R.dimen.px_37)
            if (instantScroll) {
                wmrv?.scrollBy(0, scrollY)
            } else {
                wmrv?.smoothScrollBy(0, scrollY)
            }
        }
    }

    companion object
}
