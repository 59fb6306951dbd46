/*
 * Shows a scrollable VIP help page and keeps the up-focus target of tx_layout in step with the
 * scroll position. onCreateView caches the scroll view and tx_layout. onViewCreated logs a visit
 * and registers a scroll listener on the view tree, but only while the scroll view is attached.
 * Each scroll change calls updateFocusUpTarget, which reads the cached views back through the
 * getters.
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

class VipFaqFragment : BaseSideFragment() {

    private var rootView: View? = null
    private var scrollView: ScrollView? = null
    private var txLayout: View? = null
    /**
     * Kept in one field so the same instance is added on attach and removed on detach.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { updateFocusUpTarget(this) }

    companion object {
        /**
         * At scrollY 0, pressing up on tx_layout targets tx_layout itself, so focus stays on it.
         * Once the page is scrolled, -1 (View.NO_ID) clears the override and the default focus
         * search applies. A null scroll view takes the cleared branch.
         */
        private fun updateFocusUpTarget(fragment: VipFaqFragment) {
            val scrollView = fragment.getScrollView()
            if (scrollView == null || scrollView.scrollY != 0) {
                fragment.getTxLayout()?.nextFocusUpId = -1
            } else {
                fragment.getTxLayout()?.nextFocusUpId = R.id.tx_layout
            }
        }
    }

    override fun canReload(): Boolean {
        return true
    }

    override fun offsetFocusByNotifyDataChange() {
        // no-op
    }

    override fun reload() {
        // no-op
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(inflater.context).apply {
            id = R.id.frame
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Inflate with attachToRoot true returns root, so rootView and the returned view are both
        // the FrameLayout.
        val view = inflater.inflate(R.layout.fragment_vip_faq, root, true)
        rootView = view
        scrollView = view.findViewById(R.id.scroll_view)
        txLayout = view.findViewById(R.id.tx_layout)
        return view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            InfoEyesReportHelper.reportVisit("tv_viphelp_view")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InfoEyesReportHelper.reportVisit("tv_viphelp_view")
        val observer = scrollView?.viewTreeObserver
        // While attached, this fires on any scroll change in the view tree, and the up-target is
        // re-evaluated every time.
        scrollView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            }
        })
        // If the view is already attached, the attach callback does not fire for that attachment,
        // so the listener is added directly here.
        if (scrollView?.isAttachedToWindow == true) {
            observer?.addOnScrollChangedListener(scrollListener)
        }
    }

    fun getScrollView(): ScrollView? {
        return scrollView
    }

    fun getTxLayout(): View? {
        return txLayout
    }

    /**
     * Does nothing before onCreateView, because rootView is still null then.
     */
    fun focusTxLayout() {
        rootView?.findViewById<View>(R.id.tx_layout)?.requestFocus()
    }
}
