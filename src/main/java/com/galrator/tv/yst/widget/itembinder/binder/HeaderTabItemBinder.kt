/*
 * Binds header tabs, marking the selected tab with full opacity, bold text and a visible
 * underline, and hiding the vertical divider after the last tab. The selected position lives in
 * the binder rather than in the items, so changeSelectIndex must be called to move it. It asks the
 * adapter to re-bind both the old and the new row. Each holder passes click, focus and long-press
 * events to an optional, weakly held listener.
 */
package com.galrator.tv.yst.widget.itembinder.binder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.util.visibleOrGone
import com.galrator.tv.yst.util.visibleOrHide
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ITabInfo
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import java.lang.ref.WeakReference

/**
 * @description 头部 Tab 列表项绑定器
 */
class HeaderTabItemBinder(defaultSelectIndex: Int = 0, // 默认选中位置
                          val listener: WeakReference<AdapterListener>? = null)
    : ItemViewBinder<ITabInfo, HeaderTabItemBinder.TabHolder>() {

    /**
     * Selected adapter position shared by all holders. A value below zero matches no bound row and
     * is never passed to notifyItemChanged.
     */
    private var selectIndex: Int? = defaultSelectIndex
    private var recyclerView: RecyclerView? = null

    inner class TabHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener  {
        var parent: View = itemView
        var title: TextView = itemView.findViewById<TextView>(LibViewIds.tab_title)!!
        var selectLine: View = itemView.findViewById<View>(LibViewIds.view_header_tab_item_line_selected)!!
        var viewVerticalLine: View = itemView.findViewById<View>(LibViewIds.view_vertical_line)!!

        init {
            // Makes each tab focusable in both touch and non-touch mode, so D-pad navigation can
            // land on it.
            itemView.isFocusableInTouchMode = true
            itemView.isFocusable = true
            itemView.isDuplicateParentStateEnabled = false
            itemView.setOnClickListener(this)
            itemView.onFocusChangeListener = this
            itemView.setOnLongClickListener(this)
        }

        override fun onClick(v: View?) {
            listener?.get()?.onItemClick(bindingAdapterPosition, v)
        }

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            // Passes the underline view rather than the tab's root view, so the listener receives
            // selectLine with each focus change.
            listener?.get()?.onFocusChange(bindingAdapterPosition, selectLine, hasFocus)
        }

        override fun onLongClick(v: View?) : Boolean = listener?.get()?.onItemLongClick(bindingAdapterPosition, v) ?: false
    }

    /**
     * Compares the holder's position with selectIndex, not with real view focus, so the tab styled
     * as focused is always the selected one.
     */
    private fun isFocused(holder: TabHolder): Boolean {
        val position = holder.bindingAdapterPosition
        selectIndex?.let { select ->
            return position == select
        }
        return false
    }

    private fun isLastOne(holder: TabHolder): Boolean {
        val position = holder.bindingAdapterPosition
        return position == adapterItems.lastIndex
    }

    /**
     * Example: moving from 2 to 5 re-binds row 2 to remove its highlight and row 5 to add it.
     * Passing the current index re-binds that row twice.
     */
    fun changeSelectIndex(position: Int) {
        val lastIndex = this.selectIndex
        selectIndex = position
        lastIndex?.apply {
            if (this >= 0) adapter.notifyItemChanged(this)
        }
        selectIndex?.apply {
            if (this >= 0) adapter.notifyItemChanged(this)
        }
    }

    override fun onBindViewHolder(holder: TabHolder, item: ITabInfo) {
        holder.title.text = item.tabTitle
        holder.selectLine.visibleOrHide(holder.bindingAdapterPosition == selectIndex)
        if (isFocused(holder)) {
            holder.title.alpha = 1.0F
            holder.title.typeface = Typeface.DEFAULT_BOLD
        } else {
            holder.title.alpha = 0.7F
            holder.title.typeface = Typeface.DEFAULT
        }
        holder.viewVerticalLine.visibleOrGone(!isLastOne(holder))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TabHolder {
        recyclerView = parent as? RecyclerView
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_header_tab, parent, false)
        return TabHolder(view)
    }
}
