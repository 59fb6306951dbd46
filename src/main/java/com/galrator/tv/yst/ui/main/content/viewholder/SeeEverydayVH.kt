/*
 * Binds a NewSection into a horizontal card that is either a "more" tile or a normal video item,
 * chosen by the content's seasonId. The normal item shows a title, an optional subtitle with a
 * round portrait, and a category label that is hidden when the first cid entry has an uploader
 * face. After filling the views, bindData reads itemView.tag, reports an exposure and sets grid
 * margins the same way RecommendMoreVH does, so the tag must be set before binding. The holder
 * listens to its own focus: the title changes color and weight, and the first child is highlighted
 * when showHighlight is set.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.ScalableImageView
import com.galrator.tv.yst.widget.itembinder.utils.setHolderImageUrl
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibColorIds
import com.vallevan.lib.LibViewIds

class SeeEverydayVH(itemView: View, private val showHighlight: Boolean = false) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener {

    val img: ScalableImageView = itemView.findViewById(LibViewIds.iv_see_everyday)!!
    val title: TextView = itemView.findViewById(LibViewIds.title)!!
    val moreTitle: TextView = itemView.findViewById<TextView>(LibViewIds.tv_more_title)!!
    val subtitleLL: View = itemView.findViewById(LibViewIds.ll_subtitle)!!
    val label: TextView = itemView.findViewById(LibViewIds.subtitle_label)!!
    val moreFl: FrameLayout = itemView.findViewById(LibViewIds.fl_see_everyday_more)!!
    val subtitle: TextView = itemView.findViewById(LibViewIds.tv_subtitle)!!
    val moreSubtitle: TextView = itemView.findViewById(LibViewIds.tv_more_subtitle)!!
    /**
     * Edge length in pixels of the portrait image, passed as both its width and its height.
     */
    val px30: Int = TvUtils.getDimensionPixelSize(Dimens.px_30)
    var ivPortrait: CircleImageView = itemView.findViewById(LibViewIds.iv_portrait)!!

    var mCategory: CategoryMeta? = null

    init {
        itemView.onFocusChangeListener = this
    }

    fun bindData(data: NewSection, category: CategoryMeta?) {
        mCategory = category
        TvImageLoader.get().displayImage(ImageUrlHelper.forHorizontalCover(data.content?.cover), img)
        // Only content that is present and has seasonId exactly 0 selects the more tile. Null
        // content falls through to the normal branch, where the title is then set to null.
        if (data.content != null && data.content?.seasonId == 0L) {
            moreFl.visibility = View.VISIBLE
            title.visibility = View.GONE
            subtitleLL.visibility = View.GONE
            moreTitle.text = data.content?.title
            moreSubtitle.text = data.content?.subTitle
        } else {
            moreFl.visibility = View.GONE
            title.visibility = View.VISIBLE
            subtitleLL.visibility = View.VISIBLE
            title.text = data.content?.title
            //副标题和头像
            if (!TextUtils.isEmpty(data.content?.listSubtitle?.text)) {
                subtitle.text = data.content?.listSubtitle?.text
                subtitle.visibility = View.VISIBLE
            } else {
                subtitle.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(data.content?.listSubtitle?.icon)) {
                // Loads the icon into the circular portrait at a size of px30 by px30.
                ivPortrait.setHolderImageUrl(data.content?.listSubtitle?.icon, px30, px30, true)
                ivPortrait.visibility = View.VISIBLE
            } else {
                ivPortrait.visibility = View.GONE
            }

            // The category label is hidden when the first item has an uploader face
            val upFace: String? = data.content?.cidList?.firstOrNull()?.upper_face
            // Any non-null face hides the label, even an empty string. A missing cidList, or an
            // empty one, gives null, and then categoryName alone decides.
            if (upFace != null) {
                label.visibility = View.GONE
            } else {
                if (!TextUtils.isEmpty(data.content?.categoryName)) {
                    label.visibility = View.VISIBLE
                    label.text = data.content?.categoryName
                } else {
                    label.visibility = View.GONE
                }
            }
        }
        val tag = itemView.tag
        if (tag is NewSection) {
            val properties: MutableMap<String, String> = HashMap()
            properties["contentId"] = tag.content?.seasonId.toString()
            // The position is reported one-based, and a null content or seasonId is sent as the
            // string "null".
            properties["position"] = (tag.position + 1).toString()
            NeuronReportHelper.reportExposure("ott-platform.new-ott-hot.new-ott-hot.all.show", properties)
            if (tag.position >= 0) {
                // For example, position 3 lands in the fourth column and gets
                // item_left_margin_fourth, and because 3 < 4 it also gets first_row_bottom_margin.
                // Position 4 starts a new row with a left margin of 0 and a bottom margin of 0.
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
                if (layoutParams is RecyclerView.LayoutParams) {
                    layoutParams.leftMargin = leftMargin
                    layoutParams.bottomMargin = bottomMargin
                }
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Gaining focus makes the title bold in the focused color. Losing focus restores the
        // normal color and the regular face, and sets end ellipsizing with a marquee repeat limit
        // of -1, which means the marquee repeats without limit.
        if (hasFocus) {
            title.setTextColor(TvUtils.getColor(LibColorIds.title_focused))
            title.typeface = Typeface.DEFAULT_BOLD
        } else {
            title.setTextColor(TvUtils.getColor(LibColorIds.title_normal))
            title.typeface = Typeface.DEFAULT
            title.ellipsize = TextUtils.TruncateAt.END
            title.marqueeRepeatLimit = -1
        }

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
        fun create(parent: ViewGroup, showHighlight: Boolean = false): SeeEverydayVH {
            // The view is inflated without being attached. Its width is forced to
            // horizontal_item_width only when the parent produced RecyclerView.LayoutParams.
            val rootView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_see_everyday, parent, false)
            val layoutParams = rootView.layoutParams
            if (layoutParams is RecyclerView.LayoutParams) {
                layoutParams.width = TvUtils.getDimensionPixelSize(Dimens.horizontal_item_width)
            }
            ViewDebugHelper.debugVH(rootView, "SeeEverydayVH")
            return SeeEverydayVH(rootView, showHighlight)
        }
    }
}
