/*
 * Loads module detail pages over the network and publishes each result through modDetailLiveData.
 * Up to 20 recent successful, non-empty results are kept in an LRU cache keyed by the request.
 * Only one call is tracked at a time: each new request cancels the previous call, and callbacks
 * from a superseded call are dropped. cacheModDetail lets data obtained elsewhere pre-fill the
 * same cache, which is emptied when the ViewModel is cleared.
 */
package com.galrator.tv.yst.ui.main.content.dynamic

import android.app.Application
import android.util.LruCache
import androidx.lifecycle.MutableLiveData
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.galrator.tv.yst.api.main.ModDetailModel
import com.galrator.tv.yst.ui.main.api.YstTabApiServices
import com.vallevan.lib.lifecycle.BaseViewModel
import com.vallevan.lib.lifecycle.LiveDataInitializer
import com.vallevan.lib.network.DataResultCallback
import com.vallevan.lib.network.Result
import com.vallevan.lib.network.isSuccess

class DynamicViewModel(app: Application) : BaseViewModel(app) {
    private var currentCall: BiliCall<*>? = null
    val modDetailLiveData: MutableLiveData<ModuleDetailResult> by LiveDataInitializer()
    private val detailCache = LruCache<RankModuleDetailRequest, Result<ModDetailModel>>(20)

    fun cancelRequest() {
        val call = currentCall ?: return
        call.cancel()
    }

    /**
     * Null inputs become empty strings, so all five keys are always present; card_inside_module is
     * fixed to "1".
     */
    fun buildReportParams(
        cardName: String?,
        pageName: String?,
        moduleName: String?,
        scmId: String?
    ): Map<String, String> {
        return buildMap {
            put("region_scene_card", cardName ?: "")
            put("region_scene_page", pageName ?: "")
            put("region_scene_module", moduleName ?: "")
            put("scmid", scmId ?: "")
            put("card_inside_module", "1")
        }
    }

    fun requestModDetail(
        request: RankModuleDetailRequest,
    ): Boolean {
        // Runs first, even on a cache hit, so a response from an older call cannot arrive after
        // the cached one.
        currentCall?.cancel()
        currentCall = null
        val netRequest = detailCache.get(request)
        // On a hit the method posts the cached result and returns true without touching the
        // network. A return of false means a call was enqueued and its result will arrive later
        // through modDetailLiveData.
        if (netRequest != null) {
            modDetailLiveData.postValue(ModuleDetailResult(false, netRequest))
            return true
        }
        val service =
            ServiceGenerator.createService(YstTabApiServices::class.java)
        val call = service.modDetail(
            request.moduleId,
            10,
            1,
            request.accessKey,
            request.rankId,
            request.subRankId
        )
        call.attachToLifecycle()
        // Tracks the latest call; the previous one was cancelled above.
        currentCall = call
        call.enqueueSafe(object : DataResultCallback<ModDetailModel>() {
            override fun onResult(result: Result<ModDetailModel>) {
                // Drops results from a call that a later requestModDetail has replaced.
                if (currentCall !== call) return
                modDetailLiveData.postValue(ModuleDetailResult(false, result))
                if (result.isSuccess) {
                    // Failures and empty lists are still posted but never cached, so the next
                    // identical request goes to the network again.
                    if (!result.data?.items.isNullOrEmpty()) {
                        detailCache.put(request, result)
                    }
                }
                // TODO: 这里没做对请求结果的异常处理
            }
        })
        return false
    }

    fun cacheModDetail(
        request: RankModuleDetailRequest,
        netRequest: ModDetailModel?
    ) {
        val cache = detailCache.get(request)
        // An existing entry is never overwritten, and empty data is never stored.
        if (cache != null) return
        if (netRequest?.items.isNullOrEmpty()) return

        detailCache.put(request, Result(0, netRequest))
    }

    override fun onCleared() {
        super.onCleared()
        // Drops all cached results so they do not outlive the ViewModel.
        detailCache.evictAll()
    }
}
