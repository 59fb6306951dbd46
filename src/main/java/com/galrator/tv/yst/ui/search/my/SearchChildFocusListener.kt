/*
 * Listens to global focus changes for a result child fragment held only weakly, and shows or hides
 * the host fragment's background banner. It acts only when three things hold: the host has a
 * non-empty bgUrl, the child's searchType2 is "all_tv", and the newly focused view lies inside a
 * result row. In that case the banner is visible if SearchMyGridHelper.isScrollNeeded is true for
 * that row's position, and gone otherwise.
 */
package com.galrator.tv.yst.ui.search.my

import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

class SearchChildFocusListener(private val fragmentRef: WeakReference<SearchResultChildFragment>) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(
        oldFocus: View?,
        newFocus: View?
    ) {
        if (fragmentRef.get() == null) {
            return
        }
        // The weak reference lets the fragment be collected; once it is, every focus change is
        // ignored.
        val fragment = fragmentRef.get() ?: return
        val parent = fragment.parentFragment
        if (parent !is SearchResultHostFragment) {
            return
        }
        // A null or empty bgUrl means there is no banner, so nothing is toggled.
        val hasToolBar = parent.bgUrl?.isNotEmpty() == true
        if (hasToolBar && newFocus != null && fragment.searchType2 == "all_tv") {
            val viewHolder = fragment.resultView?.findContainingViewHolder(newFocus)
            if (viewHolder != null) {
                val curPosition: Int =
                    fragment.resultView?.findContainingViewHolder(newFocus)?.layoutPosition ?: -1
                // A missing holder (-1) never counts as scrollable, so the banner is
                // hidden.
                val canScroll = curPosition >= 0 && SearchMyGridHelper.isScrollNeeded(
                    curPosition,
                    fragment.gridLayoutManager,
                    fragment.resultView,
                    parent.getCards()
                )
                val visibility = if (canScroll) View.VISIBLE else View.GONE
                parent.setBgVisibility(visibility)
            }
        }
    }
}
