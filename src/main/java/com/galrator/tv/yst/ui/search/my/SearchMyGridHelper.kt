/*
 * Stateless helpers for the search result screens. isScrollNeeded adds up span sizes through a
 * position to tell whether it lies in the grid's first row, or first two rows for a page-title
 * list. The focus listener relies on it to show the banner. The column checks assume a grid of 12
 * spans.
 */
package com.galrator.tv.yst.ui.search.my

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.util.AutoPlayUtils

class SearchMyGridHelper {
    companion object {
        private fun isVertical(linearLayoutManager: LinearLayoutManager): Boolean {
            return linearLayoutManager.orientation == RecyclerView.VERTICAL
        }

        /**
         * Null or empty input gives null, while input with no UGC cards gives an empty list.
         */
        fun filterAutoPlayCards(autoPlayCardList: List<Any>?): List<AutoPlayCard>? {
            if (autoPlayCardList.isNullOrEmpty()) {
                return null
            }
            val autoPlayCards = ArrayList<AutoPlayCard>()
            for (card in autoPlayCardList) {
                if (card is AutoPlayCard) {
                    if (AutoPlayUtils.isUGC(card.cardType)) {
                        autoPlayCards.add(card)
                    } else if (AutoPlayUtils.isIntentUgc(card.cardType)) {
                        // The card is cloned before its type is changed to 1, so the card in the
                        // source list keeps its own type.
                        val ugcCard = card.clone()
                        ugcCard.cardType = 1
                        autoPlayCards.add(ugcCard)
                    }
                }
            }
            return autoPlayCards
        }

        // fragment 为空、未挂载或所在 Activity 正在结束/已销毁时返回 true
        fun isFragmentAlive(fragment: Fragment?): Boolean {
            return fragment == null || fragment.activity == null || fragment.host == null || fragment.activity?.isFinishing == true || fragment.activity?.isDestroyed == true
        }

        /**
         * The column is spanIndex / spanSize, which assumes every item in a row has the same span
         * size. Views without grid layout params count as neither first nor last column.
         */
        fun isFirstColumn(view: View): Boolean {
            val params = view.layoutParams
            if (params !is GridLayoutManager.LayoutParams) {
                return false
            }
            val spanIndex = params.spanIndex
            val spanSize = params.spanSize
            val spanCount = 12 / spanSize
            return spanIndex / spanSize == 0
        }

        fun isLastColumn(view: View): Boolean {
            val params = view.layoutParams
            if (params !is GridLayoutManager.LayoutParams) {
                return false
            }
            val spanIndex = params.spanIndex
            val spanSize = params.spanSize
            // Example: spanSize 3 gives 4 columns, and spanIndex 9 gives 9 / 3 = 3, the last
            // column.
            val spanCount = 12 / spanSize
            return spanIndex / spanSize == spanCount - 1
        }

        fun isScrollNeeded(
            position: Int,
            layoutManager: LinearLayoutManager?,
            resultView: RecyclerView?,
            currentList: List<AutoPlayCard>
        ): Boolean {
            // A missing layout manager or view always means no scroll.
            if (layoutManager == null) {
                return false
            }
            if (resultView == null) {
                return false
            }
            var realSpanSum = 0
            if (layoutManager is GridLayoutManager) {
                val lookup = layoutManager.spanSizeLookup
                val spanCount = layoutManager.spanCount
                // Sums span sizes for positions 0 through position, inclusive.
                for (i in 0..position) {
                    realSpanSum += lookup.getSpanSize(i)
                }
                if (isVertical(layoutManager)) {
                    // Example with spanCount 12 and every item spanning 3: position 3 sums to 12
                    // and passes. Position 7 sums to 24 and passes only if the view has children
                    // and the first card is an unfiltered "page_title".
                    return if (realSpanSum <= spanCount || resultView.childCount > 0 && realSpanSum <= spanCount * 2 && currentList.size > 0 && !currentList[0].showFilterView && currentList[0].searchType == "page_title") {
                        true
                    } else false
                } else if (realSpanSum % spanCount == 1) {
                    return true
                }
            } else {
                // A plain linear list needs a scroll only at position 0 when vertical, and always
                // when horizontal.
                return if (isVertical(layoutManager)) {
                    position == 0
                } else true
            }
            return false
        }

        fun scrollToCenter(
            targetView: View,
            parent: RecyclerView
        ) {
            // Scrolls by the child's centre minus the parent's centre. Example: top 500, height
            // 200, parent height 1000 gives 600 - 500 = 100.
            parent.scrollBy(
                0,
                targetView.top + targetView.height / 2 - parent.height / 2
            )
        }
    }
}
