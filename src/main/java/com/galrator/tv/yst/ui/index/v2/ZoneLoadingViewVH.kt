/*
 * View holder for a loading row. create inflates zone_custom_loading_view without attaching it to
 * the parent, and construction attaches a LoadingImageView into the loading_view frame.
 */
package com.galrator.tv.yst.ui.index.v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.base.LoadingImageView

class ZoneLoadingViewVH constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The layout must contain loading_view, or construction throws.
     */
    private val frameLayout = itemView.findViewById<FrameLayout>(R.id.loading_view)!!

    /**
     * Attached once per holder; the private setter means only this class can replace it.
     */
    var loadingImageView: LoadingImageView? = LoadingImageView.attachTo(frameLayout, false)
        private set

    companion object {
        fun create(parent: ViewGroup): ZoneLoadingViewVH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.zone_custom_loading_view, parent, false)
            return ZoneLoadingViewVH(v)
        }
    }
}
