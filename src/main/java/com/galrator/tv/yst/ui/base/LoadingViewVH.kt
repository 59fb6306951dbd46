/*
 * A RecyclerView holder for a loading row. create inflates custom_loading_view without attaching
 * it to the parent. The constructor then attaches a LoadingImageView filling the loading_view
 * frame.
 */
package com.galrator.tv.yst.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R

class LoadingViewVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The !! throws if the inflated layout lacks loading_view.
     */
    private val frameLayout = itemView.findViewById<FrameLayout>(R.id.loading_view)!!
    val loadingView: LoadingImageView? = LoadingImageView.attachTo(frameLayout, false)

    companion object Factory {
        fun create(parent: ViewGroup): LoadingViewVH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_loading_view, parent, false)
            return LoadingViewVH(view)
        }
    }
}
