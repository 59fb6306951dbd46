package com.galrator.tv.yst.ui.main.content

import com.galrator.tv.yst.api.main.MainRecommendV3
import com.galrator.tv.yst.api.main.ModPageResponse
import com.galrator.tv.yst.perf.BusinessPerfParams
import java.lang.ref.WeakReference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The OGV tab's module page request: the response goes to the fragment with the timing started for
 * it. A failed request reaches it as a response without a body, which shows the empty tips.
 */
class ModPageCallback(
    fragment: OGVV2Fragment,
    private val perfParams: BusinessPerfParams
) : Callback<ModPageResponse<List<MainRecommendV3>>> {

    private val fragmentRef = WeakReference(fragment)

    override fun onResponse(
        call: Call<ModPageResponse<List<MainRecommendV3>>>,
        response: Response<ModPageResponse<List<MainRecommendV3>>>
    ) {
        fragmentRef.get()?.handleModPageResponse(perfParams, response)
    }

    override fun onFailure(call: Call<ModPageResponse<List<MainRecommendV3>>>, t: Throwable) {
        fragmentRef.get()?.handleModPageResponse(perfParams, Response.success(null))
    }
}
