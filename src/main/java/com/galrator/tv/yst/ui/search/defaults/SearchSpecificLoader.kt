/*
 * Requests video search items with the current search trace and the account's access key, then
 * maps the reply into at most six suggestion rows for DefaultSearchView. SearchItemsCallback
 * carries the reply back into handleItems, and isViewActive gates both delivery and cancellation.
 */
package com.galrator.tv.yst.ui.search.defaults

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.search.BiliTvSearchResult
import com.galrator.tv.yst.api.search.SearchApiService
import com.galrator.tv.yst.api.search.TvSuggestResult
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.support.TvUtils
import java.lang.ref.WeakReference

class SearchSpecificLoader(private val hotRequest: DefaultSearchView) {

    private var dataCallback: SearchItemsCallback? = null

    fun loadData() {
        // One callback is created lazily and reused for later loads, holding this loader only
        // weakly.
        if (dataCallback == null) {
            dataCallback = SearchItemsCallback(WeakReference(this))
        }

        ServiceGenerator.createService(SearchApiService::class.java)
            .getSearchSpecific(SearchTraceHelper.trace, BiliAccount.get(FoundationAlias.getFapp()).accessKey, "video")
            .enqueue(dataCallback)
    }

    fun handleItems(items: List<BiliTvSearchResult.SearchItem>?) {
        val suggests = ArrayList<TvSuggestResult>()
        if (items != null && items.isNotEmpty()) {
            var modulePosition = 0
            for (item in items) {
                // With ten items, positions 0 to 5 are kept and the loop stops.
                if (suggests.size >= 6) {
                    break
                }
                val tvSuggest = TvSuggestResult()
                tvSuggest.extra = item
                tvSuggest.viewType = 7
                tvSuggest.modulePosition = modulePosition++
                suggests.add(tvSuggest)
            }
        }
        // Called even for null or empty input, so the view then gets an empty list.
        hotRequest.showSuggestions(suggests)
    }

    val isViewActive: Boolean
        get() {
            val activity = hotRequest.getActivity() ?: return false
            return !activity.isFinishing && !TvUtils.isActivityDestroy(activity)
        }
}
