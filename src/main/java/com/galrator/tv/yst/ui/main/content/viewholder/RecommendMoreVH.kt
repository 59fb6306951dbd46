/*
 * Binds a recommendation "more" card. It loads the horizontal cover into img, shows the more
 * overlay with its title and subtitle, and, when itemView.tag holds a NewSection, reports an
 * exposure and sets grid margins from that section's position. Instances come from create, which
 * inflates the layout and fixes its width. The constructor registers the holder as its own focus
 * listener, so focus changes can toggle a highlight on the first child when showHighlight is set.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.widget.ScalableImageView
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds

class RecommendMoreVH(itemView: View, private val showHighlight: Boolean = false) : RecyclerView.ViewHolder(itemView),
        View.OnFocusChangeListener {

    val img: ScalableImageView = itemView.findViewById(LibViewIds.iv_recommend_more)!!
    val moreFl: FrameLayout = itemView.findViewById(LibViewIds.fl_recommend_local_more)!!
    val moreTitle: TextView = itemView.findViewById(LibViewIds.tv_more_title)!!
    val moreSubtitle: TextView = itemView.findViewById(LibViewIds.tv_more_subtitle)!!
    val px30: Int
    var mCategory: CategoryMeta? = null

    init {
        px30 = TvUtils.getDimensionPixelSize(Dimens.px_30)
        itemView.onFocusChangeListener = this
    }

    /**
     * Call this after itemView.tag has been set, because the exposure report and the margins both
     * read it. A null or empty title or subtitle leaves the view's current text in place.
     */
    fun bindData(data: MainRecommendV3.Data, category: CategoryMeta?) {
        mCategory = category
        TvImageLoader.get().displayImage(ImageUrlHelper.forHorizontalCover(data.cover), img)
        moreFl.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(data.title)) {
            moreTitle.text = data.title
        }
        if (!TextUtils.isEmpty(data.subTitle)) {
            moreSubtitle.text = data.subTitle
        }
        val tag = itemView.tag
        if (tag is NewSection) {
            val properties: MutableMap<String, String> = HashMap()
            // A missing content or seasonId becomes the string "null" through Kotlin's nullable
            // toString. The reported position is one-based, so position 0 is sent as "1".
            properties["contentId"] = tag.content?.seasonId.toString()
            properties["position"] = (tag.position + 1).toString()
            NeuronReportHelper.reportExposure("ott-platform.new-ott-hot.new-ott-hot.all.show", properties)
            // Negative positions are still reported but keep their current margins. Items sit in
            // rows of four: position 6 gives 6 % 4 = 2, the third-column margin, and since 6 is
            // not below 4 its bottom margin is 0.
            if (tag.position >= 0) {
                val leftMargin = when (tag.position % 4) {
                    0 -> 0
                    1 -> TvUtils.getDimensionPixelSize(Dimens.item_left_margin_second)
                    2 -> TvUtils.getDimensionPixelSize(Dimens.item_left_margin_third)
                    3 -> TvUtils.getDimensionPixelSize(Dimens.item_left_margin_fourth)
                    else -> 0
                }
                val bottomMargin = if (tag.position < 4) {
                    TvUtils.getDimensionPixelSize(Dimens.first_row_bottom_margin)
                } else {
                    0
                }
                val layoutParams = itemView.layoutParams
                // Margins are written only when the params are RecyclerView's own type.
                if (layoutParams is RecyclerView.LayoutParams) {
                    layoutParams.leftMargin = leftMargin
                    layoutParams.bottomMargin = bottomMargin
                }
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (showHighlight) {
            (v as ViewGroup).getChildAt(0)?.let {
                if (hasFocus) {
                    HighlightUtils.showHighlight(it)
                } else {
                    HighlightUtils.hideHighlight(it)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, showHighlight: Boolean = false): RecommendMoreVH {
            // attachToRoot is false, so the parent supplies layout params without adding the view;
            // the width below is forced only when those params are RecyclerView.LayoutParams.
            val rootView = LayoutInflater.from(parent.context).inflate(LayoutIds.recycler_view_item_recycler_horizontal_more, parent, false)
            val layoutParams = rootView.layoutParams
            if (layoutParams is RecyclerView.LayoutParams) {
                layoutParams.width = TvUtils.getDimensionPixelSize(Dimens.horizontal_item_width)
            }
            ViewDebugHelper.debugVH(rootView, "RecommendMoreVH")
            return RecommendMoreVH(rootView, showHighlight)
        }
    }
}
