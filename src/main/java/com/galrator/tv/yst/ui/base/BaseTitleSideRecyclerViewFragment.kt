/*
 * Titled variant of the side list fragment. It wraps the common title-plus-list layout and a
 * loading overlay in a full-size FrameLayout, and its refresh-state methods drive that overlay.
 * setRefreshError sets needReload, so the side activity's confirm key calls reload(), which
 * refocuses the left list and scrolls to the top. setRefreshComplete clears the flag again.
 */
package com.galrator.tv.yst.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R

/**
 * 有标题类型 [RecyclerView] 页面
 */
abstract class BaseTitleSideRecyclerViewFragment : BaseSideFragment() {
    protected var recyclerView: RecyclerView? = null
        private set
    private var titleView: TextView? = null
    private var loadingView: LoadingImageView? = null
    private var contentView: View? = null

    override fun offsetFocusByNotifyDataChange() {
        (activity as? BaseSideActivity)?.requestFocusInLeftRecyclerViewSelectedItem()
        recyclerView?.scrollToPosition(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val frameLayout = FrameLayout(inflater.context)
        frameLayout.id = R.id.frame
        frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Because attachToRoot is true, inflate returns the FrameLayout, so contentView and the
        // fragment root are that frame, not the inner layout.
        contentView = inflater.inflate(R.layout.layout_common_title_recycler_view, frameLayout, true)
        loadingView = LoadingImageView.attachTo(frameLayout)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recycler_view)
        titleView = view.findViewById(R.id.title)
        val subTitleView = view.findViewById<TextView>(R.id.sub_title_left)

        recyclerView?.isFocusable = false

        view.apply {
            isFocusable = false
            isFocusableInTouchMode = false
        }

        recyclerView?.apply {
            isFocusable = false
            tag = "right"
        }
        // The hook runs only when the layout holds R.id.recycler_view.
        if (recyclerView != null) {
            onRecyclerViewReady(recyclerView!!, savedInstanceState)
        }
    }

    override fun reload() {
        offsetFocusByNotifyDataChange()
    }

    /**
     * Returns null until onViewCreated has looked up the title.
     */
    protected fun getTitleView(): TextView? {
        return titleView
    }

    protected fun getMLoadingView(): LoadingImageView? {
        return loadingView
    }

    /**
     * Error state arms reload: the next ENTER or DPAD_CENTER key-down in a BaseSideActivity calls
     * reload() on this fragment.
     */
    fun setRefreshError() {
        loadingView?.setRefreshError()
        needReload = true
    }

    fun setRefreshing() {
        loadingView?.setRefreshing()
    }

    fun showEmptyTips(@StringRes res: Int) {
        loadingView?.showEmptyTips(res)
    }

    fun setRefreshNothing() {
        loadingView?.setRefreshNothing()
    }

    /**
     * Clearing needReload lets the confirm key be dispatched normally again.
     */
    fun setRefreshComplete() {
        loadingView?.setRefreshComplete()
        needReload = false
    }

    open fun onRecyclerViewReady(recyclerView: RecyclerView, savedInstanceState: Bundle?) {

    }

    open fun onContentViewCreated(contentView: View?) {

    }
}
