/*
 * Receives the DynamicUpers list and passes it, with offset, isNeedLoadUper and isTemp unchanged,
 * to the weakly held activity's applyDynamicUpers. Success leaves the loading flag alone here,
 * while onError clears it before its liveness check.
 */
package com.galrator.tv.yst.ui.continuous.activity

import com.bilibili.okretro.BiliApiDataCallback
import com.galrator.tv.yst.api.feed.DynamicUpers
import com.galrator.tv.yst.support.TvUtils
import java.lang.ref.WeakReference

internal class UpersLoadCallback(private val activityRef: WeakReference<FeedActivityV2>,val offset: Long,val isNeedLoadUper: Boolean, val isTemp: Boolean)
    : BiliApiDataCallback<DynamicUpers>() {
    override fun onDataSuccess(upers: DynamicUpers?) {
        val activity = activityRef?.get()
        if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
            return
        }
        activity?.applyDynamicUpers(upers, offset, isNeedLoadUper, isTemp)
    }

    /**
     * True once the activity has been collected, is finishing or is destroyed.
     */
    override fun isCancel(): Boolean {
        val activity = activityRef?.get() ?: return true
        return activity.isFinishing || TvUtils.isActivityDestroy(activity)
    }

    override fun onError(t: Throwable?) {
        val activity = activityRef?.get()
        activity?.setLoading(false)
        if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
            return
        }
        activity?.onCallbackError(t)
    }
}
