/*
 * Shows a scrolling FAQ page and adjusts the up-navigation of its tx_layout view to the scroll
 * position. onCreateView wraps the inflated layout in a full-size FrameLayout and keeps the scroll
 * view and tx_layout; onViewCreated then installs a scroll listener that updates the target on
 * each scroll. At the top, up from tx_layout stays on it; once scrolled, normal focus search
 * applies. The listener is removed on detach and added again on attach.
 */
package com.galrator.tv.yst.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ScrollView

import com.galrator.tv.yst.R
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.ui.base.BaseSideFragment

class CouponFaqFragment : BaseSideFragment() {
    private var contentView: View? = null
    var scrollView: ScrollView? = null
        private set
    var txLayoutView: View? = null
        private set

    override fun canReload(): Boolean {
        return true
    }

    override fun reload() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val frameView = FrameLayout(inflater.context)
        frameView.setId(R.id.frame)
        // -1 is MATCH_PARENT for both width and height.
        frameView.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
        // With attachToRoot true, inflate returns the root, so contentView is the FrameLayout
        // itself and the lookups below search its new children.
        contentView = inflater.inflate(R.layout.fragment_coupon_faq, frameView, true)
        scrollView = contentView!!.findViewById(R.id.scroll_view)
        txLayoutView = contentView!!.findViewById(R.id.tx_layout)
        return contentView!!
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            InfoEyesReportHelper.reportVisit("tv_code_view")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The visit is reported here for the first show and in onHiddenChanged for later ones.
        InfoEyesReportHelper.reportVisit("tv_code_view")
        val fragment = this
        val scrollView = this@CouponFaqFragment.scrollView
        if (scrollView != null) {
            val viewTreeObserver = scrollView.viewTreeObserver
            if (viewTreeObserver != null) {
                val listener = ViewTreeObserver.OnScrollChangedListener {
                    onScrollChanged((fragment))
                }
                viewTreeObserver.addOnScrollChangedListener(listener)
                scrollView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // Removing before adding keeps the listener registered only once, as the
                        // tree observer may differ after reattaching.
                        v.viewTreeObserver.removeOnScrollChangedListener(listener)
                        v.viewTreeObserver.addOnScrollChangedListener(listener)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        v.viewTreeObserver.removeOnScrollChangedListener(listener)
                    }
                })
            }
        }
    }

    fun requestTxLayoutFocus() {
        contentView?.findViewById<View?>(R.id.tx_layout)?.requestFocus()
    }

    override fun offsetFocusByNotifyDataChange() {}

    companion object {
        private fun onScrollChanged(couponFaqFragment: CouponFaqFragment) {
            val scrollY: Int? = couponFaqFragment.scrollView?.scrollY
            val txLayoutView = couponFaqFragment.txLayoutView
            // A null scroll position, from a missing scroll view, is treated like a scrolled page.
            if (scrollY == null || scrollY != 0) {
                txLayoutView?.nextFocusUpId = View.NO_ID
            } else {
                // Pointing up-navigation at the view itself keeps focus there while the page is at
                // the top.
                txLayoutView?.nextFocusUpId = R.id.tx_layout
            }
        }
    }
}
