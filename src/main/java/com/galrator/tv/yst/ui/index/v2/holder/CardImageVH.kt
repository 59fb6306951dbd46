/*
 * Binds an AutoPlayCard to a vertical-cover grid cell and opens that card on demand. bind keeps
 * the card, tags first-column cells and picks either the corner-mark image or the badge. It then
 * fills the three text lines and loads the cover through ImageUrlHelper and TvImageLoader.
 * openCard later reads the kept card to navigate and to hand it to the hosting activity's
 * ZoneIndexViewModel. The focus listener set in init toggles the title's emphasis.
 */
package com.galrator.tv.yst.ui.index.v2.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.image.TvImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.ui.index.v2.ZoneIndexViewModel
import app.core.ActivityResolver
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.BadgeView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.galrator.tv.yst.widget.itembinder.utils.setHolderText

class CardImageVH(itemView: View, private val gridLayoutManager: GridLayoutManager) :
    RecyclerView.ViewHolder(itemView),
    View.OnFocusChangeListener {

    private val coverImage: SimpleDraweeView = itemView.findViewById(R.id.zone_index_card_img)!!
    private val titleText: TextView = itemView.findViewById(R.id.zone_index_card_title)!!
    private val subtitleText: TextView = itemView.findViewById(R.id.zone_index_card_subTitle)!!
    private val subtitle2Text: TextView = itemView.findViewById(R.id.zone_index_card_subTitle2)!!
    private val badgeView: BadgeView = itemView.findViewById(R.id.zone_index_card_badge)!!
    private val cornerMarkImage: SimpleDraweeView = itemView.findViewById(R.id.iv_marker)!!
    /**
     * Null until the first bind, and openCard does nothing while it is null. The private setter
     * means only bind replaces it.
     */
    var autoPlayCard: AutoPlayCard? = null
        private set


    init {
        itemView.onFocusChangeListener = this
    }

    fun bind(autoPlayCard: AutoPlayCard) {
        this.autoPlayCard = autoPlayCard
        // The span count 4 is passed directly rather than read from the layout manager. If every
        // item has span size 1, adapter position 5 gives span index 1 and the tag is cleared,
        // while position 8 gives 0 and the cell is tagged.
        val spanIndex = gridLayoutManager.spanSizeLookup.getSpanIndex(adapterPosition, 4)
        if (spanIndex == 0) {
            itemView.tag = "CardImageVH"
        } else {
            itemView.tag = null
        }
        // The corner mark and the badge share one slot: a missing or empty corner-mark link shows
        // the badge, otherwise the corner-mark image. INVISIBLE keeps the hidden view's space in
        // the layout.
        if (autoPlayCard.cornermark?.link.isNullOrEmpty()) {
            cornerMarkImage.visibility = View.INVISIBLE
            badgeView.visibility = View.VISIBLE
            badgeView.setBadge(autoPlayCard.badge)
        } else {
            cornerMarkImage.visibility = View.VISIBLE
            badgeView.visibility = View.INVISIBLE
            cornerMarkImage.loadUrlWithWrapContent(autoPlayCard.cornerMarkUrl)
        }
        titleText.setHolderText(autoPlayCard.cardTitle, true)
        // Null subtitles are replaced by empty strings, so each bind passes a value for both
        // subtitle lines.
        subtitle2Text.setHolderText(autoPlayCard.subtitle2 ?: "")
        subtitleText.setHolderText(autoPlayCard.subtitle ?: "")
        TvImageLoader.get().displayImage(ImageUrlHelper.forZoneIndexVerticalCover(autoPlayCard.cardCover), coverImage)
    }

    /**
     * Needs an activity found from itemView, and without one nothing happens. Navigation through
     * AutoPlayUtils.goto runs first, then the same card is given to that activity's
     * ZoneIndexViewModel.
     */
    fun openCard() {
        ActivityResolver.findActivity(itemView)?.let {
            autoPlayCard?.let {card ->   with(AutoPlayUtils) { card.goto(it, true) } }
            autoPlayCard?.let {card ->  ZoneIndexViewModel.obtain(it).setPlayCard(card) }
        }
    }

    /**
     * Focus toggles fake bold and switches between white_text and white_text_70 on the title only;
     * the subtitles keep their colours.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            titleText.paint.isFakeBoldText = true
            titleText.setTextColor(ContextCompat.getColor(v.context, R.color.white_text))
        } else {
            titleText.paint.isFakeBoldText = false
            titleText.setTextColor(ContextCompat.getColor(v.context, R.color.white_text_70))
        }
    }

    companion object {
        fun create(parent: ViewGroup, gridLayoutManager: GridLayoutManager): CardImageVH {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_view_item_zone_index_card, parent, false)
            ViewDebugHelper.debugVH(itemView, "CardImageVH")
            return CardImageVH(itemView, gridLayoutManager)
        }
    }
}
