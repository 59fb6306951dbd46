/*
 * Queries the suggestion content provider with the current text and hands the parsed rows to a
 * QueryHistoryListener. For the all-words type the typed text itself is moved to the top. Text and
 * type should be set before the runnable executes; the resolver is held weakly and the run returns
 * without calling the listener if it is gone.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.content.ContentResolver
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.provider.BstTvSearchSuggestionProvider
import com.galrator.tv.yst.ui.search.SearchSuggestion
import java.lang.ref.WeakReference
import java.util.Locale
import tv.danmaku.android.log.BLog

class SuggestionRunnable(
    resolver: ContentResolver?,
    private val mGetQueryHistory: QueryHistoryListener //查询callback
) : Runnable {
    private val resolverRef = WeakReference(resolver)

    private var queryText: String? = null
    private var queryType: String? = null

    fun setQueryText(queryText: String) {
        this.queryText = queryText
        BLog.e("jdoe","GetSuggestionRunnable setQueryText="+queryText)
    }

    fun setQueryType(queryType: String) {
        this.queryType = queryType
    }

    override fun run() {
        val resolver = resolverRef.get() ?: return
        val query = queryText
        val cursor = resolver.query(
                BstTvSearchSuggestionProvider.buildSuggestUri(""),
                null, null, arrayOf(query), null)

        val list = ArrayList<SearchSuggestion>()
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows that fail to parse are skipped.
                val suggestion = SearchSuggestion.parseSuggestionCursor(cursor) ?: continue
                list.add(suggestion)
            }
            cursor.close()
        }

        if (TvSuggestResult.ALL_WORDS_TYPE == queryType) {
            // Case-insensitive match in the default locale: typing "Cat" removes an existing "cat"
            // row, then "Cat" is inserted at index 0, so the query appears once.
            val pos = list.indexOfFirst { suggestion ->
                suggestion.title != null &&
                    suggestion.title?.lowercase(Locale.getDefault()) == query?.lowercase(Locale.getDefault())
            }
            if (pos != -1 && query != null) {
                list.removeAt(pos)
            }
            if (query != null) {
                val suggestion = SearchSuggestion()
                suggestion.title = query
                list.add(0, suggestion)
            }
        }

        // The listener is invoked on whatever thread runs this runnable.
        mGetQueryHistory.onQueryHistoryLoaded(list, queryType)
    }
}
