/*
 * Network callback that takes the hot-word trace from a recommendation response and stores it
 * through SearchTraceHelper, but only while the weakly held activity is alive and not finishing or
 * destroyed.
 */
package com.galrator.tv.yst.ui.search.defaults

import android.app.Activity
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.GeneralResponse
import com.galrator.tv.yst.api.search.BiliRecommendResult
import com.galrator.tv.yst.support.SearchTraceHelper
import com.galrator.tv.yst.support.TvUtils
import java.lang.ref.WeakReference

/**
 * 用于接收服务器返回的trace
 */
class RecommendCallback(private val wrAct: WeakReference<Activity>) :
    BiliApiCallback<GeneralResponse<BiliRecommendResult>>() {

    override fun isCancel(): Boolean {
        val activity = wrAct.get()
        return activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)
    }

    override fun onSuccess(result: GeneralResponse<BiliRecommendResult>?) {
        val activity = wrAct.get()
        // isCancel is a separate check, so liveness is tested again at delivery time.
        if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
            return
        }
        // A null response, data or hot word yields a null trace, which is still passed on.
        val trace = result?.data?.hotWord?.trace
        SearchTraceHelper.refreshTrace(trace)
    }

    /**
     * On failure the stored trace is not refreshed.
     */
    override fun onError(t: Throwable?) {
    }
}
