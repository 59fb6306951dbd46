/*
 * Right-hand list fragment for side screens. It builds a full-size FrameLayout that holds the
 * common list layout and a loading overlay, then hands the found RecyclerView to
 * onRecyclerViewReady. reload() refocuses the activity's left list and scrolls to the top.
 * setRefreshComplete ends the loading state and clears needReload, so the confirm key stops
 * triggering reload.
 */
package com.galrator.tv.yst.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.vallevan.lib.LibViewIds

abstract class BaseSideRecyclerViewFragment : BaseSideFragment() {
    protected var recyclerView: RecyclerView? = null
        private set
    private var loadingView: LoadingImageView? = null

    override fun offsetFocusByNotifyDataChange() {
        (activity as? BaseSideActivity)?.requestFocusInLeftRecyclerViewSelectedItem()
        recyclerView?.scrollToPosition(0)
    }

    override fun reload() {
        offsetFocusByNotifyDataChange()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val frameLayout = FrameLayout(inflater.context)
        frameLayout.id = R.id.frame
        frameLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // With attachToRoot true, inflate returns the FrameLayout itself, which becomes the
        // fragment's root view.
        val view = inflater.inflate(R.layout.layout_common_recycler_view, frameLayout, true)
        loadingView = LoadingImageView.attachTo(frameLayout)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root and the list itself are made non-focusable, so focus can only land on item
        // views.
        recyclerView = view.findViewById(LibViewIds.recyclerView)
        recyclerView?.isFocusable = false
        view.isFocusable = false
        view.isFocusableInTouchMode = false
        recyclerView?.isFocusable = false
        recyclerView?.tag = "right"

        // The hook runs only if the layout contains the list id.
        if (recyclerView != null) {
            onRecyclerViewReady(recyclerView!!, savedInstanceState)
        }
    }

    open fun onRecyclerViewReady(recyclerView: RecyclerView, savedInstanceState: Bundle?) {

    }

    fun setRefreshComplete() {
        loadingView?.setRefreshComplete()
        needReload = false
    }

    fun setRefreshing() {
        loadingView?.setRefreshing()
    }

}
