/*
 * Callback pair for cover item focus changes and clicks, passing the view, index and item.
 */
package com.galrator.tv.yst.ui.rank.cover

import android.view.View

interface ItemEventListener {
    fun onItemFocusChanged(view: View?, hasFocus: Boolean, index: Int, item: CoverItemViewData?)
    fun onItemClicked(view: View?, index: Int, item: CoverItemViewData?)
}
