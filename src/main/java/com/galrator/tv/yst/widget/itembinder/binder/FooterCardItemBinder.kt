/*
 * Binds a footer card that shows a title and subtitle, and passes clicks, focus changes and long
 * presses to an optional, weakly held listener. The holder registers itself as all three listeners
 * on its root view. Each callback reports the holder's adapter position.
 */
package com.galrator.tv.yst.widget.itembinder.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.galrator.tv.yst.widget.itembinder.AdapterListener
import com.galrator.tv.yst.widget.itembinder.bean.ICardInfo
import com.galrator.tv.yst.widget.itembinder.utils.setHolderText
import com.vallevan.lib.LayoutIds
import com.vallevan.lib.LibViewIds
import java.lang.ref.WeakReference

class FooterCardItemBinder(
    val listener: WeakReference<AdapterListener>? = null,
    val backgroundRes: Int = -1
) : ItemViewBinder<ICardInfo, FooterCardItemBinder.FooterHolder>() {
    override fun onBindViewHolder(holder: FooterHolder, item: ICardInfo) {
        // Only a value other than -1 is applied; with the default -1 the view keeps whatever
        // background it already has.
        if (backgroundRes != -1) {
            holder.itemView.setBackgroundResource(backgroundRes)
        }
        holder.tvTitle.setHolderText(item.cardTitle)
        holder.tvSubTitle.setHolderText(item.cardSubTitle)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FooterHolder {
        val root = LayoutInflater.from(parent.context).inflate(LayoutIds.item_footer_card, parent, false)
        return FooterHolder(root)
    }


    inner class FooterHolder(itemView: View): RecyclerView.ViewHolder(itemView),
        View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener {
        val tvTitle: TextView = itemView.findViewById<TextView>(LibViewIds.tv_title)!!
        val tvSubTitle: TextView = itemView.findViewById<TextView>(LibViewIds.tv_subtitle)!!
        init {
            itemView.setOnClickListener(this)
            itemView.onFocusChangeListener = this
            itemView.setOnLongClickListener(this)
        }

        override fun onClick(v: View?) {
            // If no listener was given, or the referenced listener has been garbage collected, the
            // click is dropped without any action.
            listener?.get()?.onItemClick(adapterPosition, v)
        }

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            listener?.get()?.onFocusChange(adapterPosition, v, hasFocus)
        }

        /**
         * Returns false when no listener is reachable, so the long press is not consumed and the
         * view's default handling continues.
         */
        override fun onLongClick(v: View?) : Boolean= listener?.get()?.onItemLongClick(adapterPosition, v) ?: false
    }
}
