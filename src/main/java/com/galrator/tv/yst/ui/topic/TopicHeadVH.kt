/*
 * Binds the full-width header row of a topic list: background image, truncated title and an
 * optional button area. create inflates the header layout, and init looks up every child view,
 * throwing if one is missing. bindItem stretches the row to screen width and fills the views from
 * a TopicDisplayItem. It also registers a focus listener that bolds the button text while the
 * button area has focus.
 */
package com.galrator.tv.yst.ui.topic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.image.TvImageLoader
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.DisplayUtil

class TopicHeadVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val shadowView1: View
    val shadowView2: View

    private val headImage: ImageView
    private val titleView: TextView
    val uperLayout: FrameLayout
    private val uperAvatar: ImageView
    val uperName: TextView

    fun bindItem(item: TopicDisplayItem) {

        // Negative left and right margins of this size pull the row out past the parent's side
        // spacing so that, together with the screen-width width below, it spans the whole display.
        val leftRightExpansion =
            TvUtils.getDimensionPixelSize(R.dimen.px_81) // 减去左右预留边距，填充全屏
        val screenWidth = DisplayUtil.getDisplayMetrics().widthPixels
        val param = itemView.layoutParams
        param?.width = screenWidth

        if (param is ViewGroup.MarginLayoutParams){
            param.leftMargin = -leftRightExpansion
            param.rightMargin = -leftRightExpansion
        }

        itemView.layoutParams = param

        // subTitle is treated as an image URL and requested at width px_1000 + px_920 and height
        // px_480. When it is null or blank, the bundled head drawable is shown.
        if (!item.subTitle.isNullOrBlank()) {
            TvImageLoader.Companion.get()
                .displayImage(
                    ImageUrlHelper.forCustom(
                        item.subTitle!!,
                        TvUtils.getDimensionPixelSize(R.dimen.px_1000) + TvUtils.getDimensionPixelSize(
                            R.dimen.px_920
                        ),
                        TvUtils.getDimensionPixelSize(R.dimen.px_480)
                    ), headImage
                )
        } else {
            headImage.setImageResource(R.drawable.bg_topic_head)
        }

        var title = item.title ?: ""
        // Titles longer than 14 characters keep their first 14 and gain "...", e.g. a 20-character
        // title shows as 17 characters.
        if (title.length > 14) {
            title = title.substring(0, 14) + "..."
        }
        titleView.text = title

        if (item.button == null) uperLayout.visibility = View.GONE
        else {
            uperLayout.visibility = View.VISIBLE

            var message: String = item.button?.message ?: ""
            // The same rule with a limit of 6: "abcdefgh" becomes "abcdef...".
            if (message.length > 6) {
                message = message.substring(0, 6) + "..."
            }
            uperName.text = message
            TvImageLoader.Companion.get().displayImage(item.button?.avatar ?: "", uperAvatar)
        }

        // Re-registered on every bind; the method reference replaces any earlier listener rather
        // than adding one.
        uperLayout.setOnFocusChangeListener(this::onTitleFocusChanged)
    }

    private fun onTitleFocusChanged(view: View, hasFocus: Boolean) {
        uperName.paint.isFakeBoldText = hasFocus
    }

    companion object {
        fun create(parent: ViewGroup): TopicHeadVH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_view_topic_head, parent, false)
            return TopicHeadVH(view)
        }
    }

    init {

        // A missing id makes findViewById return null and the !! throws, so the layout must
        // contain all of these views.
        shadowView1 = itemView.findViewById(R.id.shadow_iv_head1)!!
        shadowView2 = itemView.findViewById(R.id.shadow_iv_head2)!!

        headImage = itemView.findViewById(R.id.topc_iv_head)!!
        titleView = itemView.findViewById(R.id.topic_title)!!
        uperLayout = itemView.findViewById(R.id.topic_uper_layout)!!
        uperAvatar = itemView.findViewById(R.id.topic_uper_avatar)!!
        uperName = itemView.findViewById(R.id.topic_uper_name)!!
    }
}
