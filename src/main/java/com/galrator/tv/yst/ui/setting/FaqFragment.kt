/*
 * Provides the scrollable help page shown at the list's first position. It inflates fragment_faq
 * into a FrameLayout and keeps the scroll view and tx_layout for focus handling. A scroll
 * listener, registered only while the scroll view is attached to a window, keeps up-focus on
 * tx_layout only while the view is scrolled to the top. A visit is reported when the view is
 * created and again each time the page is unhidden. The activity moves focus into the page through
 * requestTxLayoutFocus, and canReload always returns true, so the D-pad right key from the list
 * can always enter.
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

class FaqFragment : BaseSideFragment() {

    private var rootView: View? = null
    var scrollView: ScrollView? = null
        private set
    var txLayout: View? = null
        private set
    /**
     * Kept in a field so the same listener instance can be removed on detach.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { updateTopFocus(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val frameLayout = FrameLayout(context)
        frameLayout.id = R.id.frame
        frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // With attachToRoot set to true, inflate returns frameLayout, so rootView is the frame
        // rather than the layout root.
        val view = inflater.inflate(R.layout.fragment_faq, frameLayout, true)
        rootView = view
        scrollView = view.findViewById(R.id.scroll_view)
        txLayout = view.findViewById(R.id.tx_layout)
        return view
    }

    //未滚动时顶部 item 的向上焦点留在自身
    private fun updateTopFocus(fragment: FaqFragment) {
        // A missing scroll view gives null, which takes the NO_ID branch. At scrollY 0, pressing
        // up stays on tx_layout; at scrollY 120, the default focus search takes over.
        val scrollY = fragment.scrollView?.scrollY
        if (scrollY == 0) {
            fragment.txLayout?.nextFocusUpId = R.id.tx_layout
        } else {
            fragment.txLayout?.nextFocusUpId = View.NO_ID
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InfoEyesReportHelper.reportVisit("tv_help_view")
        val vto = scrollView?.viewTreeObserver
        // Listens only while attached, so a destroyed view leaves nothing on the window observer.
        scrollView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            }
        })
        // Covers a scroll view that is already attached, because the attach callback fires only on
        // later attaches.
        if (scrollView?.isAttachedToWindow == true) {
            vto?.addOnScrollChangedListener(scrollListener)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Reports another visit each time the page is shown again.
            InfoEyesReportHelper.reportVisit("tv_help_view")
        }
    }

    fun requestTxLayoutFocus() {
        rootView?.findViewById<View>(R.id.tx_layout)?.requestFocus()
    }

    override fun offsetFocusByNotifyDataChange() {

    }

    /**
     * Returning true means the activity always lets D-pad right move focus into this page.
     */
    override fun canReload(): Boolean {
        return true
    }

    override fun reload() {

    }

    companion object {
        fun newInstance(): FaqFragment {
            return FaqFragment()
        }
    }
}
