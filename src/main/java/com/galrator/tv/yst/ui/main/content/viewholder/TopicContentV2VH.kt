/*
 * Binds a topic card that shows one to three sub-contents side by side. Each slot has a cover
 * image, an optional overlay image, a title, and either a corner marker or a badge. bindData
 * counts the sub-contents and sets layoutType through updateLayoutForItems. It then loads images
 * whose URL form depends on that type, so the layout must be updated before any image is loaded.
 * Each item container carries its content as its tag, which onClick reads to jump and report and
 * onFocusChange reads to decide on highlighting. Focus also schedules a delayed title marquee
 * through stored Runnables that are cancelled when focus leaves.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.HighlightUtils
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.ui.main.content.NewSection
import com.galrator.tv.yst.ui.main.content.jump
import com.galrator.tv.yst.widget.BadgeView
import com.galrator.tv.yst.widget.ScalableImageView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds
import tv.danmaku.android.log.BLog

/**
 * Holder for one topic card row. showHighlight decides whether onFocusChange draws a highlight,
 * and fromSpmid is kept as passed in.
 */
class TopicContentV2VH(
    itemView: View,
    private val showHighlight: Boolean = false,
    val fromSpmid: String
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Shows the trimmed section title; bindData also uses it to choose the card's top margin.
     */
    private val titleView: TextView = itemView.findViewById(LibViewIds.title)!!
    /**
     * Row that contains the item slots; its height is switched between plain and overlay sizes for
     * each layout type.
     */
    private val multiLayout: LinearLayout = itemView.findViewById(LibViewIds.layout_multi)!!

    /**
     * Slot one: item1 is the clickable, focusable container and holds the bound content as its
     * tag. item1Inside takes the background and height, img1 shows the cover and img2 the overlay.
     * Slots two and three repeat this with img3/img4 and img5/img6.
     */
    private val item1: View = itemView.findViewById(LibViewIds.item_1)!!
    private val item1Inside: View = itemView.findViewById(LibViewIds.item_inside_1)!!
    private val item1Title: TextView = itemView.findViewById(LibViewIds.item1_title)!!
    private val img1: ScalableImageView = itemView.findViewById(LibViewIds.img1)!!
    private val img2: ScalableImageView = itemView.findViewById(LibViewIds.img2)!!

    private val item2: View = itemView.findViewById(LibViewIds.item_2)!!
    private val item2Inside: View = itemView.findViewById(LibViewIds.item_inside_2)!!
    private val item2Title: TextView = itemView.findViewById(LibViewIds.item2_title)!!
    private val img3: ScalableImageView = itemView.findViewById(LibViewIds.img3)!!
    private val img4: ScalableImageView = itemView.findViewById(LibViewIds.img4)!!
    private val item3: View = itemView.findViewById(LibViewIds.item_3)!!
    private val item3Inside: View = itemView.findViewById(LibViewIds.item_inside_3)!!
    private val item3Title: TextView = itemView.findViewById(LibViewIds.item3_title)!!
    private val img5: ScalableImageView = itemView.findViewById(LibViewIds.img5)!!
    private val img6: ScalableImageView = itemView.findViewById(LibViewIds.img6)!!
    /**
     * Spacer shown only when no item has an overlay and the section has a title.
     */
    private val viewSpace: View = itemView.findViewById(LibViewIds.view_space)!!
    /**
     * Hold each slot's title; set to INVISIBLE rather than GONE when that title is empty.
     */
    private val titleLayout1: LinearLayout = itemView.findViewById(LibViewIds.layout_title_1)!!
    private val titleLayout2: LinearLayout = itemView.findViewById(LibViewIds.layout_title_2)!!
    private val titleLayout3: LinearLayout = itemView.findViewById(LibViewIds.layout_title_3)!!

    /**
     * For each slot exactly one of badge or marker is shown after binding: the marker when a
     * corner mark URL exists, otherwise the badge.
     */
    private val badge1: BadgeView = itemView.findViewById(LibViewIds.tv_badge_big_1)!!
    private val badge2: BadgeView = itemView.findViewById(LibViewIds.tv_badge_big_2)!!
    private val badge3: BadgeView = itemView.findViewById(LibViewIds.tv_badge_big_3)!!
    private val marker1: SimpleDraweeView = itemView.findViewById(LibViewIds.iv_marker1)!!
    private val marker2: SimpleDraweeView = itemView.findViewById(LibViewIds.iv_marker2)!!
    private val marker3: SimpleDraweeView = itemView.findViewById(LibViewIds.iv_marker3)!!

    /**
     * Sent as "scmid" in the region card click report; a null value becomes the text "null"
     * through toString.
     */
    private var scmid: String? = ""
    /**
     * Supplies tid, spmid and name for jumps and reports; when null, jump gets tid 0 and an empty
     * spmid.
     */
    var mCategory: CategoryMeta? = null
    /**
     * Bound section, read on click for regionScenePage and the title's regionSceneModule.
     */
    private var section: NewSection? = null
    /**
     * Top margin taken once at construction. A bind with no title replaces the margin, and a later
     * bind with a title restores this value.
     */
    private val defaultTopMargin: Int =
        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    /**
     * Kept as fields so that the same instance posted on focus gain can be removed on focus loss;
     * a new lambda would not match the pending one.
     */
    val delayMarquee1 = Runnable { enableTitle1Marquee() }
    val delayMarquee2 = Runnable { enableTitle2Marquee() }
    val delayMarquee3 = Runnable { enableTitle3Marquee() }

    companion object {
        /**
         * Each type equals the number of visible slots; layoutType becomes 0 when the list is
         * empty, and no branch matches that value.
         */
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3

        /**
         * Inflates the topic_content_v2 layout without attaching it, so the RecyclerView attaches
         * it, and passes it through the debug helper before wrapping it.
         */
        fun create(
            parent: ViewGroup,
            showHighlight: Boolean = false,
            fromSpmid: String = "",
            showVipFocus: Boolean? = false
        ): TopicContentV2VH {
            val view = LayoutInflater.from(
                parent.context
            ).inflate(LayoutIds.topic_content_v2, parent, false)
            ViewDebugHelper.debugVH(view, "TopicContentV2VH")
            return TopicContentV2VH(view, showHighlight, fromSpmid)
        }
    }

    /**
     * Picks the cover URL form that matches the current slot count; with layoutType 0 no image is
     * requested.
     */
    private fun loadTopicImage(url: String?, view: ImageView) {
        when (layoutType) {
            TYPE_ONE -> {
                TvImageLoader.get().displayImage(ImageUrlHelper.forTopicV2OneHeader(url), view)
            }

            TYPE_TWO -> {
                TvImageLoader.get().displayImage(ImageUrlHelper.forTopicV2TowHeader(url), view)
            }

            TYPE_THREE -> {
                TvImageLoader.get().displayImage(ImageUrlHelper.forTopicV2ThreeHeader(url), view)
            }
        }
    }

    /**
     * Same choice as loadTopicImage, but for the overlay image URL forms.
     */
    private fun loadTopicOverlayImage(url: String?, view: ImageView) {
        when (layoutType) {
            TYPE_ONE -> {
                TvImageLoader.get()
                    .displayImage(ImageUrlHelper.forTopicV2OneHeaderOverlay(url), view)
            }

            TYPE_TWO -> {
                TvImageLoader.get()
                    .displayImage(ImageUrlHelper.forTopicV2TowHeaderOverlay(url), view)
            }

            TYPE_THREE -> {
                TvImageLoader.get()
                    .displayImage(ImageUrlHelper.forTopicV2ThreeHeaderOverlay(url), view)
            }
        }
    }

    /**
     * Set by updateLayoutForItems on every bind with data, before any image load reads it.
     */
    private var layoutType = TYPE_ONE

    /**
     * Shows as many slots as there are sub-contents, capped at three, and sizes titles, inner
     * views and the row for that count and for overlay mode.
     */
    private fun updateLayoutForItems(
        sourceList: ArrayList<NewSection.NewSubContent>,
        haveTitle: Boolean,
        overImg: Boolean
    ) {
        val n = sourceList.size
        // Example: 5 items gives TYPE_THREE, and only the first three are bound; 2 gives TYPE_TWO;
        // 0 gives 0, which leaves slot visibility as the previous bind set it.
        layoutType =
            if (n > 2) TYPE_THREE else if (n > 1) TYPE_TWO else if (n > 0) TYPE_ONE else 0
        // All badges start hidden; bindData shows each one again only for a filled slot without a
        // marker.
        badge1.visibility = View.GONE
        badge2.visibility = View.GONE
        badge3.visibility = View.GONE
        when (layoutType) {
            TYPE_ONE -> {
                item1.visibility = View.VISIBLE
                item2.visibility = View.GONE
                item3.visibility = View.GONE
                item1Title.layoutParams = (item1Title.layoutParams as LinearLayout.LayoutParams).apply {
                    // A single item's title spans the start, middle and end widths added together,
                    // the full row.
                    width = (TvUtils.getDimensionPixelSize(Dimens.topic_one_title_width_start)
                            + TvUtils.getDimensionPixelSize(Dimens.topic_one_title_width_middle)
                            + TvUtils.getDimensionPixelSize(Dimens.topic_one_title_width_end))
                }
                item1Inside.layoutParams = (item1Inside.layoutParams as FrameLayout.LayoutParams).apply {
                    height = TvUtils.getDimensionPixelSize(Dimens.topic_item_height)
                }
                // Overlay mode makes the row taller so the overlay image fits; without it, the row
                // matches the item height.
                multiLayout.layoutParams = (multiLayout.layoutParams as RelativeLayout.LayoutParams).apply {
                    height = TvUtils.getDimensionPixelSize(
                        if (overImg) Dimens.topic_overlay_layout_height else Dimens.topic_item_height
                    )
                }
            }

            TYPE_TWO -> {
                item1.visibility = View.VISIBLE
                item2.visibility = View.VISIBLE
                item3.visibility = View.GONE
                // With two slots, the second is the last visible item, and its right focus target
                // is set to itself.
                item2.nextFocusRightId = LibViewIds.item_2
                item1Title.layoutParams = (item1Title.layoutParams as LinearLayout.LayoutParams).apply {
                    width = TvUtils.getDimensionPixelSize(Dimens.topic_two_title_width)
                }
                item2Title.layoutParams = (item2Title.layoutParams as LinearLayout.LayoutParams).apply {
                    width = TvUtils.getDimensionPixelSize(Dimens.topic_two_title_width)
                }
                // both inside views get item1's layout params
                val insideParams = (item1Inside.layoutParams as FrameLayout.LayoutParams).apply {
                    height = TvUtils.getDimensionPixelSize(Dimens.topic_item_height)
                }
                // Both inner views now share one LayoutParams object, so a later change to either
                // one's params also applies to the other.
                item1Inside.layoutParams = insideParams
                item2Inside.layoutParams = insideParams
                multiLayout.layoutParams = (multiLayout.layoutParams as RelativeLayout.LayoutParams).apply {
                    height = TvUtils.getDimensionPixelSize(
                        if (overImg) Dimens.topic_overlay_layout_height else Dimens.topic_item_height
                    )
                }
            }

            TYPE_THREE -> {
                item1.visibility = View.VISIBLE
                item2.visibility = View.VISIBLE
                item3.visibility = View.VISIBLE
                // With three slots, right focus from the second slot moves on to the third.
                item2.nextFocusRightId = LibViewIds.item_3
                // all three titles get item1's layout params
                item1Title.layoutParams = (item1Title.layoutParams as LinearLayout.LayoutParams).apply {
                    width = TvUtils.getDimensionPixelSize(Dimens.topic_three_title_width)
                }
                // The three titles end up sharing one params object set to the three-column width.
                item2Title.layoutParams = (item1Title.layoutParams as LinearLayout.LayoutParams).apply {
                    width = TvUtils.getDimensionPixelSize(Dimens.topic_three_title_width)
                }
                item3Title.layoutParams = (item1Title.layoutParams as LinearLayout.LayoutParams).apply {
                    width = TvUtils.getDimensionPixelSize(Dimens.topic_three_title_width)
                }
                // Three-column slots use a shorter item height than the one- and two-slot layouts.
                val insideParams = (item1Inside.layoutParams as FrameLayout.LayoutParams).apply {
                    height = TvUtils.getDimensionPixelSize(Dimens.topic_three_item_height)
                }
                item1Inside.layoutParams = insideParams
                item2Inside.layoutParams = insideParams
                item3Inside.layoutParams = insideParams
                multiLayout.layoutParams = (multiLayout.layoutParams as RelativeLayout.LayoutParams).apply {
                    height = TvUtils.getDimensionPixelSize(
                        if (overImg) Dimens.topic_three_overlay_layout_height else Dimens.topic_three_item_height
                    )
                }
            }
        }
    }

    /**
     * The holder itself handles clicks and focus changes for all three slot containers, switching
     * on the view id or tag.
     */
    init {
        item1.setOnClickListener(this)
        item2.setOnClickListener(this)
        item3.setOnClickListener(this)
        item1.onFocusChangeListener = this
        item2.onFocusChangeListener = this
        item3.onFocusChangeListener = this
    }

    /**
     * Sends the region card click event when the section has a region scene page; the scene fields
     * come from the section, its title and the clicked content.
     */
    private fun reportRegionCardClick(
        regionScenePage: String,
        regionSceneModule: String,
        regionSceneCard: String
    ) {
        val params: Map<String, String?> = mapOf(
            "region_scene_page" to regionScenePage,
            "region_scene_module" to regionSceneModule,
            "region_scene_card" to regionSceneCard,
            "scmid" to scmid.toString()
        )
        // The map is cast to non-null values; scmid cannot be null here because toString turns
        // null into text.
        NeuronReportHelper.reportClick("ott-platform.ott-region.card.all.click", params as Map<String, String>)
    }

    /**
     * Stores category, section and scmid for later click handling, then lays out and fills the
     * slots. When data is null, only the stored fields and backgrounds change, and the slots keep
     * what an earlier bind showed.
     */
    fun bindData(
        data: NewSection?,
        category: CategoryMeta?,
        scmid: String? = "",
        showVipFocus: Boolean = false
    ) {
        this.mCategory = category
        this.section = data
        this.scmid = scmid
        // Order of preference is reportName, then title, then the literal "NULL". Example: a blank
        // reportName with the title "Anime" gives "Anime".
        val reportTitle = if (data?.title?.reportName.isNullOrBlank()) {
            if (data?.title?.title.isNullOrBlank()) "NULL" else data?.title?.title
        } else {
            data?.title?.reportName
        }
        // The VIP background is applied to all three inner views, whether or not a slot is
        // visible.
        val insideBgDrawable =
            if (showVipFocus) LibDrawableIds.topic_item_inside_vip_bg else LibDrawableIds.topic_item_inside_bg
        item1Inside.setBackgroundResource(insideBgDrawable)
        item2Inside.setBackgroundResource(insideBgDrawable)
        item3Inside.setBackgroundResource(insideBgDrawable)
        if (data != null) {
            // The whole section is stored as the row's tag, while each slot's tag holds only its
            // own content.
            itemView.tag = data
            val title = data.title?.title?.trim()
            val haveTitle = !TextUtils.isEmpty(title)
            // The cast requires the holder to sit in a GridLayoutManager; a missing title swaps in
            // a separate top margin.
            if (!haveTitle) {
                (itemView.layoutParams as GridLayoutManager.LayoutParams).topMargin =
                    TvUtils.getDimensionPixelSize(Dimens.topic_no_title_top_margin)
            } else {
                (itemView.layoutParams as GridLayoutManager.LayoutParams).topMargin = defaultTopMargin
            }
            titleView.text = title
            var overImg = false
            // Every item gets the report title. The whole card uses overlay layout as soon as any
            // one item has an overImg.
            for (subContent in data.subContent) {
                subContent.content?.reportTitle = reportTitle
                if (!TextUtils.isEmpty(subContent.content?.overImg)) {
                    overImg = true
                }
            }
            // The layout must be updated here, because the image loads below depend on the
            // layoutType it sets.
            updateLayoutForItems(data.subContent, haveTitle, overImg)
            // Without an overlay, the overlay images are hidden so that only covers show.
            if (!overImg) {
                img2.visibility = View.GONE
                img4.visibility = View.GONE
                img6.visibility = View.GONE
                viewSpace.visibility = if (haveTitle) View.VISIBLE else View.GONE
            } else {
                img2.visibility = View.VISIBLE
                img4.visibility = View.VISIBLE
                img6.visibility = View.VISIBLE
            }
            // Each slot is filled only when its index exists, matching the slots
            // updateLayoutForItems made visible.
            if (data.subContent.size > 0) {
                val subItem = data.subContent[0].content
                loadTopicImage(subItem?.cover, img1)
                if (overImg) {
                    img2.visibility = View.VISIBLE
                    // The overlay is loaded for this slot whenever any item has one; the content's
                    // own overImg may be empty.
                    loadTopicOverlayImage(subItem?.overImg, img2)
                }
                item1Title.text = subItem?.title
                titleLayout1.visibility =
                    if (TextUtils.isEmpty(subItem?.title)) View.INVISIBLE else View.VISIBLE
                // Tagging the container with the content lets onClick and onFocusChange find it
                // without looking it up by position.
                item1.tag = subItem
                badge1.visibility = View.VISIBLE
                if (subItem?.cornerMarkUrl
                        .isNullOrEmpty()
                ) { // marker > badgeInfo
                    marker1.visibility = View.INVISIBLE
                    badge1.visibility = View.VISIBLE
                    // A missing dataType falls back to 0 when the badge is drawn.
                    badge1.setBadge(subItem?.dataType ?: 0, subItem?.badge)
                } else {
                    marker1.visibility = View.VISIBLE
                    badge1.visibility = View.INVISIBLE
                    marker1.loadUrlWithWrapContent(subItem?.cornerMarkUrl)
                }
            }
            if (data.subContent.size > 1) {
                // Second slot, filled in the same way as the first using img3 and img4.
                val subItem = data.subContent[1].content
                loadTopicImage(subItem?.cover, img3)
                if (overImg) {
                    img4.visibility = View.VISIBLE
                    loadTopicOverlayImage(subItem?.overImg, img4)
                }
                item2Title.text = subItem?.title
                titleLayout2.visibility =
                    if (TextUtils.isEmpty(subItem?.title)) View.INVISIBLE else View.VISIBLE
                item2.tag = subItem
                if (subItem?.cornerMarkUrl
                        .isNullOrEmpty()
                ) { // marker > badgeInfo
                    marker2.visibility = View.INVISIBLE
                    badge2.visibility = View.VISIBLE
                    badge2.setBadge(subItem?.dataType ?: 0, subItem?.badge)
                } else {
                    marker2.visibility = View.VISIBLE
                    badge2.visibility = View.INVISIBLE
                    marker2.loadUrlWithWrapContent(subItem?.cornerMarkUrl)
                }
            }
            if (data.subContent.size > 2) {
                // Third slot, filled in the same way using img5 and img6.
                val subItem = data.subContent[2].content
                loadTopicImage(subItem?.cover, img5)
                if (overImg) {
                    img6.visibility = View.VISIBLE
                    loadTopicOverlayImage(subItem?.overImg, img6)
                }
                item3Title.text = subItem?.title
                titleLayout3.visibility =
                    if (TextUtils.isEmpty(subItem?.title)) View.INVISIBLE else View.VISIBLE
                item3.tag = subItem
                if (subItem?.cornerMarkUrl
                        .isNullOrEmpty()
                ) { // marker > badgeInfo
                    badge3.visibility = View.VISIBLE
                    marker3.visibility = View.INVISIBLE
                    badge3.setBadge(subItem?.dataType ?: 0, subItem?.badge)
                } else {
                    marker3.visibility = View.VISIBLE
                    badge3.visibility = View.INVISIBLE
                    marker3.loadUrlWithWrapContent(subItem?.cornerMarkUrl)
                }
            }
        }
    }

    /**
     * Called from delayMarquee1 after the delay, so a title scrolls only while its slot stays
     * focused.
     */
    private fun enableTitle1Marquee() {
        item1Title.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    private fun enableTitle2Marquee() {
        item2Title.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    private fun enableTitle3Marquee() {
        item3Title.ellipsize = TextUtils.TruncateAt.MARQUEE
    }

    /**
     * On focus gain, posts the marquee Runnable to handler 0 with a 1000 ms delay. On loss,
     * removes it if still pending and restores end ellipsis. Setting isSelected starts or stops
     * the TextView marquee, which only scrolls while the view is selected or focused.
     */
    fun focusToTitleMarqueen(tv: TextView, runnable: Runnable, hasFocus: Boolean) {
        if (hasFocus) {
            HandlerThreads.postDelayed(
                0,
                runnable,
                1000
            )
        } else {
            HandlerThreads.remove(0, runnable)
            tv.ellipsize = TextUtils.TruncateAt.END
        }
        tv.isSelected = hasFocus
    }

    /**
     * Handles clicks only on views whose tag is a MainRecommendV3.Data, which bindData sets on the
     * slot containers.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        val mActivity = TvUtils.getWrapperActivity(v.context)
        if (v.tag is MainRecommendV3.Data) {
            val data = v.tag as MainRecommendV3.Data
            // The jump happens before reporting, using the category's tid and spmid or their
            // defaults.
            data.jump(mActivity, mCategory?.tid ?: 0, mCategory?.spmid ?: "")
            // A non-empty regionScenePage routes the event to the region card report; otherwise
            // one of the two edition events is sent.
            if (!TextUtils.isEmpty(section?.regionScenePage)) {
                val regionScenePage = section?.regionScenePage ?: ""
                val regionSceneModule = section?.title?.regionSceneModule ?: ""
                val regionSceneCard = data.regionSceneCard
                reportRegionCardClick(regionScenePage, regionSceneModule, regionSceneCard)
            } else {
                // A null category gives the text "null" for regionid and region through toString.
                val params: Map<String, String?> = mapOf(
                    "regionid" to mCategory?.tid.toString(),
                    "title" to (data.reportTitle ?: ""),
                    "region" to mCategory?.name.toString()
                )
                // Recommend categories report as a home edition click; all others report as a
                // region edition click.
                if (mCategory?.isRecommend() == true) {
                    NeuronReportHelper.reportClick(
                        "ott-platform.ott-home.edition.all.click",
                        params as Map<String, String>
                    )
                } else {
                    NeuronReportHelper.reportClick(
                        "ott-platform.ott-region.edition.all.click",
                        params as Map<String, String>
                    )
                }
            }
        }
    }

    /**
     * For the slot that changed focus, toggles its title marquee. The cover's parent is chosen for
     * highlighting only when that slot's content has a blank overlay, so overlay cards never get a
     * highlight.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (v == null) return
        var selected: View? = null
        when (v.id) {
            LibViewIds.item_1 -> {
                BLog.e("topic get", "item_1 $hasFocus")
                if (img1.parent != null) {
                    var data = item1.tag as? MainRecommendV3.Data
                    // With no tag, or a tag that is not MainRecommendV3.Data, data is null and
                    // isNullOrBlank is true, so the cover parent is still selected.
                    if (data?.overImg.isNullOrBlank()) selected = img1.parent as View
                }
                focusToTitleMarqueen(item1Title, delayMarquee1, hasFocus)
            }

            LibViewIds.item_2 -> {
                BLog.e("topic get", "item_2 $hasFocus")
                if (img3.parent != null) {
                    var data = item2.tag as? MainRecommendV3.Data
                    if (data?.overImg.isNullOrBlank()) selected = img3.parent as View
                }
                focusToTitleMarqueen(item2Title, delayMarquee2, hasFocus)
            }

            LibViewIds.item_3 -> {
                BLog.e("topic get", "item_3 $hasFocus")
                if (img5.parent != null) {
                    var data = item3.tag as? MainRecommendV3.Data
                    if (data?.overImg.isNullOrBlank()) selected = img5.parent as View
                }
                focusToTitleMarqueen(item3Title, delayMarquee3, hasFocus)
            }
        }
        // Nothing to highlight for overlay items or views with other ids.
        if (selected == null) return
        // The highlight is shown on focus gain and hidden on loss only when the holder was created
        // with showHighlight.
        if (showHighlight) {
            if (hasFocus) {
                HighlightUtils.showHighlight(selected)
            } else {
                HighlightUtils.hideHighlight(selected)
            }
        }
    }
    /**
     * Gives the first slot as the view that should receive focus when the card is entered.
     */
    fun requestFocusView(): View {
        return item1
    }
}
