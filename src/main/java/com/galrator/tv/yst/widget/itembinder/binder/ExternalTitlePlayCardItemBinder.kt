/*
 * Extends the auto-play card binder so each card also shows an external title and a round portrait
 * image, both read from the card's extra map. The parent binds the shared play-card views first,
 * then this binder fills the two extra views, but only when the holder is the subclass this binder
 * creates.
 */
package com.galrator.tv.yst.widget.itembinder.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.utils.setHolderImageUrl
import com.vallevan.lib.Dimens
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import java.lang.ref.WeakReference

class ExternalTitlePlayCardItemBinder(
    defaultPlay: Int = 0,
    override val listener: WeakReference<AdapterListener>? = null,
    override val forbidFocusDirections: List<Int>? = null,
    override val showType: Int
) : AutoPlayCardItemBinder(defaultPlay, listener, forbidFocusDirections, showType) {
    /**
     * Read once per binder instance and passed as both width and height, so the portrait image is
     * requested as a square.
     */
    private val portraitSize =  TvUtils.getDimensionPixelSize(Dimens.external_title_portrait_size)
    override fun onBindViewHolder(holder: PlayCardHolder, item: ICardInfo) {
        super.onBindViewHolder(holder, item)
        val ext = item.cardExtra
        (holder as? ExtPlayCardHolder)?.apply {
            // A null extra map or a missing key sets an empty title, which replaces any text left
            // on a recycled holder.
            tvExternalTitle.text = ext?.get("extra_key_external_title") ?: ""
            ivExternalPortrait.setHolderImageUrl(
                ext?.get("extra_key_external_portrait"),
                portraitSize,
                portraitSize
            )
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): PlayCardHolder {
        // Ignores the inflater argument and inflates from the parent's context without attaching,
        // because the RecyclerView attaches the view itself.
        val root =
            LayoutInflater.from(parent.context).inflate(LayoutIds.item_external_title_play_card, parent, false)
        return ExtPlayCardHolder(root)
    }


    inner class ExtPlayCardHolder(itemView: View) : PlayCardHolder(itemView) {
        // Portrait 图
        val ivExternalPortrait: CircleImageView = itemView.findViewById(LibViewIds.iv_external_portrait)!!
        // title 标题
        val tvExternalTitle: TextView = itemView.findViewById(LibViewIds.tv_external_title)!!
    }
}
