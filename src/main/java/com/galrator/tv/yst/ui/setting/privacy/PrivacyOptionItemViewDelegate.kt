/*
 * Renders PrivacyOptionViewData items as setting rows in a MultiTypeAdapter list. Binding copies
 * the title and selected state onto the row, stores the row's layout position in its tag, and
 * wires focus and click listeners that report to the constructor callback and to the listener
 * given through setOnItemClickListener.
 */
package com.galrator.tv.yst.ui.setting.privacy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.R
import com.galrator.tv.yst.video.ui.menuviews.SettingItem

/**
 * The focus callback is fixed at construction and may be null, in which case focus changes are
 * ignored.
 */
class PrivacyOptionItemViewDelegate(
    private val mOnItemFocusChangeListener: ((View?, Int, Boolean) -> Unit)?
) : ItemViewBinder<PrivacyOptionViewData, PrivacyOptionItemViewDelegate.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var onItemClickListener: ((View?, Int, PrivacyOptionViewData) -> Unit)? = null

    private fun onFocusChanged(v: View?, hasFocus: Boolean) {
        if (mOnItemFocusChangeListener == null) {
            return
        }
        // Falls back to -1 when the view is null or its tag is not an Int.
        val pos = v?.tag as? Int ?: -1
        mOnItemFocusChangeListener.invoke(v, pos, hasFocus)
    }

    /**
     * The getter builds a new listener on every read, and each one forwards to onFocusChanged.
     */
    private val onFocusChangeListener: View.OnFocusChangeListener
        get() = View.OnFocusChangeListener { v, hasFocus ->
            this.onFocusChanged(v, hasFocus)
        }

    private fun performItemClick(vh: ViewHolder, item: PrivacyOptionViewData, v: View?) {
        // Asks for focus before reporting the click, and reports the holder's current layout
        // position rather than the tag.
        v?.requestFocus()
        onItemClickListener?.invoke(v, vh.layoutPosition, item)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PrivacyOptionViewData) {
        holder.itemView.onFocusChangeListener = onFocusChangeListener
        // the position is read back from the tag when focus changes
        holder.itemView.tag = holder.layoutPosition
        val settingItem = holder.itemView.findViewById<SettingItem>(R.id.player_menu_second)
        val tvTitle = settingItem?.findViewById<TextView>(R.id.setting_item_text)
        tvTitle?.text = item.title ?: ""
        settingItem?.isSelected = item.selected
        holder.itemView.setOnClickListener {
            performItemClick(holder, item, it)
        }
        // A row flagged focused requests focus on every bind, while selection is shown only
        // through isSelected.
        if (item.focused) {
            holder.itemView.requestFocus()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_setting_normal, parent, false)
        return ViewHolder(view)
    }

    fun setOnItemClickListener(
        onItemClickListener: ((View?, Int, PrivacyOptionViewData) -> Unit)?
    ) {
        this.onItemClickListener = onItemClickListener
    }
}
