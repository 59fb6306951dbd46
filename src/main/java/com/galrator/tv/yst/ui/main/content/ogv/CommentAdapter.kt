/*
 * Backs the comment flipper with rows of comment text. It keeps its own list of non-null
 * CommentItem entries and inflates one row layout per slot. Each row stores a ViewHolder in its
 * tag, so a recycled row is reused rather than inflated again. replaceItems swaps the whole list,
 * and the caller must then call notifyDataSetChanged, as OGVCommentFlipper.setData does, before
 * views show the new rows.
 */
package com.galrator.tv.yst.ui.main.content.ogv

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Space
import android.widget.TextView
import com.vallevan.tab.LayoutIds
import com.vallevan.tab.ViewIds

class CommentAdapter(
    data: List<CommentItem?>? = null,
) : BaseAdapter() {
    /**
     * The constructor and replaceItems are the only writers, so getCount and getItem always see
     * this list and never the caller's.
     */
    private val items = mutableListOf<CommentItem>()

    init {
        data?.let { list ->
            val nonNull = list.filterNotNull()
            items.addAll(nonNull)
        }
    }

    override fun getCount(): Int = items.size

    /**
     * A position outside 0 until getCount throws, since the list is indexed directly.
     */
    override fun getItem(position: Int): CommentItem? = items[position]

    /**
     * Ids are plain positions, so they do not follow an item across replaceItems.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
    ): View {
        if (parent == null) return Space(null)
        val holder: ViewHolder
        val view =
            if (convertView == null || convertView.tag == null) {
                val v = LayoutInflater.from(parent.context).inflate(LayoutIds.commentItem, null)
                holder = ViewHolder(v)
                v.tag = holder
                v
            } else {
                // If the tag holds something other than a ViewHolder, the recycled view is
                // returned as it is, without new text.
                holder = convertView.tag as? ViewHolder? ?: return convertView
                convertView
            }

        val item = getItem(position)
        // A null item or null text is written as an empty string, so a reused row never keeps the
        // previous comment's text.
        holder.itemView?.findViewById<TextView>(ViewIds.commentText)?.text = item?.getText() ?: ""
        return view ?: Space(parent.context)
    }

    fun replaceItems(list: List<CommentItem>?) {
        items.clear()
        // Passing null leaves the adapter empty.
        items.addAll(list ?: emptyList())
    }

    class ViewHolder(
        val itemView: View?,
    )
}
