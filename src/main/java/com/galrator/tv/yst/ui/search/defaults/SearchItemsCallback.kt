/*
 * Delivers search item lists to a weakly referenced SearchSpecificLoader and drops them once the
 * loader is gone or its activity is finishing or destroyed.
 */
package com.galrator.tv.yst.ui.search.defaults

import com.bilibili.okretro.BiliApiDataCallback
import com.galrator.tv.yst.api.search.BiliTvSearchResult
import java.lang.ref.WeakReference

class SearchItemsCallback(private val wrHelper: WeakReference<SearchSpecificLoader>)
    : BiliApiDataCallback<List<BiliTvSearchResult.SearchItem>>() {

    override fun onDataSuccess(data: List<BiliTvSearchResult.SearchItem>?) {
        val presenter = wrHelper.get()
        if (presenter != null && presenter.isViewActive) {
            presenter.handleItems(data) //有可能为null，需要做容错处理
        }
    }

    /**
     * Lets the request be dropped when the loader is collected or inactive.
     */
    override fun isCancel(): Boolean {
        val presenter = wrHelper.get()
        return presenter == null || !presenter.isViewActive
    }

    /**
     * A failure becomes a null list, so the loader still shows an empty suggestion list.
     */
    override fun onError(t: Throwable?) {
        val presenter = wrHelper.get()
        if (presenter != null && presenter.isViewActive) {
            presenter.handleItems(null)
        }
    }
}
