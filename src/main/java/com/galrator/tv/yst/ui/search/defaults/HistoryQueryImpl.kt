package com.galrator.tv.yst.ui.search.defaults

import androidx.fragment.app.FragmentActivity
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.ui.history.IQueryHistoryCallback
import com.galrator.tv.yst.ui.history.IViewHistory
import com.galrator.tv.yst.ui.search.SearchSuggestion

/**
 * The "default" view-history service: the search history that the suggestion provider keeps, loaded off the main
 * thread as QueryHistoryLoader loads it for the search page, handed on as one comma-separated text (no filter).
 */
class HistoryQueryImpl : IViewHistory {
    override fun queryHistory(activity: FragmentActivity?, callback: IQueryHistoryCallback) {
        val resolver = activity?.contentResolver ?: return
        HandlerThreads.getHandler(HandlerThreads.THREAD_BACKGROUND).post(QueryHistoryLoader(resolver, object : QueryHistoryListener {
            override fun onQueryHistoryLoaded(histories: List<SearchSuggestion>, query: String?) {
                callback.onLoadHistory(histories.mapNotNull { it.title }.joinToString(","), emptyList())
            }
        }))
    }
}
