/*
 * A Retrofit callback for the module page request that reaches its OGVV2Fragment only through a
 * weak reference, so a pending call does not keep the fragment alive. If the fragment is gone, the
 * result is dropped. A failure marks the host for refresh, and any response goes to
 * handleModPageResponse together with the perfParams given at construction.
 */
package com.galrator.tv.yst.ui.main.content

import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModPageResponse
import com.galrator.tv.yst.perf.BusinessPerfParams

import java.lang.ref.WeakReference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecommendRequestCallback(
    host: OGVV2Fragment,
    val perfParams: BusinessPerfParams
) : Callback<ModPageResponse<List<MainRecommendV3>>> {

    private val hostRef = WeakReference(host)

    override fun onFailure(call: Call<ModPageResponse<List<MainRecommendV3>>>, t: Throwable) {
        hostRef.get()?.markNeedRefresh()
    }

    override fun onResponse(
        call: Call<ModPageResponse<List<MainRecommendV3>>>,
        response: Response<ModPageResponse<List<MainRecommendV3>>>
    ) {
        hostRef.get()?.handleModPageResponse(perfParams, response)
    }
}
