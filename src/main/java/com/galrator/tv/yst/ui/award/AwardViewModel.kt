/*
 * Pages through the user's awards from the server, eight per page, and publishes each response
 * through currentData. loadNextPage is guarded by the loading flag and hasMore. Every result sets
 * the next page number from the page number the server reports, then clears the guard.
 */
package com.galrator.tv.yst.ui.award

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.fapp
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.award.AwardDataInfo
import com.galrator.tv.yst.api.award.AwardDataObject
import com.galrator.tv.yst.api.award.AwardDataPageInfo
import com.vallevan.lib.lifecycle.BaseViewModel
import com.vallevan.lib.lifecycle.LiveDataInitializer
import com.vallevan.lib.network.DataResultCallback
import com.vallevan.lib.network.Result

class AwardViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Set only by loadNextPage and cleared when a result arrives; loadFirstPage sends its request
     * without setting it.
     */
    private var loading: Boolean = false
    private var hasMore: Boolean = true
    private var pageNumber: Int = 1

    private val currentDataDelegate = LiveDataInitializer<MutableLiveData<Result<AwardDataObject>>>()

    val currentData by currentDataDelegate

    /**
     * Each result replaces currentData's value, so this holds only the list of the most recently
     * loaded page.
     */
    val awardList: List<AwardDataInfo>?
        get() = currentData.value?.data?.awardList

    fun isLoading(): Boolean {
        return loading
    }

    fun loadFirstPage() {
        requestAwards(pn = 1, ps = 8)
    }

    fun loadNextPage() {
        if (loading) {
            return
        }
        loading = true

        // When hasMore is false, returns without a request and releases the guard.
        if (!hasMore) {
            loading = false
            return
        }

        requestAwards(pn = pageNumber, ps = 8)
    }

    fun requestAwards(pn: Int, ps: Int) {
        val request: BiliCall<GeneralResponse<AwardDataObject>> = ServiceGenerator.createService(BiliApiApiService::class.java)
            .getAwardData(
                BiliAccount.get(fapp).accessKey,
                pn.toString(),
                ps.toString()
            )

        request.attachToLifecycle().enqueueSafe(object : DataResultCallback<AwardDataObject>() {
            override fun onResult(result: Result<AwardDataObject>) {
                currentData.value = result
                val page: AwardDataPageInfo? = result.data?.page
                // A result without page info gives zeros here, so the next page becomes 1 and
                // hasMore becomes false.
                val totalSize = page?.count ?: 0
                val pageSize = page?.size ?: 0
                // This local shadows the field: hasMore uses the server's page number, while the
                // field stores that number plus one, e.g. num 2 makes the next request ask for
                // page 3.
                val pageNumber = page?.num ?: 0
                setPageNumber(pageNumber + 1)
                // For example, count 20 with size 8 gives true after page 1 and false after page 3.
                hasMore = pageNumber * pageSize < totalSize
                loading = false
            }
        })
    }

    fun setPageNumber(pn: Int) {
        pageNumber = pn
    }

    companion object
}
