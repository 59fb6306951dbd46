/*
 * Renders a section header row in search results that can also host a horizontal strip of filter
 * tabs. bind reads flags from an AutoPlayCard to decide whether the title, the background space
 * and the filter strip are visible. It also sets the strip's start margin and the title's text
 * size. When the card asks for filters, bind records the row's position on the fragment as
 * pgcIndex, installs a fresh TabFilterAdapter and makes the row focusable. isFilterShown tells
 * callers which state the last bind left the row in.
 */
package com.galrator.tv.yst.ui.search.vh

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.search.my.SearchResultChildFragment
import com.galrator.tv.yst.ui.search.results.TabFilterAdapter
import java.lang.ref.WeakReference

class PageTitleVH(
    itemView: View,
    fragmentWeakReference: WeakReference<SearchResultChildFragment>,
) : RecyclerView.ViewHolder(itemView),
    View.OnFocusChangeListener {
    companion object {
        fun create(
            parent: ViewGroup,
            fragmentWeakReference: WeakReference<SearchResultChildFragment>,
        ): PageTitleVH {
            return PageTitleVH(
                itemView =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.recycler_view_item_search_page_title,
                        parent,
                        false,
                    ),
                fragmentWeakReference = fragmentWeakReference,
            )
        }
    }

    private val fragmentRef: WeakReference<SearchResultChildFragment> = fragmentWeakReference
    /**
     * Set only by bind, where it follows the card's showFilterView flag.
     */
    var isFilterShown = false
        private set
    private var titleView: TextView = itemView.findViewById(R.id.title)!!
    val filterList: RecyclerView = itemView.findViewById(R.id.title_filter_rv)!!
    private val bgSpace: Space = itemView.findViewById(R.id.space_bg)!!

    init {
        itemView.onFocusChangeListener = this
        // Starts unfocusable; bind makes the row focusable only when the filter strip is shown.
        itemView.isFocusable = false
    }

    fun bind(data: Any?) {
        // Non-card data returns early and leaves the views as the previous bind set them.
        if (data !is AutoPlayCard) return
        val card: AutoPlayCard = data
        val title = card.title
        // A null title keeps the text from the previous bind of this recycled holder.
        if (title != null) {
            titleView.text = title
        }
        filterList.visibility = if (title?.isNotEmpty() == true) View.VISIBLE else View.GONE
        bgSpace.visibility = if (card.horizontalUrl.isNotEmpty()) View.VISIBLE else View.GONE
        titleView.visibility = if (card.showSubTabPrefix) View.VISIBLE else View.GONE
        // If px_20 resolves to 20px, the strip gets a +20 margin when both the title prefix and
        // the filters show, and a -20 margin otherwise.
        val offset =
            if (card.showSubTabPrefix && card.showFilterView) {
                itemView.resources.getDimensionPixelOffset(R.dimen.px_20)
            } else {
                -itemView.resources.getDimensionPixelOffset(R.dimen.px_20)
            }
        (filterList.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = offset
        // Sizes come back as pixels, so the unit is COMPLEX_UNIT_PX: px_48 with a background and
        // px_36 without.
        titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (card.searchShowBackgroundBg) {
                TvUtils.getDimensionPixelSize(R.dimen.px_48).toFloat()
            } else {
                TvUtils.getDimensionPixelSize(R.dimen.px_36).toFloat()
            },
        )
        if (!card.showFilterView) {
            isFilterShown = false
            // Clears the marker tag that the filter branch sets, because the holder may be rebound
            // to a card without filters.
            filterList.tag = null
            filterList.visibility = View.GONE
            itemView.isFocusable = false
        } else {
            isFilterShown = true
            filterList.visibility = View.VISIBLE
            fragmentRef.get()?.apply {
                // Stores this holder's adapter position as the fragment's pgcIndex, if the
                // fragment is still alive.
                pgcIndex = this@PageTitleVH.adapterPosition
            }
            // Each bind with filters builds a new adapter with stable ids and a horizontal layout
            // manager.
            filterList.adapter =
                TabFilterAdapter(fragmentRef).apply {
                    setHasStableIds(true)
                }
            filterList.layoutManager = LinearLayoutManager(filterList.context, RecyclerView.HORIZONTAL, false)
            // Clearing the animator turns off item change animations inside the filter strip.
            filterList.itemAnimator = null
            filterList.tag = "search_ugc_filter"
            itemView.isFocusable = true
        }
    }

    fun reset() {
    }

    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean,
    ) {
    }
}
