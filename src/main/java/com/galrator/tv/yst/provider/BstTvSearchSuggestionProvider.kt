/*
 * Serves search suggestions to the system search UI. An empty term returns recent queries from the
 * provider's history database, reshaped to three columns. Any other term calls the suggest API
 * synchronously and adds one five-column row per result, also storing each result's source, item
 * id and item type in SearchCache by name.
 */
package com.galrator.tv.yst.provider

import android.app.SearchManager
import android.content.SearchRecentSuggestionsProvider
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiParseException
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.search.BiliSearchSuggest
import com.galrator.tv.yst.api.search.SearchApiService
import com.galrator.tv.yst.api.search.SuggestParser
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.util.SearchCache
import java.io.IOException
import tv.danmaku.android.log.BLog

class BstTvSearchSuggestionProvider : SearchRecentSuggestionsProvider() {

    companion object {
        /**
         * Builds a content URI for this class's authority with the suggest-query path and the term
         * as its URI query; query() reads its term from selectionArgs instead.
         */
        fun buildSuggestUri(query: String): Uri {
            val uriBuilder = Uri.Builder()
                .scheme("content")
                .authority(BstTvSearchSuggestionProvider::class.java.getName())
                .query(query)
                .fragment("")

            uriBuilder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY)

            return uriBuilder.build()
        }
    }

    /**
     * The authority must match the one in buildSuggestUri; DATABASE_MODE_QUERIES keeps one-line
     * history entries.
     */
    init {
        setupSuggestions(BstTvSearchSuggestionProvider::class.java.getName(),
            DATABASE_MODE_QUERIES)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Null selectionArgs means no term and a null result; an empty term switches to recent
        // history instead of the network.
        val query = selectionArgs?.get(0) ?: return null
        if (query.isEmpty()) {
            return queryRecentSuggestions(uri, projection, selection, selectionArgs,
                SearchManager.SUGGEST_COLUMN_QUERY)
        }
        val cursor = MatrixCursor(arrayOf(
            "_id",
            "suggest_intent_query",
            "suggest_text_1",
            "suggest_text_2_url", //url
            "suggest_text_2", //type
        ))
        val dataItem = arrayOfNulls<String>(5)

        if (query.length < 1) {
            return cursor
        }
        try {
            // Row ids count up from 64, so three suggestions get _id 64, 65 and 66.
            var pos = 64
            // Only sugFromMap is cleared per query; itemIdMap and itemTypeMap keep entries from
            // earlier searches, and a null name is stored under the empty key.
            SearchCache.getInstance().sugFromMap.clear()
            val apiService =
                ServiceGenerator.createService(SearchApiService::class.java)
            // execute() blocks the calling thread until the response arrives; a null body leaves
            // the cursor empty.
            val suggestResponse = apiService
                .suggest(
                    query, SearchTraceHelper.trace,
                    BiliAccount.get(FoundationAlias.getFapp()).getAccessKey()
                )
                .setParser(SuggestParser())
                .execute()
                .body()
            val suggests: List<BiliSearchSuggest?>? = suggestResponse?.data
            if (suggests != null) {
                for (suggest in suggests) {
                    SearchCache.getInstance().sugFromMap[suggest!!.name ?: ""] =
                        suggest.sugFrom ?: ""
                    SearchCache.getInstance().itemIdMap[suggest.name ?: ""] = suggest.itemId
                    SearchCache.getInstance().itemTypeMap[suggest.name ?: ""] = suggest.itemType
                    dataItem[0] = (pos++).toString()
                    dataItem[1] = query
                    dataItem[4] = suggest.typeString
                    fillSuggestionRow(dataItem, suggest);
                    cursor.addRow(dataItem)
                }
            }
        } catch (ex: BiliApiParseException) {
            // A parse or network failure is only logged; rows added before it stay in the returned
            // cursor.
            BLog.e(ex.toString())
        } catch (ex: IOException) {
            BLog.e(ex.toString())
        }
        return cursor
    }

    /**
     * Leaves column 3 null, so rows carry the name and, from the caller, the type string.
     */
    private fun fillSuggestionRow(dataItem: Array<String?>, suggest: BiliSearchSuggest) {
        dataItem[2] = suggest.name
        dataItem[3] = null
    }

    /**
     * 查询最近搜索记录
     */
    private fun queryRecentSuggestions(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        var cursor: Cursor? = null
        try {
            cursor = super.query(uri, projection, selection, selectionArgs, sortOrder)
            if (cursor == null) {
                return MatrixCursor(emptyArray())
            }
            // History rows are copied into a new cursor whose intent query and display text are
            // both the stored query, so the original can be closed in finally.
            val newCursor = MatrixCursor(
                arrayOf(
                    "_id",
                    "suggest_intent_query",
                    "suggest_text_1",
                )
            )
            while (cursor.moveToNext()) {
                val dataItem = arrayOfNulls<String>(3)
                dataItem[0] = cursor.getString(cursor.getColumnIndex("_id"))
                dataItem[2] = cursor.getString(cursor.getColumnIndex("suggest_intent_query"))
                dataItem[1] = dataItem[2]
                newCursor.addRow(dataItem)
            }
            return newCursor
        } catch (e: Exception) {
            BLog.e("TvSearchSuggestionProvider", "getRecent e: $e")
        } finally {
            cursor?.close()
        }
        // Reached only after an exception, logged above; the caller still gets a non-null empty
        // cursor.
        return MatrixCursor(emptyArray())
    }
}
