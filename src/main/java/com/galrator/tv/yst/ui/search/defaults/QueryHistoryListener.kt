/*
 * Callback that receives the parsed search history list and the query it was loaded for.
 */
package com.galrator.tv.yst.ui.search.defaults

import com.galrator.tv.yst.ui.search.SearchSuggestion

interface QueryHistoryListener {
    fun onQueryHistoryLoaded(histories: List<SearchSuggestion>, query: String?)
}
