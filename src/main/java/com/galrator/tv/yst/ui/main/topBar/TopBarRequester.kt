/*
 * Fetches the top bar items from the API and passes them, filtered, to a listener held weakly.
 * load starts the request. Success and failure both go through filterItems, so a listener that is
 * still alive receives a non-empty list.
 */
package com.galrator.tv.yst.ui.main.topBar

import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.main.TopbarItem
import com.galrator.tv.yst.support.FeedNumHelper
import com.galrator.tv.yst.util.SetupTimeManager
import java.lang.ref.WeakReference

class TopBarRequester(listener: TopBarListener) {
    /**
     * The reference is weak so a pending request does not keep the listener alive, and the result
     * is dropped if it has been collected.
     */
    val listenerRef = WeakReference<TopBarListener>(listener)

    private fun requestTopBar() {
        val showRedPoint = if (FeedNumHelper.showRedPoint) 1 else 0

        SetupTimeManager.trace("MainFragment sendTopBarRequest:enter")

        val account = BiliAccount.get(FoundationAlias.getFapp())

        ServiceGenerator.createService(BiliApiApiService::class.java).topbar(showRedPoint, account.accessKey).enqueue(object : BiliApiDataCallback<List<TopbarItem>>() {
            override fun onDataSuccess(data: List<TopbarItem>?) {
                SetupTimeManager.trace("MainFragment sendTopBarRequest:onDataSuccess")

                val finalItems = filterItems(data)
                listenerRef.get()?.onItemsLoaded(finalItems)

                SetupTimeManager.trace("MainFragment sendTopBarRequest:end")
            }

            // An error delivers the default items instead of nothing.
            override fun onError(t: Throwable?) {
                // 出错时也提供默认数据
                listenerRef.get()?.onItemsLoaded(filterItems(null))
            }

        })
    }

    /**
     * 数据处理：过滤与填充
     */
    fun filterItems(fetchData: List<TopbarItem>?): List<TopbarItem> {
        // 1. 过滤 Type
        val filteredData = fetchData?.filterTo(mutableListOf()) { item ->
            when (item.type) {
                // Only types 4 through 8 are kept, so types [2, 5, 9] become [5]. If the data is
                // null or nothing is kept, as with [2, 9], the four defaults with types 4 to 7 are
                // returned.
                4,
                5,
                6,
                7,
                8 -> true

                else -> false
            }
        }

        // 2. 为空时填充默认值
        return filteredData?.takeIf { it.isNotEmpty() } ?: listOf(
            TopbarItem().apply { type = 4 },
            TopbarItem().apply { type = 5 },
            TopbarItem().apply { type = 6 },
            TopbarItem().apply { type = 7 }
        )
    }

    /**
     * Each call sends a new request, and nothing merges overlapping calls.
     */
    fun load() {
        requestTopBar()
    }
}
