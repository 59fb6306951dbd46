/*
 * Wraps a rich-span LargeCardItemBinder to show one search result card. create builds the views
 * through the binder and wires clicks to SearchViewModel. bind must run before focus changes
 * matter, because it stores the card under search_item_data, which the shared focus listener reads
 * back. bind hands the base layout to the binder, then rebuilds the title with pink highlight
 * ranges and a leading badge for card type 16, and fills UGC subtitle, portrait and info lines. It
 * ends by posting a show event with the adapter position.
 */
package com.galrator.tv.yst.ui.search.vh

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ViewDebugHelper
import app.core.ActivityResolver
import com.galrator.tv.yst.ui.search.BadgeSpan
import com.galrator.tv.yst.ui.search.my.repo.ActionType
import com.galrator.tv.yst.ui.search.my.repo.SearchClickData
import com.galrator.tv.yst.ui.search.my.repo.SearchShowData
import com.galrator.tv.yst.ui.search.my.repo.SearchViewModel
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.binder.BaseVideoInfoItemBinder
import com.galrator.tv.yst.widget.itembinder.binder.LargeCardItemBinder
import com.galrator.tv.yst.widget.itembinder.utils.setHolderImageUrl
import com.galrator.tv.yst.widget.itembinder.utils.setHolderText
import java.lang.ref.WeakReference

/**
 * cardHolder comes from the same binder call in create, so its itemView is this holder's itemView.
 */
