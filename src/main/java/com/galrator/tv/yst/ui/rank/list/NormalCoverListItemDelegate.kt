/*
 * Renders one rank row: a title above a horizontal list of covers, for rows held in
 * RankCoverListAdapter. The first bind of a view holder sets up the inner list once, with its
 * layout manager, cover adapter, spacing and scroll listener. Each later full bind only rebuilds
 * the cover items from the row's data and refreshes the title. Cover clicks, focus changes and
 * scrolls go to the outer adapter's callbacks with both the cover position and the row position.
 */
package com.galrator.tv.yst.ui.rank.list

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.rank.RankCategoryDetailData
import com.galrator.tv.yst.databinding.YstuiRankCoverListItemLayoutBinding
import com.galrator.tv.yst.ui.rank.cover.CoverItemViewData
import com.galrator.tv.yst.ui.rank.cover.RankCoverItemAdapter
import com.galrator.tv.yst.widget.BaseViewHolder
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.vallevan.lib.util.nullOr
import com.vallevan.lib.util.res2Dimension
import com.vallevan.lib.util.setVisible

class NormalCoverListItemDelegate :
    ItemViewDelegate<RankCoverListItem, BaseViewHolder<YstuiRankCoverListItemLayoutBinding>>() {

    override fun onBindViewHolder(
        holder: BaseViewHolder<YstuiRankCoverListItemLayoutBinding>,
        item: RankCoverListItem
    ) {
        val binding = holder.binding ?: return

        // The inner adapter is null only on a holder's first bind, so this setup runs once per
        // holder and is kept when the holder is recycled. The listeners capture this holder and
        // read bindingAdapterPosition when an event fires, so they report the row the holder shows
        // at that moment.
        if (binding.rvRankCoverList.adapter == null) {
            binding.rvRankCoverList.layoutManager =
                object : LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false) {
                    // Keep focus inside the row at its first and last item
                    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                        // Position among the laid-out children; compared with itemCount, a left
                        // press on position 0 or a right press on the last position returns the
                        // focused view itself, so focus does not move.
                        val pos = binding.rvRankCoverList.getChildLayoutPosition(focused)
                        when (direction) {
                            View.FOCUS_LEFT -> if (pos == 0) {
                                return focused
                            }

                            View.FOCUS_RIGHT -> if (pos == itemCount - 1) {
                                return focused
                            }
                        }
                        return super.onInterceptFocusSearch(focused, direction)
                    }
                }
            binding.rvRankCoverList.adapter = RankCoverItemAdapter().apply {
                // The delegate's adapter is the outer list; if it is not a RankCoverListAdapter,
                // or its callback is null, the event is dropped.
                this.clickListener = { v, position, data ->
                    val listAdapter = adapter as? RankCoverListAdapter
                    listAdapter?.onItemClicked?.invoke(
                        v,
                        position,
                        data,
                        holder.bindingAdapterPosition
                    )
                }
                this.focusListener = { v, isSelected, position, data ->
                    val listAdapter = adapter as? RankCoverListAdapter
                    listAdapter?.onItemFocusChanged?.invoke(
                        v,
                        isSelected,
                        holder.bindingAdapterPosition,
                        position,
                        data
                    )
                }
            }
            binding.rvRankCoverList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // A view being removed can give NO_POSITION (-1); getOrNull then returns null,
                    // which takes the px_18 branch below.
                    val itemPosition: Int = parent.getChildAdapterPosition(view)
                    val coverAdapter = binding.rvRankCoverList.adapter as? RankCoverItemAdapter?
                    val viewData = coverAdapter?.items?.getOrNull(itemPosition) as? CoverItemViewData
                    // Items of type 1 get a wider gap; the last item gets none
                    if (viewData?.itemType != 1) {
                        // With 5 covers, positions 0 to 3 get a right offset and position 4, the
                        // last, gets none.
                        val count = binding.rvRankCoverList.adapter?.itemCount ?: 0
                        if (itemPosition != count - 1) {
                            outRect.right = res2Dimension(R.dimen.px_18)
                        }
                    } else {
                        val count = binding.rvRankCoverList.adapter?.itemCount ?: 0
                        if (itemPosition != count - 1) {
                            outRect.right = res2Dimension(R.dimen.px_27)
                        }
                    }
                }
            })
            binding.rvRankCoverList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val first = (binding.rvRankCoverList.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition().nullOr(-1)
                    val last = (binding.rvRankCoverList.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition().nullOr(-1)
                    // When nothing is visible both ends are -1, and no scroll event is reported.
                    if (first < 0 || last < 0) return
                    // Every visible cover, from first to last inclusive, is reported on each
                    // scroll step, so one scroll can fire the callback several times;
                    // findViewByPosition may return null, and that null is passed on.
                    for (pos in first..last) {
                        val child: View? = recyclerView.layoutManager?.findViewByPosition(pos)
                        val viewData =
                            (binding.rvRankCoverList.adapter as? RankCoverItemAdapter)?.items?.getOrNull(
                                pos
                            ) as? CoverItemViewData
                        // Looked up on each event, so a callback set on the outer adapter after
                        // this setup is still used.
                        val adapter: RankCoverListAdapter? =
                            (this@NormalCoverListItemDelegate.adapter as? RankCoverListAdapter)
                        adapter?.onItemScrolled?.invoke(
                            child,
                            pos,
                            viewData,
                            holder.bindingAdapterPosition
                        )
                    }
                }
            })
        }
        (binding.rvRankCoverList.adapter as? RankCoverItemAdapter)?.apply {
            // Rebuilt on every full bind. If data is not RankCategoryDetailData the list is empty,
            // null results are skipped, and every cover gets the row's moduleStyle (0 when absent)
            // and title.
            this.set(
                (item.data as? RankCategoryDetailData)?.results?.mapNotNull {
                    if (it == null) {
                        return@mapNotNull null
                    }
                    val style = (item.data as? RankCategoryDetailData)?.moduleStyle?.toInt() ?: 0
                    CoverItemViewData(
                        style,
                        (item.data as? RankCategoryDetailData)?.title,
                        it
                    )
                }.orEmpty()
            )
        }
        updateTitle(item, holder)
    }

    private fun updateTitle(
        item: RankCoverListItem?,
        holder: BaseViewHolder<YstuiRankCoverListItemLayoutBinding>
    ) {
        val binding = holder.binding ?: return
        // A null title and an empty title both hide the title view.
        if (item?.title.isNullOrEmpty()) {
            binding.tvTitle.setVisible(false)
        } else {
            binding.tvTitle.text = item?.title.orEmpty()
            binding.tvTitle.setVisible(true)
        }
        // Every bind, payload-only ones included, scrolls the covers back to the first.
        binding.rvRankCoverList.scrollToPosition(0)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<YstuiRankCoverListItemLayoutBinding>,
        item: RankCoverListItem,
        payloads: List<Any>
    ) {
        // Any non-empty payload, whatever it holds, only refreshes the title and resets scrolling;
        // the cover items are kept.
        if (payloads.isNotEmpty()){
            updateTitle(item, holder)
        } else {
            // Empty payloads lead to the full bind above.
            super.onBindViewHolder(holder, item, payloads)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BaseViewHolder<YstuiRankCoverListItemLayoutBinding> {
        return BaseViewHolder(
            LayoutInflater.from(context).inflate(R.layout.ystui_rank_cover_list_item_layout, null).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            },
            YstuiRankCoverListItemLayoutBinding::class.java
        )
    }

}
