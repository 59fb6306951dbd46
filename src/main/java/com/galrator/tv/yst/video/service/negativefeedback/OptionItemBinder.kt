/*
 * Binds OptionData items into focusable, clickable TextView rows for a multitype RecyclerView
 * list. Binding sets the text and tags the view with its item. Each holder registers itself as the
 * focus and click listener, bolding the focused row and forwarding clicks with the adapter
 * position to the weakly held AdapterListener.
 */
package com.galrator.tv.yst.video.service.negativefeedback

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.video.LayoutIds
import com.galrator.tv.yst.video.ViewIds
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import java.lang.ref.WeakReference

/**
 * Because the listener is held weakly, clicks do nothing once it has been garbage collected.
 */
class OptionItemBinder(val listenerRef: WeakReference<AdapterListener>) :
    ItemViewBinder<OptionData, OptionItemBinder.OptionHolder>() {
    override fun onBindViewHolder(holder: OptionHolder, item: OptionData) {
        (holder.itemView as? TextView)?.text = item.content.getContent()
        // The tag lets a listener that is given only the clicked view read back its OptionData.
        holder.itemView.setTag(ViewIds.option_data, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OptionHolder {
        // Inflates from the parent's context with attachToRoot false, since RecyclerView attaches
        // the view itself.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_feedback_option, parent, false)
        return OptionHolder(view)
    }

    inner class OptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnFocusChangeListener, View.OnClickListener {
        init {
            itemView.setOnFocusChangeListener(this)
            itemView.setOnClickListener(this)
        }

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            (v as? TextView)?.setTypeface(if (hasFocus) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }

        override fun onClick(v: View?) {
            val listener = listenerRef.get()
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is not bound
            // to a position.
            listener?.onItemClick(adapterPosition, v)
        }
    }
}