class SearchCardVh(itemView: View,
                   delagateBinder: LargeCardItemBinder,
                   private val cardHolder: BaseVideoInfoItemBinder.CardHolder) : RecyclerView.ViewHolder(itemView) {

    private val binder = delagateBinder

    /**
     * Pixel size used as both width and height when loading the portrait image.
     */
    private val avatarSize = TvUtils.getDimensionPixelSize(R.dimen.px_30)

    companion object {
        // One stateless instance serves every card, since all per-card data comes from view tags.
        // The companion keeps a strong reference to it, so the WeakReference built in create stays
        // reachable.
        private val sharedTitleFocusListener = TitleFocusListener()

        // The binder creates the views first, and the click listener goes on that itemView before
        // it is wrapped in a new SearchCardVh.
        fun create(parent: ViewGroup): SearchCardVh {
            val titleFocusListener = sharedTitleFocusListener
            val listener = WeakReference<AdapterListener>(titleFocusListener)
            val binder = RichSpanCardBinder(listener)
            val holder = binder.onCreateViewHolder(parent.context, parent)
            holder.itemView.setOnClickListener { v -> onCardClick(holder, v) }
            ViewDebugHelper.debugVH(holder.itemView, "searchCardVh")
            return SearchCardVh(holder.itemView, binder, holder)
        }

        // Reads the card from the item_data tag, which may be absent and then yields null. Click
        // data is only posted when the view resolves to an activity.
        private fun onCardClick(holder: BaseVideoInfoItemBinder.CardHolder, v: View?) {
            if (v == null) return
            val card = v.getTag(R.id.item_data) as? AutoPlayCard
            val activity = ActivityResolver.findActivity(v)
            activity?.let {
                // The position comes from the parent RecyclerView and is NO_POSITION when the view
                // is not its direct child.
                val position = (v.parent as? RecyclerView)?.getChildViewHolder(v)?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
                SearchViewModel.obtain(it).postClickData(SearchClickData(position, card, ActionType.Card))
            }
        }

        // Redraws the title on focus change. Focused shows the plain title, unfocused shows the
        // highlighted title.
        private class TitleFocusListener : AdapterListener {

            override fun onFocusChange(position: Int, itemView: View?, hasFocus: Boolean) {
                super.onFocusChange(position, itemView, hasFocus)
                // Returns early for views that bind has not yet tagged with a card.
                val data: AutoPlayCard = itemView?.getTag(R.id.search_item_data) as? AutoPlayCard ?: return
                val titleView = itemView?.findViewById<TextView>(R.id.tv_title) ?: return
                // The existing badge span must be captured before setHolderText or setText
                // replaces the text, because the new text no longer carries it.
                val badgeSpan = (titleView.text as? Spanned)?.let { it.getSpans(0, it.length, BadgeSpan::class.java).firstOrNull() }
                if (hasFocus) {
                    titleView.setHolderText(data.cardTitle)
                } else {
                    val highLightList = data.highLightList
                    if (!highLightList.isNullOrEmpty()) {
                        val spannable = SpannableStringBuilder(data.cardTitle)
                        var spanValid = false
                        for (item in highLightList) {
                            // A range counts only with beginning >= 0 and ending > beginning. For
                            // example, (0,0) or (3,2) falls to the else branch and leaves the
                            // plain title.
                            if ((item.beginning >= 0 && item.ending > 0) && item.ending > item.beginning) {
                                if (item.ending > (data.cardTitle?.length ?: 0)) {
                                    titleView.setHolderText(data.cardTitle)
                                    Log.e("teat", "Item ending ${item.ending} && length:${data.cardTitle?.length}, title is ${data.cardTitle}")
                                    continue
                                }
                                if (item.ending == (data.cardTitle?.length ?: 0) - 1) item.ending = (data.cardTitle?.length ?: 0) - 1
                                Log.i("test", "Item ending ${item.ending} && length:${data.cardTitle?.length}, title is ${data.cardTitle}")
                                spannable.setSpan(ForegroundColorSpan(TvUtils.getColor(R.color.pink)), item.beginning, item.ending, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                spanValid = true
                            } else {
                                titleView.setHolderText(data.cardTitle)
                                Log.e("teat", "Item ending ${item.ending} && length:${data.cardTitle?.length}, title is ${data.cardTitle}")
                            }
                        }
                        // If no range was valid, the plain title set in the loop stays in place.
                        if (spanValid) {
                            titleView.setText(spannable, TextView.BufferType.SPANNABLE)
                        }
                    } else {
                        titleView.setHolderText(data.cardTitle)
                    }
                }
                val mark = data.cornermark?.text
                // The badge is re-added only if the old text already had a BadgeSpan. The same
                // span object is reused over the first mark.length characters.
                if (data.cardType == 16 && badgeSpan != null && !mark.isNullOrEmpty()) {
                    val badgeTitle = SpannableStringBuilder(mark).append(titleView.text)
                    badgeTitle.setSpan(badgeSpan, 0, mark.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    titleView.text = badgeTitle
                }
            }

            override fun onItemLongClick(position: Int, itemView: View?): Boolean {
                return super.onItemLongClick(position, itemView)
            }

            override fun onItemShow(position: Int, itemView: View?) {
                super.onItemShow(position, itemView)
            }

            /**
             * Does nothing; card clicks reach SearchViewModel through onCardClick.
             */
            override fun onItemClick(position: Int, itemView: View?) {
            }
        }

        // Differs from LargeCardItemBinder only by reporting rich span support as true.
        private class RichSpanCardBinder(listener: WeakReference<AdapterListener>) : LargeCardItemBinder(listener) {
            override fun supportRichSpan() = true
        }
    }

    // Falls back to the resource color when the string is missing or cannot be parsed.
    @ColorInt
    private fun resolveColor(context: Context, colorStr: String?, @ColorRes defaultColor: Int): Int {
        val parsed = colorStr?.let {
            try {
                Color.parseColor(it)
            } catch (e: Exception) {
                null
            }
        }
        return parsed ?: ContextCompat.getColor(context, defaultColor)
    }

    fun bind(item: AutoPlayCard) {
        // This tag is what TitleFocusListener reads on later focus changes.
        cardHolder.itemView.setTag(R.id.search_item_data, item)
        // The flag is false for OGV or serial card types. It is set before delegating and is also
        // checked later when the portrait is shown.
        binder.showUpFace = !(AutoPlayUtils.isOGV(item.cardType) || AutoPlayUtils.isSerial(item.cardType))
        binder.onBindViewHolder(cardHolder, item)
        // ui bind
        val highLightList = item.highLightList
        if (highLightList.isNullOrEmpty()) {
            cardHolder.tvTitle.setHolderText(item.cardTitle)
        } else {
            val spannable = SpannableStringBuilder(item.cardTitle)
            var spanValid = false
            for (light in highLightList) {
                if ((light.beginning >= 0 && light.ending > 0) && light.ending > light.beginning) {
                    // For example, with the title "abcdefg" (length 7), ending 8 is skipped with
                    // the plain title set. Range (2,5) colors "cde", because the end is exclusive.
                    if (light.ending > (item.cardTitle?.length ?: 0)) {
                        cardHolder.tvTitle.setHolderText(item.cardTitle)
                        Log.e("teat", "Item ending ${light.ending} && length:${item.cardTitle?.length}, title is ${item.cardTitle}")
                        continue
                    }
                    if (light.ending == (item.cardTitle?.length ?: 0) - 1) light.ending = (item.cardTitle?.length ?: 0) - 1
                    Log.i("test", "Item ending ${light.ending} && length:${item.cardTitle?.length}, title is ${item.cardTitle}")
                    spannable.setSpan(ForegroundColorSpan(TvUtils.getColor(R.color.pink)), light.beginning, light.ending, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    spanValid = true
                } else {
                    cardHolder.tvTitle.setHolderText(item.cardTitle)
                    Log.e("teat", "Item ending ${light.ending} && length:${item.cardTitle?.length}, title is ${item.cardTitle}")
                }
            }
            // When valid and invalid ranges are mixed, this spannable still wins, because it is
            // set after the plain title.
            if (spanValid) {
                cardHolder.tvTitle.setText(spannable, TextView.BufferType.SPANNABLE)
            }
        }
        if (item.cardType == 16) {
            val title = item.cornermark?.text
            if (title != null && title.isNotEmpty() == true) {
                // The badge text goes in front of the current title, so a mark "AB" makes the span
                // cover indices 0 to 2.
                val builder = SpannableStringBuilder(title).append(cardHolder.tvTitle.text)

                // Text and border colors come from the cornermark, falling back to color_tag_card
                // when missing or unparsable. The rest are pixel sizes taken from dimension
                // resources.
                val span = BadgeSpan(
                        resolveColor(cardHolder.itemView.context, item.cornermark?.textColor, R.color.color_tag_card),
                        resolveColor(cardHolder.itemView.context, item.cornermark?.borderColor, R.color.color_tag_card),
                        cardHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.px_18),
                        cardHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.px_4),
                        cardHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.px_1),
                        cardHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.px_10),
                        cardHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.px_5),
                        cardHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.px_5),
                        cardHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.px_5),
                        cardHolder.itemView.context.resources.getDimensionPixelSize(R.dimen.px_5))
                builder.setSpan(span, 0, title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                cardHolder.tvTitle.text = builder

                //hide badge.
                cardHolder.badge.visibility = View.INVISIBLE
            }
            // The subtitle is shown only when desc is non-empty.
            val isShow = !TextUtils.isEmpty(item.desc)
            cardHolder.tvSubTitle.setHolderText(item.desc, isShow)
        }
        if (AutoPlayUtils.isUGC(item.cardType)) {
            val hasSubTitles = item.ugcExt?.searchSubTitles?.isNotEmpty() == true
            if (hasSubTitles) {

                // The first subtitle entry supplies the subtitle text and portrait icon, and a
                // second entry feeds tvInfo.
                val publishItem = item.ugcExt?.searchSubTitles?.get(0)
                if (publishItem != null) {
                    val icon = publishItem.icon
                    val txt = publishItem.text
                    cardHolder.tvSubTitle.setHolderText(txt)
                    val upFaceCardExtra = item.cardExtra?.get("extra_key_not_show_up_face")
                    // A cardExtra value of exactly "true" hides both portrait and subtitle.
                    if (upFaceCardExtra == "true") {
                        cardHolder.ivPortrait.visibility = View.GONE
                        cardHolder.tvSubTitle.visibility = View.GONE
                    } else {
                        cardHolder.ivPortrait.visibility = View.VISIBLE
                        cardHolder.ivPortrait.setHolderImageUrl(icon, avatarSize, avatarSize)
                    }
                    // This check runs after the else branch, so a portrait whose image was loaded
                    // is still hidden when showUpFace is false or the icon is empty.
                    if (!binder.showUpFace || TextUtils.isEmpty(icon)) {
                        cardHolder.ivPortrait.visibility = View.GONE
                    }
                } else {
                    cardHolder.ivPortrait.visibility = View.GONE
                    cardHolder.tvSubTitle.visibility = View.GONE
                }
                val msgCount = (item.ugcExt?.searchSubTitles?.size ?: 0)
                // With one subtitle entry tvInfo is hidden. With two, it shows the second entry's
                // text only when binder.showInfo is true.
                if (msgCount > 1) {
                    val infoItem = item.ugcExt?.searchSubTitles?.get(1)
                    if (infoItem != null) {
                        if (binder.showInfo) {
                            cardHolder.tvInfo.setHolderText(infoItem.text)
                        } else cardHolder.tvInfo.visibility = View.GONE
                    } else cardHolder.tvInfo.visibility = View.GONE
                } else cardHolder.tvInfo.visibility = View.GONE
            } else {
                // With no subtitle entries, info, portrait and subtitle are all hidden.
                cardHolder.tvInfo.visibility = View.GONE
                cardHolder.ivPortrait.visibility = View.GONE
                cardHolder.tvSubTitle.visibility = View.GONE
            }
        }

        //data show report
        val activity = ActivityResolver.findActivity(itemView)
        // Reports the card read from the item_data tag, which may be null, not the bound item, at
        // the current binding adapter position.
        activity?.let {
            val card = itemView.getTag(R.id.item_data) as? AutoPlayCard
            SearchViewModel.obtain(activity).postShowData(SearchShowData(bindingAdapterPosition, card, ActionType.Card))
        }
    }
}
