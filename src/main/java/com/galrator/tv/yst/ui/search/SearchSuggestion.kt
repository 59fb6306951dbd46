/*
 * Builds suggestion objects from search-suggestion cursor rows. Of the columns read, only title
 * and query are kept, because the id, url, subtitle and intent-query setters store nothing.
 */
package com.galrator.tv.yst.ui.search

import android.database.Cursor

class SearchSuggestion {

    companion object {
        /**
         * Reads only the current row, so the caller must position the cursor first; a null cursor
         * yields null.
         */
        fun parseSuggestionCursor(cursor: Cursor?): SearchSuggestion? {
            if (cursor != null) {
                val suggestion = SearchSuggestion()
                suggestion.setIntentQuery(cursor.getString(cursor.getColumnIndex("suggest_intent_query")))
                suggestion.title =
                    cursor.getString(cursor.getColumnIndex("suggest_text_1"))
                suggestion.setUrl(cursor.getString(cursor.getColumnIndex("suggest_text_2_url")))
                suggestion.setSubtitle(cursor.getString(cursor.getColumnIndex("suggest_text_2")))
                return suggestion
            }
            return null
        }

        fun parseIdCursor(cursor: Cursor?): SearchSuggestion? {
            if (cursor != null) {
                val suggestion = SearchSuggestion()
                suggestion.setId(cursor.getString(cursor.getColumnIndex("_id")))
                // Here the intent query column fills query, unlike in parseSuggestionCursor.
                suggestion.query = cursor.getString(cursor.getColumnIndex("suggest_intent_query"))
                return suggestion
            }
            return null
        }
    }

    var title: String? = ""
        set(title) {
            field = title
        }
    var query: String? = ""
        set(query) {
            field = query
        }

    fun setId(id: String?) {

    }

    fun setUrl(url: String?) {}
    fun setSubtitle(subtitle: String?) {
    }

    fun setIntentQuery(intentQuery: String?) {

    }


    /**
     * Shows the title, or a fixed fallback string when the title is null.
     */
    override fun toString(): String {
        return title ?: "123"
    }
}
