/*
 * Multi-type adapter that keeps a current card list and an optional pending list. While pending
 * cards are set, the items getter exposes them instead and isLoadEnabled is false. applyData
 * promotes the pending list to current, while resetPendingFlag falls back to the current list
 * without promoting. loadThreshold is recomputed on each change; for example, 10 cards give 10 / 2
 * + 1 = 6.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import com.drakeet.multitype.MultiTypeAdapter
import com.galrator.tv.yst.api.AutoPlayCard

import tv.danmaku.android.log.BLog

internal class FeedAdapterV2 : MultiTypeAdapter() {

    var cards: List<AutoPlayCard>? = null
        private set
    private var pendingCards: List<AutoPlayCard>? = null
    var loadThreshold: Int = 0
    private var hasPendingCards: Boolean = false

    val isLoadEnabled: Boolean
        get() = !hasPendingCards

    // Reads come from the current or pending cards; written values are only stored.
    override var items: List<Any> = emptyList()
        get() {
            return if (hasPendingCards) {
                pendingCards.orEmpty()
            } else {
                cards.orEmpty()
            }
        }

    fun setCards(cards: List<AutoPlayCard>) {
        this.cards = cards
        hasPendingCards = false

        loadThreshold = cards.size / 2 + 1
    }

    fun appendCards(cards: List<AutoPlayCard>): Int {
        // After an append the threshold becomes the old size plus one, so 20 existing cards give
        // 21, or 1 when no list exists yet.
        loadThreshold = (this.cards?.run { size + 1 } ?: 1)

        val prevSize = this.cards?.size ?: 0

        // Cards already in the current list, compared with equals, are dropped so duplicates are
        // not appended. The returned previous size is the index where the new cards start.
        val ordered = cards
                .mapNotNull { if (this.cards?.contains(it) == true) null else it }
                .toMutableList()

        (this.cards as ArrayList<AutoPlayCard>).addAll(ordered)
        return prevSize
    }

    fun setPendingCards(cards: List<AutoPlayCard>) {
        this.pendingCards = cards
        this.hasPendingCards = true
    }

    fun applyData() {
        BLog.d("FeedActivity2", "applyData list size: ${cards?.size}")

        hasPendingCards = false
        cards = pendingCards

        if (cards != null) {
            loadThreshold = (cards?.size ?: 0) / 2 + 1
        }
    }

    fun resetPendingFlag() {
        hasPendingCards = false
    }
}
