/*
 * Binds ICardInfo items into video cards for a multitype RecyclerView adapter, with subclasses
 * supplying the layout and optionally taking over the title. onCreateViewHolder inflates layoutRes
 * into a CardHolder, which looks up its views once and registers itself for clicks, long clicks
 * and focus changes. onBindViewHolder fills those views from the item and its string map
 * cardExtra, then reports the shown position. Click, long-click and focus events go with the
 * adapter position to an AdapterListener held weakly, so they stop being forwarded once it is
 * collected.
 */
package com.galrator.tv.yst.widget.itembinder.binder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.BadgeView
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent
import com.galrator.tv.yst.widget.itembinder.utils.setHolderImageUrl
import com.galrator.tv.yst.widget.itembinder.utils.setHolderText
import com.galrator.tv.yst.widget.itembinder.utils.setHolderVisibility
import com.vallevan.lib.Dimens
import com.vallevan.lib.LibDrawableIds
import com.vallevan.lib.LibViewIds

import java.lang.ref.WeakReference

/**
 * The flags are open so subclasses can override them: showInfo hides the info line, showUpFace
 * forces the portrait off, and showEpisode swaps in the episode subtitle and skips label binding.
 */
@Suppress("LeakingThis", "SetTextI18n")
abstract class BaseVideoInfoItemBinder(
    open val listener: WeakReference<AdapterListener>? = null,
    open val forbidFocusDirections: List<Int>? = null,
    open val showInfo: Boolean = true,
    open var showUpFace: Boolean = true, // 是否显示主播人像
    open var showEpisode: Boolean = false, // 是否是合集内容
) :
    ItemViewBinder<ICardInfo, BaseVideoInfoItemBinder.CardHolder>() {
    // 默认的宽高
    open val coverWidth = TvUtils.getDimensionPixelSize(Dimens.cover_width)
    open val coverHeight = TvUtils.getDimensionPixelSize(Dimens.cover_height)
    /**
     * The portrait is requested square, with this value as both width and height.
     */
    private val portraitWidth = TvUtils.getDimensionPixelSize(Dimens.portrait_width)
    /**
     * Left margin given to tvInfo only while tvLabel is visible.
     */
    private val px10 = TvUtils.getDimensionPixelSize(Dimens.px_10)
    /**
     * The layout must contain every view CardHolder asserts with !!, or building the holder
     * throws.
     */
    abstract val layoutRes: Int

    override fun onBindViewHolder(holder: CardHolder, item: ICardInfo) {
        // Under the names its readers (history, search cards) look them up by.
        holder.itemView.setTag(R.id.item_data, item)
        holder.itemView.setTag(R.id.position, holder.adapterPosition)

        val cardExtra = item.cardExtra

        // A subclass returning true from supportRichSpan must set the title itself, because this
        // method then leaves it untouched.
        if (!supportRichSpan()) {
            holder.tvTitle.setHolderText(item.cardTitle)
        }
        // A recycled holder may be bound while focused or unfocused, so the title weight follows
        // the current focus rather than the last onFocusChange.
        holder.tvTitle.typeface = if (holder.itemView.hasFocus()) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        if (showEpisode) {
            holder.tvSubTitle.setHolderText(item.episodeSubtitle)
        } else {
            holder.tvSubTitle.setHolderText(item.cardSubTitle)
        }
        if (showInfo) {
            holder.tvInfo.setHolderText(item.cardInfo)
        } else {
            holder.tvInfo.visibility = View.GONE
        }

        // A missing or non-numeric value gives null, so the bar is reset to 0 and hidden; "42"
        // shows the bar at 42.
        val progress = cardExtra?.get("extra_key_progress")?.toIntOrNull()
        holder.pbHistory.progress = progress ?: 0
        holder.pbHistory.setHolderVisibility {
            progress != null
        }
        // Only the exact string "true" matches, and it hides the subtitle as well as the portrait.
        if ("true" == cardExtra?.get("extra_key_not_show_up_face")) {
            holder.ivPortrait.visibility = View.GONE
            holder.tvSubTitle.visibility = View.GONE
        } else {
            holder.ivPortrait.visibility = View.VISIBLE
            holder.ivPortrait.setHolderImageUrl(item.cardPortrait, portraitWidth, portraitWidth)
        }
        // Runs after the extra check, so the portrait stays hidden even though its URL may already
        // have been set above.
        if (!showUpFace) {
            holder.ivPortrait.visibility = View.GONE
        }
        holder.ivCover.setHolderImageUrl(
            item.cardCover,
            coverWidth,
            coverHeight,
            true,
            LibDrawableIds.cover_placeholder
        )
        // Must run before the badge branch, which reads the live badge's visibility.
        holder.showLiveBadge(item)
        // Corner mark and badge exclude each other. Without a mark URL the badge shows only with
        // corner text and a live badge that is GONE; if the layout has no live badge, null == GONE
        // is false and the badge stays hidden.
        if (item.cornerMarkUrl.isNullOrEmpty()) {
            holder.badge.setHolderVisibility { !item.badge?.cornerText.isNullOrEmpty() &&
                    holder.liveBadge?.visibility == View.GONE }
            holder.ivMarker?.visibility = View.INVISIBLE
            item.badge?.let {
                holder.badge.setBadge(it)
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            holder.badge.visibility = View.INVISIBLE
            holder.ivMarker?.visibility = View.VISIBLE
            holder.ivMarker.loadUrlWithWrapContent(item.cornerMarkUrl)
        }

        if (!showEpisode) {
            holder.tvLabel.setHolderText(cardExtra?.get("extra_key_label"))
        }
        (holder.tvInfo.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.leftMargin = if (holder.tvLabel.isGone) 0 else px10
            holder.tvInfo.layoutParams = it
        }
        holder.tvDuration.setHolderText(cardExtra?.get("extra_key_duration"))
        // The spacer is hidden only when both label and info are gone.
        holder.spaceInfo.visibility = if (holder.tvLabel.isGone && holder.tvInfo.isGone) View.GONE else View.VISIBLE
        // Called last, after every view has been filled.
        listener?.get()?.onItemShow(holder.adapterPosition, holder.itemView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CardHolder {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the view itself.
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        ViewDebugHelper.debugVH(view, "BaseVideoInfoItemBinder")
        return CardHolder(view)
    }

    open fun supportRichSpan(): Boolean = false

    /**
     * Inner so it can reach the binder's listener.
     */
    inner class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener {
        val tvTitle: TextView = itemView.findViewById(LibViewIds.tv_title)!!
        val tvSubTitle: TextView = itemView.findViewById(LibViewIds.tv_subtitle)!!
        val tvInfo: TextView = itemView.findViewById(LibViewIds.tv_info)!!
        val ivCover: SimpleDraweeView = itemView.findViewById(LibViewIds.iv_cover)!!
        /**
         * Marker, live badge and live text are optional in the layout, so they stay nullable and
         * every use is null-safe.
         */
        val ivMarker: SimpleDraweeView? = itemView.findViewById(LibViewIds.iv_marker)
        val pbHistory: ProgressBar = itemView.findViewById(LibViewIds.pb_history)!!
        val ivPortrait: CircleImageView = itemView.findViewById(LibViewIds.iv_portrait)!!
        val badge: BadgeView = itemView.findViewById(LibViewIds.badge)!!
        val tvLabel: TextView = itemView.findViewById(LibViewIds.tv_label)!!
        val tvDuration: TextView = itemView.findViewById(LibViewIds.tv_duration)!!
        val spaceInfo: View = itemView.findViewById(LibViewIds.space_info)!!
        var liveBadge: View? = itemView.findViewById(LibViewIds.live_badge)
        var tvLiveText: TextView? = itemView.findViewById(LibViewIds.tv_live_text)

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
            itemView.onFocusChangeListener = this
        }

        override fun onClick(v: View?) {
            listener?.get()?.onItemClick(this@CardHolder.adapterPosition, v)
        }

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            tvTitle.typeface = if (hasFocus) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            listener?.get()?.onFocusChange(this@CardHolder.adapterPosition, v, hasFocus)
        }

        override fun onLongClick(v: View?): Boolean {
            // With no listener the long press is not consumed.
            return listener?.get()?.onItemLongClick(this@CardHolder.adapterPosition, v) ?: false
        }

        fun showLiveBadge(item: ICardInfo) {
            // A missing or non-numeric card type is passed to isLive as null.
            val cardType = item.cardExtra?.get("extra_key_card_type")?.toIntOrNull()
            if (AutoPlayUtils.isLive(cardType)) {
                liveBadge?.visibility = View.VISIBLE
                // Falls back to a fixed live label when the badge has no corner text.
                tvLiveText?.text = if (item.badge?.cornerText.isNullOrEmpty()) "直播中"
                else item.badge?.cornerText
            } else {
                liveBadge?.visibility = View.GONE
            }
        }
    }
}
