/*
 * Receives play history read results for MainMyFragment. On a read it merges cloud and local
 * lists, sorts them, groups them by date and passes them to the fragment. On error it clears the
 * history adapter and hides the history title and list. Both paths end with setRefreshComplete.
 */
package com.galrator.tv.yst.ui.personal

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galrator.tv.yst.api.history.PlayHistoryList
import com.galrator.tv.yst.api.history.PlayerHistoryStorage
import com.galrator.tv.yst.widget.itembinder.utils.clear
import java.lang.ref.WeakReference

class HistoryReadCallback internal constructor(
    private val activityRef: WeakReference<FragmentActivity>,
    private val fragment: MainMyFragment
) : PlayerHistoryStorage.Callback<PlayHistoryList> {
    /**
     * The success flag is not consulted. Cloud entries are added before local ones, and sort()
     * then reorders the combined list.
     */
    override fun onReadHistory(success: Boolean, cloud: PlayHistoryList, local: PlayHistoryList) {
        val fullHistory = PlayHistoryList()
        fullHistory.addAll(cloud)
        fullHistory.addAll(local)
        fullHistory.sort()
        fullHistory.groupByDate()
        fragment.refreshHistory(fullHistory)
        fragment.setRefreshComplete()
    }

    /**
     * Reports cancellation when the weakly held activity has been garbage collected or is
     * finishing.
     */
    override fun isCancelled(): Boolean {
        return activityRef.get() == null || activityRef.get()!!.isFinishing
    }

    /**
     * Each fragment getter may return null, and in that case the safe call skips that step.
     */
    override fun onErrorResponse(error: Exception?) {
        fragment.getMultiTypeAdapterOf()?.clear()
        fragment.getHistoryTitleOf()?.visibility = View.GONE
        fragment.getHistoryListOf()?.visibility = View.GONE
        fragment.setRefreshComplete()
    }

    /**
     * Incremental updates are ignored, so the list changes only through onReadHistory.
     */
    override fun onUpdateHistory(updated: PlayHistoryList) {
    }
}
