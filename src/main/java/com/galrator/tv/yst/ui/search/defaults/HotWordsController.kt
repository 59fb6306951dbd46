package com.galrator.tv.yst.ui.search.defaults

import android.app.Activity
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.search.BiliRecommendResult
import com.galrator.tv.yst.api.search.BiliSearchHotResult
import com.galrator.tv.yst.api.search.SearchApiService
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.search.SearchSuggestion
import java.lang.ref.WeakReference

/**
 * The search page's default words: the history kept on this set, then the hot words, the hot
 * uploaders and the guessed words of GET /x/tv/search/rec_words, as rows of the hot words list.
 */
class HotWordsController(private val callback: Callback) : QueryHistoryListener {

    interface Callback {
        fun hasEnoughItems(): Boolean

        /** The default words are shown only while nothing is typed. */
        fun isSearchTextEmpty(): Boolean

        /** [guessIndex]: the first word after the history, where the focus goes from the history title. */
        fun onSuggestLoaded(spanCount: Int, guessIndex: Int, results: ArrayList<TvSuggestResult>)
    }

    private var activityRef: WeakReference<Activity>? = null

    fun load(activity: Activity?) {
        activity ?: return
        activityRef = WeakReference(activity)
        HandlerThreads.getHandler(BACKGROUND).post(QueryHistoryLoader(activity.contentResolver, this))
    }

    override fun onQueryHistoryLoaded(histories: List<SearchSuggestion>, query: String?) {
        val activity = activityRef?.get() ?: return
        val history = histories.mapNotNull { it.query?.takeIf { word -> word.isNotBlank() } }
        ServiceGenerator.createService(SearchApiService::class.java)
            .getRecommendData(history.joinToString(","), BiliAccount.get(activity).accessKey, SearchTraceHelper.trace)
            .enqueue(object : BiliApiDataCallback<BiliRecommendResult>() {
                override fun isCancel(): Boolean = activity.isFinishing || TvUtils.isActivityDestroy(activity)

                override fun onDataSuccess(data: BiliRecommendResult?) = deliver(activity, history, data)

                override fun onError(t: Throwable?) = deliver(activity, history, null)
            })
    }

    private fun deliver(activity: Activity, history: List<String>, data: BiliRecommendResult?) {
        if (!callback.isSearchTextEmpty()) return
        SearchTraceHelper.refreshTrace(data?.hotWord?.trace)
        val results = ArrayList<TvSuggestResult>()
        if (history.isNotEmpty()) {
            results.add(title(2, activity.getString(R.string.search_history_title)))
            history.forEachIndexed { i, word -> results.add(word(word, TvSuggestResult.SEARCH_HISTORY_TYPE, ITEM_HISTORY, i)) }
        }
        val guessIndex = if (history.isNotEmpty() && results.size > 0) results.size else -1
        addWords(results, data?.hotWord, TvSuggestResult.HOT_SEARCH_TYPE, ITEM_HOT)
        data?.hotUpper?.list?.takeIf { it.isNotEmpty() }?.let { uppers ->
            results.add(title(1, data.hotUpper?.title))
            uppers.forEachIndexed { i, upper ->
                results.add(TvSuggestResult().apply {
                    viewType = 4
                    reportType = TvSuggestResult.HOT_UP_TYPE
                    result = upper.uname
                    extra = upper
                    modulePosition = i
                    index = i + 1
                })
            }
        }
        addWords(results, data?.guessResult, TvSuggestResult.HOT_SEARCH_TYPE, ITEM_GUESS)
        val spanCount = data?.hotWord?.wordColumn?.takeIf { it > 0 } ?: 3
        callback.onSuggestLoaded(spanCount, if (guessIndex < results.size) guessIndex else -1, results)
    }

    private fun addWords(results: ArrayList<TvSuggestResult>, section: BiliSearchHotResult?, reportType: String, itemType: Int) {
        val words = section?.list?.filter { !it.mKeyword.isNullOrBlank() } ?: return
        if (words.isEmpty()) return
        results.add(title(1, section.title))
        words.forEachIndexed { i, rank ->
            results.add(word(rank.mKeyword, reportType, itemType, i).apply {
                keyWordFrom = rank.from
                cornerMarkType = rank.cornerMarkType
                cornerMarkUrl = rank.cornerMarkUrl
            })
        }
    }

    private fun title(viewType: Int, text: String?) = TvSuggestResult().apply {
        this.viewType = viewType
        result = text
    }

    private fun word(text: String, reportType: String, itemType: Int, position: Int) = TvSuggestResult().apply {
        viewType = 3
        result = text
        this.reportType = reportType
        this.itemType = itemType
        modulePosition = position
        index = position + 1
    }

    companion object {
        private const val BACKGROUND = 2
        private const val ITEM_HISTORY = 2
        private const val ITEM_HOT = 3
        private const val ITEM_GUESS = 4
    }
}
