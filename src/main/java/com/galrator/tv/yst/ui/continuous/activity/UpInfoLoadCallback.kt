/*
 * Receives a DynamicUpers response for one upInfo and hands its feedContent to the weakly held
 * activity, so a pending request does not keep a closed activity alive. Both outcomes clear the
 * loading flag first, then stop if the activity is gone, finishing or destroyed.
 */
package com.galrator.tv.yst.ui.continuous.activity

import com.bilibili.okretro.BiliApiDataCallback
import com.galrator.tv.yst.api.feed.DynamicUpers
import com.galrator.tv.yst.support.TvUtils
import java.lang.ref.WeakReference

internal class UpInfoLoadCallback(private val activityRef: WeakReference<FeedActivityV2>, val offset: Long, val upInfo: DynamicUpers.UpInfo?, val isTemp: Boolean)
    : BiliApiDataCallback<DynamicUpers>() {
    override fun onDataSuccess(upers: DynamicUpers?) {
        val activity = activityRef?.get()
        // Cleared before the liveness check, so the flag is reset whenever the activity object
        // still exists.
        activity?.setLoading(false)
        if (activity == null || activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
            return
        }
        activity?.setExternalTitleMode(false)

        // isTemp sends the feed to applyTempFeed with upInfo; otherwise applyFeed places it at
        // offset.
        if (isTemp) {
            activity?.applyTempFeed(upers?.feedContent, upInfo)
        } else {
            activity?.applyFeed(upers?.feedContent, offset, adaptUp = true)
        }
    }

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
