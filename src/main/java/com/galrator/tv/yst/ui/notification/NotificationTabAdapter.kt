/*
 * Shows notification-center tabs in a RecyclerView and tracks two flags per tab. isFocused drives
 * initial focus on bind, and isSelected keeps a tab in a brighter color after focus leaves.
 * Gaining focus moves both flags to that tab alone and recolors it, while losing focus clears only
 * its focus flag. Neither flag change calls notify, so other rows show the new state only when
 * rebound.
 */
package com.galrator.tv.yst.ui.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.foundation.fapp
import com.galrator.tv.yst.R

class NotificationTabAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    private var items = mutableListOf<TabItem>()
    private var focusChangeListener: ((View, Boolean, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ystui_notification_center_tab_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        // 设置文本内容
        holder.itemView.findViewById<TextView>(R.id.btvTitle)?.text = item?.title

        // 处理初始焦点
        if (item?.isFocused == true && !holder.itemView.isFocused) {
            holder.itemView.requestFocus()
        }

        // 设置文字颜色
        applyTitleColor(holder, item?.isFocused == true, item?.isSelected == true)

        // 设置焦点变化监听
        holder.itemView.apply {
            // The listener captures the bind-time position, so selectItem, markReadItem and the
            // host listener receive the index from the last bind.
            setOnFocusChangeListener { focusView, hasFocus ->
                handleItemFocusChange(position, holder, item, focusView, hasFocus)
            }
        }
    }

    fun setItems(newItems: List<TabItem?>?) {
        items.clear()
        // Null entries are dropped, so positions count only non-null tabs; a null list leaves the
        // adapter empty.
        newItems?.filterNotNull()?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        items.forEachIndexed { index, _ -> items[index].isFocused = index == position }
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): TabItem? = items.getOrNull(position)

    private fun handleItemFocusChange(
        position: Int,
        holder: BaseViewHolder,
        item: TabItem?,
        view: View,
        hasFocus: Boolean
    ) {
        if (hasFocus){
            selectItem(position)
            markReadItem(position)
            applyTitleColor(holder, isFocused = true, isSelected = true)
        }else{
            // Only the focus flag is cleared. isSelected stays true in the model, so a later
            // rebind shows this tab in the selected color even though the live row is dimmed now.
            item?.isFocused = false
            applyTitleColor(holder, isFocused = false, isSelected = false)
        }

        focusChangeListener?.invoke(view, hasFocus, position)
    }

    fun setFocusChangeListener(listener: ((View, Boolean, Int) -> Unit)?) {
        focusChangeListener = listener
    }

    private fun applyTitleColor(holder: BaseViewHolder, isFocused: Boolean, isSelected: Boolean) {
        // Focus wins over selection: a focused tab uses black_grey_100, a selected-only tab uses
        // white_text, and any other tab uses white_text_70.
        when {
            isFocused -> holder.itemView.findViewById<TextView>(R.id.btvTitle)?.setTextColor(ContextCompat.getColor(fapp, R.color.black_grey_100))
            isSelected -> holder.itemView.findViewById<TextView>(R.id.btvTitle)?.setTextColor(ContextCompat.getColor(fapp, R.color.white_text))
            else -> holder.itemView.findViewById<TextView>(R.id.btvTitle)?.setTextColor(ContextCompat.getColor(fapp, R.color.white_text_70))
        }
    }

    /**
     * 将指定位置的项标记为选中，其余项取消选中
     */
    fun markReadItem(position: Int) {
        items.forEachIndexed { index, item -> item.isSelected = index == position }
    }
}
