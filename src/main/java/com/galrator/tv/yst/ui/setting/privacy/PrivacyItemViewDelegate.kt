/*
 * Binds each privacy setting item to a row with a title, an optional description and a horizontal
 * list of options built from the item's radio labels. Each row's option list gets its
 * PrivacyOptionAdapter on first bind, and every bind refills it from the item's selectedOption and
 * focusedOption. Focus on an option records the option index in that item's focusedOption and
 * resets focusedOption to -1 on every other item. A click passes the item, its position, the
 * option data and the option index to mCallback. optionItemFocusChangeListener hears every option
 * focus change after this bookkeeping.
 */
package com.galrator.tv.yst.ui.setting.privacy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.R
import com.galrator.tv.yst.ui.setting.config.SettingsItemDecoration
import com.galrator.tv.yst.widget.TvRecyclerView

class PrivacyItemViewDelegate(
    private val mCallback: ((PrivacySettingItemData?, Int, PrivacyOptionViewData?, Int) -> Unit)? = null,
    var optionItemFocusChangeListener: View.OnFocusChangeListener? = null
) :
    ItemViewBinder<PrivacySettingItemData, PrivacyItemViewDelegate.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: PrivacySettingItemData) {
        holder.itemView.findViewById<TextView?>(R.id.tvTitle)?.text = item.data?.label ?: ""
        val desc = item.data?.desc
        // A null or blank description hides the view. The else branch sets it VISIBLE again
        // because a recycled holder may arrive hidden.
        if (desc.isNullOrBlank()) {
            holder.itemView.findViewById<TextView?>(R.id.tvDesc)?.visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView?>(R.id.tvDesc)?.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView?>(R.id.tvDesc)?.text = item.data?.desc ?: ""
        }

        bindOptions(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // With a null root, the layout params of the inflated root are not taken from the parent.
        val view = inflater.inflate(
            R.layout.recycler_settings_privacy_item_layout,
            null,
            false
        )
        return ViewHolder(view)
    }

    internal fun setFocusListener(listener: View.OnFocusChangeListener?) {
        optionItemFocusChangeListener = listener
    }

    private fun bindOptions(holder: ViewHolder, item: PrivacySettingItemData) {
        val rvOptions =
            holder.itemView.findViewById<TvRecyclerView?>(R.id.rvOptions)
                ?: return
        // Setup runs only on a row's first bind, so a recycled row never gets a second decoration.
        // The lambdas read holder.layoutPosition when an event fires, so they follow the holder's
        // current position.
        if (rvOptions.adapter == null) {
            rvOptions.layoutManager = LinearLayoutManager(
                holder.itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            rvOptions.addItemDecoration(SettingsItemDecoration())
            val optionsAdapter = PrivacyOptionAdapter { view, itemPosition, hasFocus ->
                if (hasFocus) {
                    setSelectedOption(holder.layoutPosition, itemPosition)
                } else {
                    // The mark is cleared only if it still points at this option, so another
                    // option already recorded as focused is kept.
                    val current = adapterItems.getOrNull(holder.layoutPosition) as? PrivacySettingItemData
                    if (current != null && current.focusedOption == itemPosition) {
                        current.focusedOption = -1
                    }
                }
                optionItemFocusChangeListener?.onFocusChange(view, hasFocus)
            }
            optionsAdapter.items = mutableListOf()
            // If the holder has no layout position (-1) or the entry is another type, getOrNull
            // and the safe cast pass null as the item.
            optionsAdapter.setOnItemClickListener { _, itemPosition, data ->
                mCallback?.invoke(
                    adapterItems.getOrNull(holder.layoutPosition) as? PrivacySettingItemData,
                    holder.layoutPosition,
                    data, itemPosition
                )
            }
            rvOptions.adapter = optionsAdapter
        }

        val adapter = rvOptions.adapter as? PrivacyOptionAdapter
        adapter?.let {
            // The options are cleared and rebuilt on every bind. The cast relies on items being
            // the mutable list assigned during setup.
            val list = it.items as? MutableList<Any?>
            list?.clear()
            val labels = item.data?.radio?.labels
            if (labels != null && labels.isNotEmpty()) {
                // Null or blank labels are dropped, but the index still counts over the original
                // labels. With labels ["A", "", "B"], option B compares index 2 against
                // selectedOption and focusedOption.
                val viewDataList = labels.mapIndexedNotNull { index, label ->
                    label?.takeIf { text -> text.isNotBlank() }?.let { text ->
                        PrivacyOptionViewData(
                            data = text,
                            title = text,
                            selected = item.selectedOption == index,
                            focused = item.focusedOption == index
                        )
                    }
                }
                list?.addAll(viewDataList)
            }
            // With no usable labels, the option list is hidden.
            if (it.items.isNullOrEmpty()) {
                rvOptions.visibility = View.GONE
            } else {
                rvOptions.visibility = View.VISIBLE
            }
            it.notifyDataSetChanged()
        }
    }

    private fun setSelectedOption(itemPosition: Int, selectedOption: Int) {
        // Only the focused row keeps an option index, and every other PrivacySettingItemData gets
        // -1. This changes the data only and triggers no rebind.
        for ((index: Int, data: Any?) in adapterItems.withIndex()) {
            if (index == itemPosition) {
                (data as? PrivacySettingItemData)?.focusedOption = selectedOption
            } else {
                (data as? PrivacySettingItemData)?.focusedOption = -1
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
