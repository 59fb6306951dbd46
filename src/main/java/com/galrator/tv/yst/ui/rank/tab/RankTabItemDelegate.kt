/*
 * Binds each RankTabItem to a tab view, styles it from its focused and selected flags, and keeps
 * those flags in step with view focus. When a tab gains focus it becomes the only focused and
 * selected entry in the adapter list. When it loses focus only its own focused flag is cleared, so
 * the last tab stays selected. The focus listener changes flags, but styles and focus requests are
 * applied again only on the next bind, such as the rebind RankTabAdapter.updateSelection triggers.
 */
package com.galrator.tv.yst.ui.rank.tab

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.galrator.tv.yst.R
import com.galrator.tv.yst.databinding.YstuiRankTabItemItemBinding
import com.galrator.tv.yst.widget.BaseViewHolder
import com.vallevan.lib.util.res2Color
import com.vallevan.lib.util.setVisible

class RankTabItemDelegate : ItemViewDelegate<RankTabItem, BaseViewHolder<YstuiRankTabItemItemBinding>>() {

    /**
     * Marks exactly one entry focused; for example, position 2 in four tabs leaves only index 2
     * true. A list that is not mutable is left untouched.
     */
    fun updateFocusedFlags(position: Int) {
        (adapter.items as? MutableList<*>)?.forEachIndexed { index, any ->
            (any as? RankTabItem)?.focused = index == position
        }
    }

    fun updateSelectedFlags(position: Int) {
        (adapter.items as? MutableList<*>)?.forEachIndexed { index, any ->
            (any as? RankTabItem)?.selected = index == position
        }
    }

    /**
     * Focused takes precedence over selected, so a tab with both flags gets the focused color and
     * no underline.
     */
    private fun applyItemStyle(holder: BaseViewHolder<YstuiRankTabItemItemBinding>, focused: Boolean, selected: Boolean) {
        holder.binding?.apply {
            if (focused) {
                tvRankTabItemTitle.setTextColor(res2Color(R.color.black_grey_100))
                tvRankTabItemTitle.setTypeface(Typeface.DEFAULT_BOLD)
                viewRankTabItemLineSelected.setVisible(false)
            } else if (selected) {
                tvRankTabItemTitle.setTextColor(res2Color(R.color.grey_white))
                tvRankTabItemTitle.setTypeface(Typeface.DEFAULT_BOLD)
                viewRankTabItemLineSelected.setVisible(true)
            } else {
                tvRankTabItemTitle.setTextColor(res2Color(R.color.grey_70))
                tvRankTabItemTitle.setTypeface(Typeface.DEFAULT)
                viewRankTabItemLineSelected.setVisible(false)
            }
        }

    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<YstuiRankTabItemItemBinding>,
        item: RankTabItem,
    ) {
        holder.binding?.apply {
            tvRankTabItemTitle.text = item.title.orEmpty()
            // This position is captured at bind time and later passed to onFocusListener, while
            // the flag updates read the holder's position when focus changes.
            val position = holder.bindingAdapterPosition

            holder.itemView.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    updateFocusedFlags(holder.bindingAdapterPosition)
                    updateSelectedFlags(holder.bindingAdapterPosition)
                } else {
                    item.focused = false
                }

                (adapter as? RankTabAdapter)?.onFocusListener?.invoke(view, hasFocus, position)
            }

            // A rebind after the flags move pulls focus onto the flagged tab, and that focus
            // change runs the listener above again.
            if (item.focused && !holder.itemView.isFocused) {
                holder.itemView.requestFocus()
            }
            applyItemStyle(holder, item.focused, item.selected)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
    ): BaseViewHolder<YstuiRankTabItemItemBinding> {
        val view = LayoutInflater.from(context).inflate(R.layout.ystui_rank_tab_item_item, null)
        return BaseViewHolder(
            view,
            YstuiRankTabItemItemBinding::class.java
        )
    }


}
