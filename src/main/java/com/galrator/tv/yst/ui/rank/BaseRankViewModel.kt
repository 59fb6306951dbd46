/*
 * Holds the latest rank response in a LiveData that loadRankInfo fills from a network call. It
 * exposes the response's categories and tabs with null entries removed, and both getters return
 * null until a result with data has arrived.
 */
package com.galrator.tv.yst.ui.rank

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.YstUIApiServices
import com.galrator.tv.yst.api.rank.RankCategoryDetailData
import com.galrator.tv.yst.api.rank.RankDataResponse
import com.galrator.tv.yst.api.rank.RankTabCategory
import com.vallevan.lib.lifecycle.BaseViewModel
import com.vallevan.lib.lifecycle.LiveDataInitializer
import com.vallevan.lib.network.DataResultCallback
import com.vallevan.lib.network.Result

abstract class BaseRankViewModel(app: Application) :
    BaseViewModel(app) { var isRefreshing: Boolean = false

    private val liveDataInitializer =
            LiveDataInitializer<MutableLiveData<Result<RankDataResponse>>>()

    val rankResultLiveData: MutableLiveData<Result<RankDataResponse>> by liveDataInitializer

    fun getCategories(): List<RankCategoryDetailData>? {
        return rankResultLiveData.value?.data?.data?.mapNotNull { it }
    }

    fun getTabs(): List<RankTabCategory>? {
        return rankResultLiveData.value?.data?.tab?.mapNotNull { it }
    }

    fun loadRankInfo(liveId: Int) {
        val service = ServiceGenerator.createService(YstUIApiServices::class.java)
        // Every Result passed to onResult replaces the LiveData value through setValue, which
        // Android allows only on the main thread. Observers therefore see only the newest
        // response.
        service.fetchRankInfo(liveId).attachToLifecycle()
                .enqueueSafe(object : DataResultCallback<RankDataResponse>() {
                    override fun onResult(result: com.vallevan.lib.network.Result<RankDataResponse>) {
                        rankResultLiveData.value = result
                    }
                })
    }

}
