/*
 * Shows a "more" tile in a recommendation row and can highlight it on focus. create inflates the
 * layout, may override the item width from a dimension, and registers the view with a debug
 * helper. The init block finds the child views, keeps the local-more frame and sets this holder as
 * the focus listener. onFocusChange shows or hides a highlight on the first child, but only when
 * showHighlight was true when the holder was built.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.widget.ScalableImageView
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class RecommendMoreV2VH(itemView: View, private val showHighlight: Boolean) :
    RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {
    private val localMoreContainer: FrameLayout

    companion object {
        fun create(parent: ViewGroup, showHighlight: Boolean = false): RecommendMoreV2VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.recommend_more_v2_layout, parent, false)
            val lp = view.layoutParams
            // The width changes only when the params are RecyclerView.LayoutParams and the
            // dimension lookup is non-null; otherwise the inflated width stays.
            if (lp is RecyclerView.LayoutParams) {
                TvUtils.getDimensionPixelSize(Dimens.recommend_more_width)?.let { lp.width = it }
            }
            ViewDebugHelper.debugVH(view, "RecommendMoreV2VH")
            return RecommendMoreV2VH(view, showHighlight)
        }
    }

    init {
        itemView.apply {
            // The !! makes a missing view id throw while the holder is being built, not later.
            val imageMore: ScalableImageView = findViewById(LibViewIds.iv_recommend_more)!!
            val stubTextContent: FrameLayout = findViewById(LibViewIds.fl_recommend_local_more)!!
            val tvMoreTitle: TextView = findViewById(LibViewIds.tv_more_title)!!
            localMoreContainer = stubTextContent
            val tvMoreSubtitle: TextView = findViewById(LibViewIds.tv_more_subtitle)!!

            TvUtils.getDimensionPixelSize(Dimens.recommend_more_size)
        }

        itemView.setOnFocusChangeListener(RecommendMoreV2VH@this)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (showHighlight) {
            // If the item has no child, this is null and nothing is highlighted.
            val viewToHighlight = (v as ViewGroup).getChildAt(0)
            viewToHighlight?.let {
                if (hasFocus) {
                    HighlightUtils.showHighlight(viewToHighlight)
                } else {
                    HighlightUtils.hideHighlight(viewToHighlight)
                }
            }
        }
    }
}
