package com.galrator.tv.yst.ui.continuous.adapter

import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.player.facade.data.LineUgcSeason

class UpCtsRightContentAdapter : MultiTypeAdapter() {

    /**
     * The backing list must be an ArrayList. If it is not, the casts below make every method return
     * silently.
     */
    override var items: List<Any> = ArrayList()

    /**
     * A null card list or a list that is not an ArrayList makes this a no-op with no notify call.
     */
    fun prependCards(group: LineUgcSeason) {
        val cards = group.autoPlayCardList ?: return
        val currentList = items as? ArrayList<Any> ?: return
        val insertCount = cards.size
        currentList.addAll(0, cards) // Add at the beginning
        notifyItemRangeInserted(0, insertCount)
    }

    fun appendCards(group: LineUgcSeason) {
        val cards = group.autoPlayCardList ?: return
        val currentList = items as? ArrayList<Any> ?: return
        val start = currentList.size
        val end = start + cards.size
        // insertCount is always cards.size. For example, 10 existing items plus 4 cards gives
        // start 10 and count 4.
        val insertCount = end - start
        currentList.addAll(start, cards) // Add at the end
        notifyItemRangeInserted(start, insertCount)
    }

    fun replaceCards(data: LineUgcSeason) {
        if (data.autoPlayCardList == null) return
        val currentList = items as? ArrayList<Any> ?: return
        currentList.clear()
        currentList.addAll(data.autoPlayCardList!!)
        notifyDataSetChanged()
    }
}
