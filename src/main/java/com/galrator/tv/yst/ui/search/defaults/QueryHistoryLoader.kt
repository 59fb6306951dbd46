/*
 * Runnable that queries the search suggestion provider for stored history and hands the parsed
 * suggestions to a QueryHistoryListener. The resolver is held only weakly, so run does nothing
 * once it has been collected, while the callback is held strongly.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.content.ContentResolver

import com.galrator.tv.yst.provider.BstTvSearchSuggestionProvider
import com.galrator.tv.yst.ui.search.SearchSuggestion

import java.lang.ref.WeakReference

class QueryHistoryLoader(resolver: ContentResolver?, mGetQueryHistory: QueryHistoryListener) : Runnable {
    private val resolverRef: WeakReference<ContentResolver?>
    private val callback: QueryHistoryListener = mGetQueryHistory

    init {
        this.resolverRef = WeakReference(resolver)
    }

    override fun run() {
        val resolver = resolverRef.get() ?: return
        val cursor =
            resolver.query(BstTvSearchSuggestionProvider.buildSuggestUri(""), null, null, arrayOf(""), null)
        if (cursor != null) {
            val items: MutableList<SearchSuggestion> = ArrayList()
            while (cursor.moveToNext()) {
                // Rows that parseIdCursor cannot turn into a suggestion are skipped, and the rest
                // of the rows are still read.
                val suggestion = SearchSuggestion.parseIdCursor(cursor)
                if (suggestion == null) {
                    continue
                }
                items.add(suggestion)
            }
            // The callback runs on whichever thread calls run, before the cursor is closed. If the
            // query returns null, no callback is made.
            callback.onQueryHistoryLoaded(items, "")
            cursor.close()
        }
    }
}
