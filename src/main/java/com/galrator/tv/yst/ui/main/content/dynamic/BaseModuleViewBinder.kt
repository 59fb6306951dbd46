/*
 * Binds the shared header of a recommendation module row: a title shown on demand and an optional
 * horizontal strip of rank tabs, placed above content that subclasses supply. onCreateViewHolder
 * is fixed and hands inflation to inflateViewHolder, so a subclass only provides its holder.
 * onBindViewHolder sets the header's visibility from the item's title, rankTab list and type, then
 * fills and scrolls the tab strip. Each DynamicViewHolder keeps its title view and tab adapter
 * across rebinds and attaches its inner list to a RecycledViewPool that the caller passes in.
 */
package com.galrator.tv.yst.ui.main.content.dynamic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.content.dynamic.rank.RankTabItem
import com.galrator.tv.yst.ui.main.content.dynamic.rank.TitleTabAdapter
import com.galrator.tv.yst.util.RecyclerViewItemExposeHelper
import com.galrator.tv.yst.widget.BaseViewHolder
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.vallevan.lib.util.setVisible
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.ViewIds
import com.vallevan.tab.databinding.ItemTitleRecyclerviewBinding

abstract class BaseModuleViewBinder<T, VH : BaseModuleViewBinder.DynamicViewHolder> : ItemViewDelegate<MainRecommendV3, VH>() {
    init {
        TvUtils.getDimensionPixelSize(DimenRes2.tabItemSpace)
    }

    /**
     * Final so every subclass builds holders the same way: the inflater comes from the given
     * context, and subclasses only choose the layout and holder type.
     */
    final override fun onCreateViewHolder(context: Context, parent: ViewGroup): VH {
        val inflater = LayoutInflater.from(context)
        return inflateViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(
        holder: VH,
        item: MainRecommendV3
    ) {
        // The header container is hidden only when there is no non-blank title and no rank tab.
        // The type 27 check below hides it in every case.
        if (item.title.isNullOrBlank() && item.rankTab.isNullOrEmpty()) {
            holder.binding?.llTitleContainer?.setVisible(false)
        } else {
            holder.binding?.llTitleContainer?.setVisible(true)
        }

        if (item.type == 27) {
            holder.binding?.llTitleContainer?.setVisible(false)
        }

        // title
        if (!item.title.isNullOrEmpty()) {
            // A ViewStub can be inflated only once, so the inflated TextView is kept on the holder
            // and reused on later binds.
            if (holder.tvTitle == null) {
                holder.tvTitle = holder.titleStub.inflate() as? TextView
            }
            // For type 27 the title stays gone even when one is present, in line with the
            // container being hidden above.
            if (item.type == 27) {
                holder.tvTitle?.visibility = View.GONE
            } else {
                holder.tvTitle?.visibility = View.VISIBLE
                holder.tvTitle?.text = item.title
            }
        } else {
            // If the stub was never inflated, tvTitle is still null and nothing is shown.
            holder.tvTitle?.visibility = View.GONE
        }

        // rank title
        holder.binding?.rvTitleRankTab?.run {
            if (item.rankTab.isNullOrEmpty()) {
                setVisible(false)
            } else {
                // 初始化RecyclerView
                if (layoutManager == null) {
                    // The layout manager and adapter are created once per holder and reused on
                    // rebind; later binds only replace the data.
                    layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                        // Keeps D-pad focus on an edge tab instead of letting it leave the strip.
                        // For example, with 3 tabs, pressing right on position 2 tests 2 < 2,
                        // which is false, so the focused view itself is returned. A view that is
                        // not inside a tab holder falls through to the default search.
                        override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                            // 首尾边界项时拦截焦点，不再向该方向移出
                            val currentPosition = findContainingViewHolder(focused)?.bindingAdapterPosition ?: return super.onInterceptFocusSearch(focused, direction)
                            if (direction == View.FOCUS_LEFT) {
                                val hasLeft = currentPosition > 0
                                if (!hasLeft) {
                                    return focused
                                }
                            } else if (direction == View.FOCUS_RIGHT) {
                                // If the adapter is not a TitleTabAdapter, the count is 0, so
                                // moving right is always blocked.
                                val tabItemCount = (this@run.adapter as? TitleTabAdapter)?.items?.size ?: 0
                                val hasRight = currentPosition < tabItemCount - 1
                                if (!hasRight) {
                                    return focused
                                }
                            }
                            return super.onInterceptFocusSearch(focused, direction)
                        }
                    }
                }
                if (adapter == null) {
                    adapter = TitleTabAdapter()
                }
                setVisible(true)

                // 更新数据
                (adapter as? TitleTabAdapter)?.set(item.rankTab.mapIndexedNotNull { index, rankTab ->
                    if (rankTab == null) return@mapIndexedNotNull null

                    // Null entries are dropped. The tab whose index in rankTab equals
                    // selectedTabPosition, if there is one, is marked selected.
                    RankTabItem(
                        name = rankTab.text,
                        selected = index == item.selectedTabPosition,
                        tab = rankTab
                    )
                })
                // Brings the selected tab into view after the list is replaced.
                scrollToPosition(item.selectedTabPosition)
            }
        }
    }

    abstract fun inflateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): VH

    open class DynamicViewHolder(itemView: View, pool: RecyclerView.RecycledViewPool) : BaseViewHolder<ItemTitleRecyclerviewBinding>(itemView, ItemTitleRecyclerviewBinding::class.java) {
        /**
         * Asserted non-null, so construction throws if the item layout lacks this stub.
         */
        val titleStub = itemView.findViewById<ViewStub>(ViewIds.titleStub)!!
        /**
         * Stays null until a bind with a non-empty title inflates titleStub.
         */
        var tvTitle: TextView? = null
        /**
         * Optional inner list. When present, it draws from the pool passed in, so holders share
         * recycled inner views.
         */
        val recyclerView: RecyclerView? = itemView.findViewById(ViewIds.recyclerView)
        var exposeHelper: RecyclerViewItemExposeHelper? = null

        init {
            recyclerView?.setRecycledViewPool(pool)
        }
    }
}
