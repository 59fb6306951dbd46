/*
 * Clears the refresh flags held on RefreshHelper and, when the history flag is set, reloads play
 * history and hands it to the fragment. refreshIfNeeded checks and resets each flag; for history
 * it starts an asynchronous read whose HistoryReadCallback merges cloud and local entries and
 * delivers them only if the weak reference still resolves.
 */
package com.galrator.tv.yst.ui.personal

import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.history.PlayHistoryList
import com.galrator.tv.yst.api.history.PlayerHistoryStorage
import com.galrator.tv.yst.ui.main.content.RefreshHelper
import java.lang.ref.WeakReference

class MyFragmentRefresher {

    companion object {

        fun refreshIfNeeded(fragmentWeakReference: WeakReference<MainMyFragment>?) {
            if (RefreshHelper.needHistoryRefresh) {
                // The flag is reset before the async read starts, so a second call made before the
                // read finishes starts no second read.
                RefreshHelper.needHistoryRefresh = false
                RefreshHelper.mainHistoryRefresh = true
                val historyStorage = PlayerHistoryStorage(FoundationAlias.getFapp())
                historyStorage.readFirstAsync(1, 50, true, true, HistoryReadCallback(fragmentWeakReference))
            }
            // The remaining flags are only reset to false; no reload follows from them here.
            if (RefreshHelper.needPgcFollowRefresh) {
                RefreshHelper.needPgcFollowRefresh = false
            }
            if (RefreshHelper.favoriteInfoRefresh) {
                RefreshHelper.favoriteInfoRefresh = false
            }
            if (RefreshHelper.needUpFollowRefresh) {
                RefreshHelper.needUpFollowRefresh = false
            }
            if (RefreshHelper.needFavoriteRefresh) {
                RefreshHelper.needFavoriteRefresh = false
            }
        }
    }

    class HistoryReadCallback(
        private val reference: WeakReference<MainMyFragment>?
    ) : PlayerHistoryStorage.Callback<PlayHistoryList> {
        override fun onReadHistory(isFinish: Boolean, cloud: PlayHistoryList, local: PlayHistoryList) {
            // Cloud entries go in before local ones; the combined list is then sorted and grouped
            // by date, so the fragment gets one list rather than two.
            val list = PlayHistoryList().apply {
                addAll(cloud)
                addAll(local)
                sort()
                groupByDate()
            }
            // A null reference or an already collected fragment drops the result without any
            // error.
            reference?.get()?.refreshHistory(list)
        }

        override fun onUpdateHistory(updated: PlayHistoryList) {
        }

        override fun isCancelled(): Boolean {
            return false
        }

        override fun onErrorResponse(error: Exception?) {
        }
    }
}
