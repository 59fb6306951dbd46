/*
 * Shows the e-sport banner feed as a vertical RecyclerView, fed by an ESportBannerViewModel
 * obtained through a generator given parentFragment. onViewCreated attaches the adapter and layout
 * manager, then refreshFeed copies the view model's current banner items into the adapter, or
 * clears it when the last fetch failed or returned nothing. D-pad up and down are resolved by hand
 * with FocusFinder inside the list, and each move smooth-scrolls the new focus toward the list's
 * vertical center. All list access goes through mBinding, so these calls do nothing once the
 * binding is cleared in onDestroy.
 */
package com.galrator.tv.yst.ui.main.content.esport.banner

import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.ui.main.content.esport.EsportFragment
import com.galrator.tv.yst.ui.main.content.jump
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.vallevan.lib.base.PageStateFragment
import com.vallevan.lib.binding.ViewBindingBinder
import com.vallevan.lib.lifecycle.ViewModelGenerator
import com.vallevan.lib.network.isSuccess
import com.vallevan.lib.util.getTopInAncestor
import com.vallevan.lib.util.orFalse
import com.vallevan.lib.util.traceReport
import com.vallevan.tab.R
import com.vallevan.tab.databinding.YsttabFragmentEsportBannerFeedLayoutBinding

class ESportBannerFeedFragment : PageStateFragment() {

    private val viewModelGenerator = ViewModelGenerator({ parentFragment }, ESportBannerViewModel::class.java)
    private val viewBinder = ViewBindingBinder<YsttabFragmentEsportBannerFeedLayoutBinding, ESportBannerFeedFragment>(YsttabFragmentEsportBannerFeedLayoutBinding::class.java) { getContentView() ?: view }
    private var mBinding by viewBinder
    private val mViewModel by viewModelGenerator

    override fun getContentLayoutId() = R.layout.ysttab_fragment_esport_banner_feed_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // setupRecyclerView must run before refreshFeed, because refreshFeed writes through
        // feedAdapter, which is null until the adapter is attached.
        setupRecyclerView()
        refreshFeed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding = null
    }

    override fun delegateKeyEvent(event: KeyEvent?): Boolean {
        // Starts from the deepest focused view inside the focused row, so rows with their own
        // focusable children are handled; null when the list holds no focus.
        val fromView = mBinding?.rvBannerFeed?.focusedChild?.findFocus()
        return when (event?.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                val nextTop = FocusFinder.getInstance().findNextFocus(mBinding?.rvBannerFeed, fromView, View.FOCUS_UP)
                // Nothing above inside the list: focus goes to the parent's default target; false
                // if the parent is not an EsportFragment.
                if (nextTop == null) {
                    (parentFragment as? EsportFragment)?.requestDefaultFocus().orFalse()
                } else {
                    nextTop.requestFocus()
                    scrollToCenter(nextTop)
                    true
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                val nextBottom = FocusFinder.getInstance().findNextFocus(mBinding?.rvBannerFeed, fromView, View.FOCUS_DOWN)
                nextBottom?.requestFocus()
                nextBottom?.let { scrollToCenter(it) }
                // Down is reported as handled even when nothing lies below, so focus stays where
                // it is.
                true
            }
            else -> false
        }
    }

    fun refresh() {
        refreshFeed()
    }

    fun scrollToTop() {
        mBinding?.rvBannerFeed?.scrollToPosition(0)
    }

    override fun requestDefaultFocus(): Boolean {
        val hasItem = feedAdapter?.items.isNullOrEmpty().not()
        if (!hasItem) return false
        val requested = mBinding?.rvBannerFeed?.requestFocus().orFalse()
        mBinding?.rvBannerFeed?.scrollToPosition(0)
        return requested
    }

    private fun initViews() {
    }

    fun refreshFeed() {
        // showContent runs first, so the page shows its content state even when the list ends up
        // cleared.
        showContent()
        // A missing view model, a missing live-data value or a failed result all count as failure
        // and empty the adapter.
        val isSuccess = mViewModel?.eSportLiveData?.value?.result?.isSuccess.orFalse()
        if (!isSuccess) {
            feedAdapter?.set(emptyList())
            return
        }
        val items = mViewModel?.recommendItems
        if (items.isNullOrEmpty()) {
            feedAdapter?.set(emptyList())
            return
        }
        submitBannerItems()
    }

    private fun submitBannerItems() {
        if (mViewModel?.recommendItems == null) return
        val adapter = feedAdapter ?: return
        // A null from getBannerItems is sent as an empty list.
        adapter.set(mViewModel?.getBannerItems() ?: emptyList())
    }

    /**
     * Null before the adapter is attached, after the binding is cleared, or if the list holds
     * another adapter type.
     */
    private val feedAdapter: ESportBannerAdapter?
        get() = mBinding?.rvBannerFeed?.adapter as? ESportBannerAdapter

    private fun setupRecyclerView() {
        val recyclerView = mBinding?.rvBannerFeed ?: return
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = ESportBannerAdapter().apply {
            listener = object : BannerChildListener {
                override fun onChildFocusChange(view: View?, parentPosition: Int, position: Int, hasFocus: Boolean, data: Any?) {
                }

                override fun onChildClick(view: View?, parentPosition: Int, position: Int, data: Any?) {
                    // Only single-card data can be opened; anything else is passed to traceReport
                    // and ignored.
                    if (data !is BannerSingleViewData) {
                        "The type of data is excluded.".traceReport(data)
                        return
                    }
                    val childData = data.data ?: return
                    childData.jump(
                        activity,
                        mViewModel?.categoryMeta?.tid ?: 0,
                        false,
                        mViewModel?.categoryMeta?.spmid ?: "",
                    )
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
    }

    private fun scrollToCenter(child: View) {
        val topOffset = child.getTopInAncestor(mBinding?.rvBannerFeed)
        // Example: child top 300, height 200, list height 600 gives dy = 300 + 100 - 300 = 100, so
        // the list scrolls down 100 px and the child's center meets the list's center; a negative
        // dy scrolls up.
        val dy = topOffset + (child.height / 2) - ((mBinding?.rvBannerFeed?.height ?: 0) / 2)
        mBinding?.rvBannerFeed?.smoothScrollBy(0, dy)
    }
}
