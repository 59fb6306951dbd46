/*
 * Multi-type adapter for the cover list that routes each CoverItemViewData to one of two delegates
 * through ItemClassLinker. Both delegates report focus and clicks to the same two nullable
 * listener properties. The plain delegate reads them from the adapter, and the VIP delegate
 * reaches them through an ItemEventListener bridge.
 */
package com.galrator.tv.yst.ui.rank.cover

import android.view.View
import com.drakeet.multitype.MultiTypeAdapter

class RankCoverItemAdapter : MultiTypeAdapter() {
    var focusListener: ((view: View?, hasFocus: Boolean, index: Int, item: CoverItemViewData?) -> Unit)? = null
    var clickListener: ((view: View?, index: Int, item: CoverItemViewData?) -> Unit)? = null

    init {
        items = arrayListOf()
        register(CoverItemViewData::class.java)
            .to(
                CoverItemDelegate(),
                RankCoverVipDelegate(object : ItemEventListener {
                    override fun onItemFocusChanged(
                        view: View?,
                        hasFocus: Boolean,
                        index: Int,
                        item: CoverItemViewData?
                    ) {
                        // The listener property is read at each event, so assigning focusListener
                        // or clickListener after construction still takes effect.
                        focusListener?.invoke(view, hasFocus, index, item)
                    }

                    override fun onItemClicked(view: View?, index: Int, item: CoverItemViewData?) {
                        clickListener?.invoke(view, index, item)
                    }
                })
            )
            .withKotlinClassLinker(ItemClassLinker)
    }
}
