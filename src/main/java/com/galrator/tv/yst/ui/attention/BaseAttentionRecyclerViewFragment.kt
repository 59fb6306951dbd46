/*
 * Builds the shared view for attention side panels: a full-size FrameLayout that holds an inflated
 * RecyclerView layout, with a loading indicator attached on top. Once the view exists, the list is
 * handed to subclasses through two hooks. The loading view's refresh methods also update the
 * needReload flag.
 */
package com.galrator.tv.yst.ui.attention

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.BaseSideActivity
import com.galrator.tv.yst.ui.base.BaseSideFragment
import com.galrator.tv.yst.ui.base.LoadingImageView

abstract class BaseAttentionRecyclerViewFragment : BaseSideFragment() {

    /**
     * Assigned only in onViewCreated, so it is null before the view exists or if the layout has no
     * recycler_view.
     */
    protected var recyclerView: RecyclerView? = null
        private set

    protected var mLoadingView: LoadingImageView? = null
        private set

    open fun onInitView(view: View) {}

    open fun onRecyclerViewReady(recyclerView: RecyclerView, savedInstanceState: Bundle?) {}

    /**
     * Moves focus back to the selected item of the hosting side activity's left list, then scrolls
     * this list to its top. Calling reload does exactly this.
     */
    override fun offsetFocusByNotifyDataChange() {
        val activity = activity
        if (activity is BaseSideActivity) {
            activity.requestFocusInLeftRecyclerViewSelectedItem()
        }

        recyclerView?.scrollToPosition(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val frameLayout = FrameLayout(inflater.context).apply {
            id = R.id.frame
        }.also {
            val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.layoutParams = layoutParams
        }
        // With attachToRoot set to true, inflate returns the root, so the returned view is
        // frameLayout itself, carrying the R.id.frame id and the loading view.
        val view = inflater.inflate(R.layout.layout_attention_recycler_view, frameLayout, true)

        mLoadingView = LoadingImageView.attachTo(frameLayout)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.recycler_view)
        // Neither the list nor the root container can take focus itself.
        recyclerView?.isFocusable = false
        view.isFocusable = false
        view.isFocusableInTouchMode = false
        recyclerView?.tag = "right"
        // onInitView always runs before onRecyclerViewReady, and onRecyclerViewReady is skipped
        // when no list was found.
        onInitView(view)
        recyclerView?.let { onRecyclerViewReady(it, savedInstanceState) }
    }

    override fun reload() {
        offsetFocusByNotifyDataChange()
    }

    /**
     * needReload tracks the last load outcome: cleared on success, set on error. setRefreshing
     * leaves it unchanged.
     */
    fun setRefreshComplete() {
        mLoadingView?.setRefreshComplete()
        needReload = false
    }

    fun setRefreshError() {
        mLoadingView?.setRefreshError()
        needReload = true
    }

    fun setRefreshing() {
        mLoadingView?.setRefreshing()
    }
}
