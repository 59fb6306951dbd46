/*
 * Holds one shared playlist with a cursor. setInitData fills the list and must run first; addData
 * appends later pages. Readers step through the list with getNearCard, jump to a card with
 * getSpecialCard and peek ahead with getPreloadCard. A forward step near the end asks the weakly
 * held listener for more cards. clearData puts every field back to its starting state.
 */
package com.galrator.tv.yst.cts

import com.galrator.tv.yst.api.AutoPlayCard
import java.lang.ref.WeakReference
import tv.danmaku.android.log.BLog

class PrimaryProviderImpl : IPrimaryUpdater, PrimaryProvider {
    /**
     * Set by setInitData. While it is false, addData drops its input and clearData does nothing.
     */
    private var loaded = false
    /**
     * Index of the current card. It stays 0 while the list is empty.
     */
    private var playPos = 0
    private var loadingMore = false
    private var hasMore = true

    private val playList = mutableListOf<AutoPlayCard>()
    /**
     * Held weakly so that the singleton does not keep the listener alive. If the listener has been
     * collected, no loadMore call is made.
     */
    private var loadListener: WeakReference<PrimaryLoadListener>? = null

    override fun getSpecialCard(cardId: Long): AutoPlayCard? {
        // Moves the cursor to the first card with this id, so later next and previous steps start
        // from that card.
        playList.forEachIndexed { index, autoPlayCard ->
            if (autoPlayCard.cardId == cardId) {
                playPos = index
                return autoPlayCard
            }
        }
        BLog.e("PrimaryProviderImpl", "getSpecialCard null cardId: $cardId playList: $playList")
        return null
    }

    override fun addData(playList: List<AutoPlayCard>?, isLoadComplete: Boolean) {
        if (!loaded) {
            return
        }
        if (!playList.isNullOrEmpty()) {
            this.playList.addAll(playList)
        }
        loadingMore = false
        // An empty page with isLoadComplete false keeps hasMore true and clears loadingMore, so
        // the next forward step near the end may ask for more again.
        hasMore = !isLoadComplete
        BLog.d("PrimaryProviderImpl", "addData playPos: $playPos, size: ${playList?.size}, isLoadComplete: $isLoadComplete")
    }

    override fun getNearCard(isNext: Boolean): AutoPlayCard? {
        if (isNext) {
            // Example with size 10: at playPos 7 the check 7 >= 7 holds, so loadMore fires and the
            // cursor moves to 8. At 8, loadingMore blocks a second request. At 9, the call returns
            // null without moving.
            if (playPos < playList.size - 1) {
                // close to the end of the list: ask for more cards once
                if (hasMore && playPos >= playList.size - 3 && !loadingMore) {
                    loadListener?.get()?.loadMore()
                    BLog.d("PrimaryProviderImpl", "getNearCard loadMore playPos: $playPos, size: ${playList.size}")
                    loadingMore = true
                }
                playPos++
                return playList[playPos]
            }
        } else {
            if (playPos > 0) {
                playPos--
                return playList[playPos]
            }
        }

        return null
    }

    override fun hasData(): Boolean {
        return playList.isNotEmpty()
    }

    override fun clearData() {
        if (loaded) {
            playList.clear()
            loadListener = null
            playPos = 0
            loadingMore = false
            hasMore = true
            loaded = false
        }
    }

    override fun getPreloadCard(): AutoPlayCard? {
        // Returns the card after the cursor without moving the cursor.
        if (playPos < playList.size - 1) {
            return playList[playPos + 1]
        }

        return null
    }

    override fun setInitData(playList: List<AutoPlayCard>?, loadListener: PrimaryLoadListener?) {
        // playPos and loadingMore start over; hasMore is left as it was, only clearData resets it.
        this.playList.clear()
        playPos = 0
        loadingMore = false
        if (!playList.isNullOrEmpty()) {
            this.playList.addAll(playList)
        }

        this.loadListener = loadListener?.let { WeakReference(it) }
        loaded = true

        BLog.d("PrimaryProviderImpl", "setInitData size: ${playList?.size}")
    }

    companion object {
        private val INSTANCE = InstanceHolder.getInstance()

        fun getInstance(): PrimaryProviderImpl {
            return INSTANCE
        }
    }

    private object InstanceHolder {
        private val instance: PrimaryProviderImpl = PrimaryProviderImpl()
        fun getInstance(): PrimaryProviderImpl {
            return instance
        }
    }
}
