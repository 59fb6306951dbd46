/*
 * Shows auto-play cards as text rows in a RecyclerView list, using the MultiType ItemViewBinder
 * API. The binder creates one TextPlayHolder per inflated row. Each bind sets the row height,
 * title, corner marker, content layout and selection state from the card's first cid entry. A card
 * counts as selected when it equals the card given to the binder's constructor. Bind stores the
 * card and card index in view tags, and a click reads them back to report the card, a combined
 * position and the tab's episode type to the click listener, while focus changes switch the
 * typeface, title scrolling and animation.
 */
package com.galrator.tv.yst.video.unite.ui.item

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.config.AppRemoteConfigV2
import com.drakeet.multitype.ItemViewBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.DimenRes
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.video.unite.ui.BottomListAdapter
import com.galrator.tv.yst.video.unite.ui.TabModuleView
import com.galrator.tv.yst.widget.itembinder.utils.loadUrlWithWrapContent

class TextPlayCardBinder(
    private val card: AutoPlayCard?,
    private val clickListener: CardClickListener,
    private val compact: Boolean,
    private val landscape: Boolean,
    private val cardIndex: Int?,
    private val tabCallback: TabModuleView.TabInfoProvider?,
    private val largeTitle: Boolean = false,
    private val playSceneModule: String = ""
) : ItemViewBinder<AutoPlayCard, TextPlayCardBinder.TextPlayHolder>(), IndexHolder {

    /**
     * Backing value for index, which holders read through their IndexHolder reference only when
     * clicked, so a later change applies to holders created earlier.
     */
    private var position = 0
    override var index: Int
        get() = position
        set(position) {
            this.position = position
        }

    /**
     * Both heights are read once in pixels when the binder is built; onBindViewHolder picks
     * largeHeight in landscape and smallHeight otherwise.
     */
    private val smallHeight = TvUtils.getDimensionPixelSize(DimenRes.text_card_height_small)
    private val largeHeight = TvUtils.getDimensionPixelSize(DimenRes.text_card_height_large)

    fun getSmallHeight(): Int {
        return smallHeight
    }

    fun getLargeHeight(): Int {
        return largeHeight
    }

    override fun onBindViewHolder(holder: TextPlayHolder, item: AutoPlayCard) {
        val contentLayout = holder.contentLayout
        val contentLayoutParam = contentLayout.layoutParams
        // With no layout params yet, the safe call leaves the height untouched; setting the params
        // back afterwards makes the view lay out again with the new height.
        contentLayoutParam?.height = if (landscape) {
            largeHeight
        } else {
            smallHeight
        }
        contentLayout.layoutParams = contentLayoutParam

        // Takes the first cid entry, or null when the list is null or empty; every later field
        // read goes through this value.
        val cid = item.autoPlay?.cidList?.takeIf { it.isNotEmpty() }?.get(0)

        // A null cid also lands here, since a null longTitle counts as blank, so the title becomes
        // null and the TextView shows no text. With a long title, the text is two lines, e.g. "Ep
        // 1\nPilot".
        if (cid?.longTitle.isNullOrBlank()) {
            holder.tvTitle.text = cid?.title
        } else {
            holder.tvTitle.text = "${cid?.title}\n${cid?.longTitle}"
        }

        // A null card never matches, because item is non-null, so no row is selected in that case.
        val isSelected = card == item
        holder.adjustOgvLayout(item, compact)

        // Exactly one marker is visible: the badge view when there is no link, the image
        // otherwise. INVISIBLE rather than GONE keeps the hidden one's space in the layout.
        if (cid?.cornerMark?.link.isNullOrEmpty()) {
            holder.ivMarker.visibility = View.INVISIBLE
            holder.getBadgeView().visibility = View.VISIBLE
            holder.getBadgeView().setBadge(cid?.cornerMark)
        } else {
            holder.ivMarker.visibility = View.VISIBLE
            holder.getBadgeView().visibility = View.INVISIBLE
            holder.ivMarker.loadUrlWithWrapContent(cid?.cornerMark?.link)
        }

        // Both calls use the bind-time selection; onFocusChange later recomputes the typeface from
        // focus as well.
        holder.updateTitleTypeface(isSelected)
        holder.updateSelection(isSelected)

        // Must run on every bind, because onClick reads the card and index back from these tags.
        holder.bindItemTag(item, isSelected, cardIndex)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TextPlayHolder {
        // Inflates with attachToRoot false, since RecyclerView attaches the row itself.
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.item_text_play_card, parent, false)
        // Passes the binder as the IndexHolder, so clicks read the binder's current index.
        return TextPlayHolder(view, clickListener, this, tabCallback, largeTitle, playSceneModule)
    }

    class TextPlayHolder(
        itemView: View,
        private val clickListener: CardClickListener,
        private val group: IndexHolder,
        private val tabCallback: TabModuleView.TabInfoProvider?,
        private val largeTitle: Boolean,
        private val playSceneModule: String
    ) : RecyclerView.ViewHolder(itemView), View.OnFocusChangeListener, View.OnClickListener {

        private val animView = itemView.findViewById<LottieAnimationView>(ViewIds.video_lav)!!
        private val badgeView = itemView.findViewById<ItemBadgeView>(ViewIds.video_bv)!!
        val ivMarker = itemView.findViewById<SimpleDraweeView>(ViewIds.iv_marker)!!
        val tvTitle = itemView.findViewById<TextView>(ViewIds.video_tv_title)!!
        val contentLayout = itemView.findViewById<LinearLayout>(ViewIds.video_ll_content)!!

        /**
         * Kept as the same objects the views hold, so later margin, width and height writes change
         * the live layout params.
         */
        private val titleParams =
            tvTitle.layoutParams as? FrameLayout.LayoutParams
        private val contentParams =
            contentLayout.layoutParams as? FrameLayout.LayoutParams
        /**
         * Null when the content layout's params are not FrameLayout params; the else branch of
         * adjustOgvLayout then leaves the width alone.
         */
        private val defaultContentWidth = contentParams?.width
        // The layout sets no gravity, so LinearLayout's own default applies (getGravity needs API 24).
        private val defaultContentGravity = Gravity.START or Gravity.TOP

        // Posted when the item gains focus to let a long title scroll
        private val clearMarqueeTask: Runnable = Runnable {
            startMarquee(this)
        }

        init {
            itemView.setOnFocusChangeListener(this)
            itemView.setOnClickListener(this)

            // Applied once per holder, because largeTitle is fixed at construction: bold title,
            // icon-sized animation and title both centred vertically, animation top margin
            // cleared.
            if (largeTitle) {
                tvTitle.typeface = Typeface.DEFAULT_BOLD

                (animView.layoutParams as? FrameLayout.LayoutParams)?.apply {
                    width = TvUtils.getDimensionPixelSize(DimenRes.lottie_icon_size)
                    height = TvUtils.getDimensionPixelSize(DimenRes.lottie_icon_size)
                    gravity = Gravity.CENTER_VERTICAL
                    topMargin = 0
                }

                (tvTitle.layoutParams as? FrameLayout.LayoutParams)?.apply {
                    gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                    val fontSize = TvUtils.getDimensionPixelSize(DimenRes.title_text_size_large)
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.toFloat())
                }
            }
        }

        fun getBadgeView(): ItemBadgeView {
            return badgeView
        }

        /**
         * A selected row shifts the title right by the start margin and shows the animation, which
         * plays unless the remote flag "disable_animation" is true (default false); an unselected
         * row removes the margin and hides and pauses the animation.
         */
        fun updateSelection(isSelected: Boolean) {
            if (isSelected) {
                if (largeTitle) {
                    titleParams?.leftMargin = TvUtils.getDimensionPixelSize(DimenRes.title_margin_start_large)
                } else {
                    titleParams?.leftMargin = TvUtils.getDimensionPixelSize(DimenRes.title_margin_start)
                }
                animView.visibility = View.VISIBLE
                if (!AppRemoteConfigV2.getBoolean(
                        "disable_animation",
                        false
                    )
                ) {
                    animView.playAnimation()
                } else {
                    animView.pauseAnimation()
                }
            } else {
                titleParams?.leftMargin = 0
                animView.visibility = View.GONE
                animView.pauseAnimation()
            }
        }

        fun bindItemTag(item: AutoPlayCard, isSelected: Boolean, cardIndex: Int?) {
            itemView.tag = item
            itemView.isSelected = isSelected
            itemView.setTag(ViewIds.tag_card_index, cardIndex)
        }

        /**
         * Large titles stay bold in every state; otherwise the title is bold only while selected.
         */
        fun updateTitleTypeface(isSelected: Boolean) {
            if (largeTitle) {
                tvTitle.typeface = Typeface.DEFAULT_BOLD
            } else if (isSelected) {
                tvTitle.typeface = Typeface.DEFAULT_BOLD
            } else {
                tvTitle.typeface = Typeface.DEFAULT
            }
        }

        fun adjustOgvLayout(item: AutoPlayCard, compact: Boolean) {
            // Only OGV cards in non-compact lists get the fixed content size and centered content.
            // Other cards get back the inflated width and gravity, with the height set in bind.
            if (AutoPlayUtils.isOGV(item.cardType) && !compact) {
                contentParams?.width = TvUtils.getDimensionPixelSize(DimenRes.ogv_content_width)
                contentParams?.height = TvUtils.getDimensionPixelSize(DimenRes.ogv_content_height)
                contentLayout.gravity = Gravity.CENTER
            } else {
                defaultContentWidth?.let { contentParams?.width = it }
                contentLayout.gravity = defaultContentGravity
            }
        }

        /**
         * The perf node brackets the listener call, and the card carries the same
         * BusinessPerfParams object. The cast throws if bindItemTag has not set the tag.
         */
        override fun onClick(v: View?) {
            val perfParams = BusinessPerfParams()
            perfParams.keyEventNode.start()
            val item = itemView.tag as AutoPlayCard
            item.perfParams = perfParams
            val index = adapterPosition
            // Combines the binder's index with the adapter position, e.g. index 2 and position 5
            // give 2 * 20 + 5 = 45.
            val curPosition = group.index * 20 + index
            val isSelected = itemView.isSelected
            // A null cardIndex stored at bind time is passed on as null.
            val cardIndex = itemView.getTag(ViewIds.tag_card_index) as Int?
            val epType = if (tabCallback != null) {
                tabCallback.getEpType()
            } else {
                -1
            }
            clickListener.onCardClick(
                item,
                curPosition,
                isSelected,
                cardIndex,
                epType,
                BottomListAdapter.isEnabled(),
                playSceneModule
            )
            perfParams.keyEventNode.end()
        }

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // Either focus or selection makes the title bold.
            updateTitleTypeface(hasFocus || (itemView?.isSelected == true))
            // Gaining focus schedules the marquee after 1000 ms on handler thread 0. Losing focus
            // cancels a pending task and restores end ellipsis, so a quick focus pass never starts
            // scrolling.
            if (hasFocus) {
                HandlerThreads.postDelayed(
                    0,
                    clearMarqueeTask,
                    1000L
                )
            } else {
                HandlerThreads.remove(
                    0,
                    clearMarqueeTask
                )
                tvTitle.ellipsize = TextUtils.TruncateAt.END
            }
            v?.let {
                // Runs only for a selected row whose animation is showing: it loads black.json
                // while focused and pink.json otherwise, with the same remote flag deciding
                // between play and pause.
                if (it.isSelected && animView.visibility == View.VISIBLE) {
                    animView.clearAnimation()
                    if (!AppRemoteConfigV2.getBoolean(
                            "disable_animation",
                            false
                        )
                    ) {
                        animView.setAnimation(if (hasFocus) "black.json" else "pink.json")
                        animView.playAnimation()
                    } else {
                        animView.pauseAnimation()
                    }

                }
            }
            // TextView runs a marquee only while it is selected, so this ties scrolling to focus.
            tvTitle.isSelected = hasFocus

        }

        private fun startMarquee(holder: TextPlayHolder) {
            holder.tvTitle.ellipsize = TextUtils.TruncateAt.MARQUEE
        }

    }
}
