/*
 * Outer list adapter for rank rows: each RankCoverListItem is drawn by
 * NormalCoverListItemDelegate, which reports cover events through the three nullable callbacks
 * below.
 */
package com.galrator.tv.yst.ui.rank.list

import android.view.View
import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.ui.rank.cover.CoverItemViewData

class RankCoverListAdapter : MultiTypeAdapter() {
    /**
     * In each callback itemPosition is the row and coverPosition the cover within it; a callback
     * left null is skipped.
     */
    var onItemFocusChanged: ((
        v: View?,
        hasFocus: Boolean,
        itemPosition: Int,
        coverPosition: Int,
        cover: CoverItemViewData?
    ) -> Unit)? = null
    var onItemScrolled: ((v: View?, coverPosition: Int, cover: CoverItemViewData?, itemPosition: Int) -> Unit)? = null
    var onItemClicked: ((v: View?, coverPosition: Int, cover: CoverItemViewData?, itemPosition: Int) -> Unit)? = null

    init {
        register(RankCoverListItem::class.java, NormalCoverListItemDelegate())
    }
}
