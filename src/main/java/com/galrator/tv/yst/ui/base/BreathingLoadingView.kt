/*
 * Adds a loading view to the given ViewGroup as soon as it is constructed and removes it on
 * gone(). Which layout is inflated depends on TvUtils.isNewVideoDetail.
 */
package com.galrator.tv.yst.ui.base

import android.view.View
import android.view.ViewGroup
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.lib.LayoutIds

class BreathingLoadingView private constructor(viewGroup: ViewGroup) {
    private var container: ViewGroup? = null
    private var loadingView: View? = null

    companion object {
        fun attachToViewGroup(viewGroup: ViewGroup): BreathingLoadingView {
            return BreathingLoadingView(viewGroup)
        }
    }

    init {
        container = viewGroup
        loadingView = if (TvUtils.isNewVideoDetail) {
            // Inflated with no parent, so addView gives it the container's default layout params.
            View.inflate(viewGroup.context, LayoutIds.breathingLoadingNew, null)
        } else {
            View.inflate(viewGroup.context, LayoutIds.breathingLoading, null)
        }
        viewGroup.addView(loadingView)
    }

    fun gone() {
        loadingView?.visibility = View.GONE
        container?.removeView(loadingView)
    }
}
