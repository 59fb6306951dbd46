/*
 * Builds the view as a FrameLayout that holds the inflated recycler layout plus a LoadingImageView
 * overlay, then passes the found RecyclerView to onRecyclerViewCreated. The setRefresh methods
 * forward to the loading view and do nothing when it is null. onDestroyView strips adapters,
 * listeners, bitmaps and children before the superclass cancels lazy loading. Visibility hints
 * also switch the list between VISIBLE and INVISIBLE, on top of lazy-load scheduling.
 */
package com.galrator.tv.yst.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.TvRecyclerView
import com.vallevan.lib.R

abstract class BaseRecyclerViewFragment : BaseLazyFragment() {

    protected var mContentLayout: FrameLayout? = null
    protected var recyclerView: RecyclerView? = null
    protected var mLoadingView: LoadingImageView? = null

    protected var mNeedAmendReport = false
    protected var mNeedRequestFirst = true

    open fun onRecyclerViewCreated(recyclerView: RecyclerView, savedInstanceState: Bundle?) {
        //to override
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContentLayout = FrameLayout(inflater.context);
        mContentLayout!!.id = R.id.recycler_content
        mContentLayout!!.isFocusable = false
        mContentLayout!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // With attachToRoot true, inflate returns the root, so the view returned here and the view
        // given to onViewCreated are mContentLayout.
        val view = inflater.inflate(R.layout.fragment_recycler_view, mContentLayout, true)
        mLoadingView = LoadingImageView.attachTo(mContentLayout!!, true)
        return view
    }

    override fun onDestroyView() {
        recycleViewTree(mContentLayout)

        mNeedAmendReport = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout has no R.id.recycler_view, this is null and onRecyclerViewCreated is
        // skipped.
        recyclerView = view.findViewById(R.id.recycler_view)
        view.isFocusable = false
        mLoadingView?.isFocusable = false
        recyclerView?.let {
            onRecyclerViewCreated(it, savedInstanceState)
        }
        // Drops to false after the first view creation, and this class never sets it back to true.
        mNeedRequestFirst = false
    }

    /**
     * Before recursing into a RecyclerView, it clears the scroll listeners and adapter, and also
     * the intercept listener on a TvRecyclerView.
     */
    private fun recycleViewTree(root: View?) {
        if (root == null) {
            return
        }
        TvUtils.setBackground(root, null)
        if (root is ImageView) {
            root.setImageBitmap(null)
        } else if (root is ViewGroup) {
            if (root is RecyclerView) {
                root.clearOnScrollListeners()
                root.adapter = null
                if (root is TvRecyclerView) {
                    root.onInterceptListener = null
                }
            }
            for (i in 0 until root.childCount) {
                recycleViewTree(root.getChildAt(i))
            }
            root.removeAllViews()
        }
    }

    fun setRefreshComplete() {
        mLoadingView?.setRefreshComplete()
    }

    fun setRefreshError() {
        mLoadingView?.setRefreshError()
    }

    fun setRefreshError(showOk: Boolean, errorMsg: String? = null) {
        mLoadingView?.setRefreshError(showOk, errorMsg)
    }

    fun setRefreshNothing() {
        mLoadingView?.setRefreshNothing()
    }

    fun setRefreshing() {
        mLoadingView?.setRefreshing()
    }

    open fun onScrollTop(isTop: Boolean) {
        //to override
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            recyclerView?.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the list's layout space while it is hidden.
            recyclerView?.visibility = View.INVISIBLE
        }
    }
}
