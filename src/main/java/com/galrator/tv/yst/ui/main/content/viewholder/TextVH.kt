/*
 * A RecyclerView view holder for a card that shows either a plain title or a cover image, with an
 * optional overlay background and channel title. It makes text bold on focus and can start a
 * delayed marquee with a highlight. On click it reports the click and navigates. create inflates
 * the layout, and init registers the holder as its own focus and click listener. bindData picks
 * the display mode. The click handler reads its data from the view's tag, not from bindData's
 * argument, so content, pageParams and scmid must be set from outside beforehand.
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
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.jump
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds

class TextVH(
    itemView: View,
    private val showHighlight: Boolean = false,
    val showVipFocus: Boolean = false,
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener {

    var content: NewSection? = null
    var text: FrameLayout = itemView.findViewById(LibViewIds.text)!!
    val name: TextView = itemView.findViewById(LibViewIds.name)!!
    val coverBg: SimpleDraweeView = itemView.findViewById(LibViewIds.channel_sv_bg)!!
    val cover: SimpleDraweeView = itemView.findViewById(LibViewIds.channel_sv_img)!!
    val channelTitle: TextView = itemView.findViewById(LibViewIds.channel_sv_title)!!
    var mZoneId: Int? = null
    var pageParams: String? = null
    var scmid: String? = null
    /**
     * Runs 1000 ms after focus is gained, and only when showHighlight is set. The scrolling also
     * depends on name.isSelected being true, which onFocusChange keeps in step with focus.
     */
    val delayMarquee = Runnable {
        name.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    init {
        itemView.onFocusChangeListener = this
        itemView.setOnClickListener(this)
    }


    /**
     * The display mode depends on cover and overImg. Both present: two images, the item background
     * and the channel title are shown, and name is hidden. Cover only: just the cover is shown. No
     * cover, even if overImg is present: the full-text background and name are shown.
     */
    private fun bindCover(data: MainRecommendV3.Data?) {
        var drawable = itemView.context.resources.getDrawable(if (showVipFocus) LibDrawableIds.selector_textvh_item_vip_bg else LibDrawableIds.selector_textvh_item_bg)
        var drawable1 = itemView.context.resources.getDrawable(LibDrawableIds.selector_textvh_item_fulltext_bg)

        // For example, cover "a" with overImg "" fails this check and matches the next branch. A
        // null data reaches the last branch.
        if (!data?.cover.isNullOrEmpty() && !data?.overImg.isNullOrEmpty()) {
            val bg = ImageUrlHelper.forCustomDimen(data?.overImg, Dimens.over_img_width, Dimens.over_img_height)
            TvImageLoader.get().displayImage(bg, coverBg)
            val cover2 = ImageUrlHelper.forChannelBgCover(data?.cover)
            TvImageLoader.get().displayImage(cover2, cover)
            coverBg.visibility = View.VISIBLE
            cover.visibility = View.VISIBLE
            text.background = drawable
            channelTitle.text = data?.title
            channelTitle.visibility = View.VISIBLE
            name.visibility = View.GONE
        } else if (!data?.cover.isNullOrEmpty() && data?.overImg.isNullOrEmpty()) {
            val cover2 = ImageUrlHelper.forChannelBgCover(data?.cover)
            TvImageLoader.get().displayImage(cover2, cover)
            cover.visibility = View.VISIBLE
            coverBg.visibility = View.GONE
            text.background = drawable
            channelTitle.visibility = View.GONE
            name.visibility = View.GONE
        } else {
            text.background = drawable1
            channelTitle.visibility = View.GONE
            cover.visibility = View.GONE
            coverBg.visibility = View.GONE
            name.visibility = View.VISIBLE
        }
    }

    fun bindData(data: MainRecommendV3.Data?, zoneId: Int) {
        // The title is always written to name, even when the cover modes hide it.
        name.text = data?.title
        mZoneId = zoneId
        bindCover(data)
    }

    override fun onClick(v: View) {
        val tag = v.tag
        // With no wrapper activity, nothing is reported and no jump happens.
        val activity = TvUtils.getWrapperActivity(v.context) ?: return
        // A tag of any other type gives null data. The click is still reported, with an empty card
        // value, but the jump is skipped.
        val data = when (tag) {
            is NewSection -> tag.content
            is MainRecommendV3.Data -> tag
            else -> null
        }

        val regionSceneCard: String = data?.regionSceneCard ?: ""
        NewSection.reportClick(pageParams, content?.title?.regionSceneModule, regionSceneCard, scmid ?: "")
        // Falls back to zone 0 if bindData has not run yet.
        data?.jump(activity, mZoneId ?: 0)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // channelTitle's typeface changes only while it is visible, but name's changes every
            // time.
            if (channelTitle.visibility == View.VISIBLE) channelTitle.typeface = Typeface.DEFAULT_BOLD
            name.typeface = Typeface.DEFAULT_BOLD
        } else {
            if (channelTitle.visibility == View.VISIBLE) channelTitle.typeface = Typeface.DEFAULT
            name.typeface = Typeface.DEFAULT
        }

        if (showHighlight) {
            if (hasFocus) {
                HandlerThreads.postDelayed(0, delayMarquee, 1000L)
                HighlightUtils.showHighlight(v)
            } else {
                // Cancels a pending marquee so that a quick focus pass leaves no scrolling behind.
                // The ellipsis then returns to END.
                HandlerThreads.remove(0, delayMarquee)
                name.ellipsize = TextUtils.TruncateAt.END
                HighlightUtils.hideHighlight(v)
            }
        }
        // Runs whether or not showHighlight is set.
        name.isSelected = hasFocus
    }

    companion object {
        fun create(parent: ViewGroup, showHighlight: Boolean = false, showVipFocus: Boolean = false): TextVH {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            val root = LayoutInflater.from(parent.context).inflate(LayoutIds.item_text_vh, parent, false)
            ViewDebugHelper.debugVH(root, "TextVH")
            return TextVH(root, showHighlight, showVipFocus)
        }
    }
}
