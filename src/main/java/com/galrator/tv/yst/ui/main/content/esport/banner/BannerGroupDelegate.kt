/*
 * Binds one banner group row, made of an optional title and a nested grid of banners. The nested
 * adapter and its spacing decoration are created once per holder. The listener, grid layout
 * manager and items are reset on every bind. Child clicks and focus changes go to the outer
 * ESportBannerAdapter's BannerChildListener, along with both the group position and the child
 * position. A horizontal group becomes a single BannerHorizontalViewData wrapping all its data.
 * Otherwise each entry becomes a BannerSingleViewData sized from the group's itemCount.
 */
package com.galrator.tv.yst.ui.main.content.esport.banner

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.widget.BaseViewHolder
import com.galrator.tv.yst.widget.itembinder.utils.set
import com.vallevan.lib.util.nullOr
import com.vallevan.lib.util.res2Dimension
import com.vallevan.lib.util.setVisible
import com.vallevan.tab.DimenRes2
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.databinding.YsttabEsportBannerGroupItemLayoutBinding

class BannerGroupDelegate : ItemViewDelegate<BannerGroupViewData, BaseViewHolder<YsttabEsportBannerGroupItemLayoutBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): BaseViewHolder<YsttabEsportBannerGroupItemLayoutBinding> {
        val view = LayoutInflater.from(context).inflate(LayoutIds.ysttab_esport_banner_group_item_layout, parent, false)
        return BaseViewHolder(view, YsttabEsportBannerGroupItemLayoutBinding::class.java)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<YsttabEsportBannerGroupItemLayoutBinding>,
        item: BannerGroupViewData
    ) {
        // A null or blank title hides the text view instead of showing empty text.
        if (item.title.isNullOrBlank()) {
            holder.binding?.tvBannerTitle?.setVisible(false)
        } else {
            holder.binding?.tvBannerTitle?.setVisible(true)
            holder.binding?.tvBannerTitle?.text = item.title ?: ""
        }

        holder.binding?.rvSubBannerGroup?.apply {
            // Created only on first bind, so a recycled holder does not stack extra decorations.
            if (this.adapter == null) {
                this.adapter = ESportBannerModuleAdapter()
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // A view with no bound holder gets no offset.
                        val currentPos = parent.findContainingViewHolder(view)?.bindingAdapterPosition
                            ?: return
                        // Without a GridLayoutManager, one span is assumed and currentSpan is
                        // null; null is not 0, so top spacing is still applied.
                        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount.nullOr(1)
                        // This is the row index: with 3 spans and one-span items, position 2 is in
                        // row 0 and gets no top gap, while position 4 is in row 1 and gets one.
                        // Every item gets the left gap.
                        val currentSpan =
                            (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup?.getSpanGroupIndex(currentPos, spanCount)
                        // the first row gets no top offset
                        outRect.set(
                            DimenRes2.banner_item_spacing.res2Dimension(),
                            if (currentSpan != 0) DimenRes2.banner_item_spacing.res2Dimension() else 0,
                            0,
                            0
                        )
                    }
                })
            }

            (this.adapter as? ESportBannerModuleAdapter)?.apply {
                // Replaced on every bind so it captures the current holder; the group position is
                // read when the event fires.
                this.listener = (object : BannerItemListener {
                    override fun onItemClick(view: View?, position: Int, data: Any?) {
                        (this@BannerGroupDelegate.adapter as? ESportBannerAdapter)?.listener?.onChildClick(view, holder.bindingAdapterPosition, position, data)
                    }

                    override fun onItemFocusChange(
                        view: View?,
                        position: Int,
                        hasFocus: Boolean,
                        data: Any?
                    ) {
                        (this@BannerGroupDelegate.adapter as? ESportBannerAdapter)?.listener?.onChildFocusChange(view, holder.bindingAdapterPosition, position, hasFocus, data)
                    }
                })
            }

            // A new layout manager on every bind, with one column per itemCount; for example,
            // itemCount 3 gives three columns.
            layoutManager = object : GridLayoutManager(holder.itemView.context, item.itemCount) {
                // keep focus inside the grid at its left and right edges
                override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                    val currentPos = this@apply.findContainingViewHolder(focused)?.bindingAdapterPosition
                        ?: return null
                    return when (direction) {
                        View.FOCUS_LEFT -> {
                            // Returning the focused view keeps focus in place, so pressing left in
                            // column 0 does not leave the grid.
                            if (spanSizeLookup?.getSpanIndex(currentPos, spanCount) == 0) {
                                return focused
                            } else {
                                super.onInterceptFocusSearch(focused, direction)
                            }
                        }

                        View.FOCUS_RIGHT -> {
                            // Right is blocked in the last column or on the last item: with 5
                            // items in 3 columns, positions 2 and 4 keep focus.
                            if (spanSizeLookup?.getSpanIndex(currentPos, spanCount) ==
                                (spanCount - 1) || currentPos ==
                                (this@apply.adapter?.itemCount.nullOr(0) - 1)
                            ) {
                                return focused
                            } else {
                                super.onInterceptFocusSearch(focused, direction)
                            }
                        }

                        else -> super.onInterceptFocusSearch(focused, direction)
                    }
                }
            }

            // A horizontal group is shown as one item holding the whole data set.
            if (item.horizontal) {
                (adapter as? ESportBannerModuleAdapter)?.set(
                    arrayListOf(BannerHorizontalViewData(item.data))
                )
            } else {
                (adapter as? ESportBannerModuleAdapter)?.set(
                    item.data?.data?.map {
                        // Each entry contributes its title and cover, and both sizes come from
                        // BannerSizes by itemCount; a null list sets an empty list.
                        BannerSingleViewData(
                            data = it,
                            title = it?.title,
                            coverUrl = it?.cover,
                            size = if (item.horizontal) BannerSizes.getCompactSize(1) else BannerSizes.getCompactSize(
                                item.itemCount
                            ),
                            expectSize = BannerSizes.getExpandedSize(item.itemCount)
                        )
                    } ?: listOf()
                )
            }
        }
    }
}
