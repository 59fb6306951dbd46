/*
 * Wraps a CallbackProxy as a BiliApiCallback for BangumiApiResponse<JSONObject> requests, and
 * holds the Activity only weakly so a pending request does not keep it alive. isCancel, onError
 * and onSuccess each apply the same liveness test. The proxy is reached only while the Activity is
 * still referenced, not finishing and not destroyed.
 */
package app.core

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.bilibili.okretro.BiliApiCallback
import com.galrator.tv.yst.api.bangumi.BangumiApiResponse
import com.galrator.tv.yst.support.TvUtils
import java.lang.ref.WeakReference

/**
 * 绑定到 Activity 的回调包装器
 * Activity 已回收、正在结束或已销毁时不再回调 proxy
 */
class ActivityBoundCallback<T>(
    private val activityWr: WeakReference<Activity>,
    private val proxy: CallbackProxy<T>
) : BiliApiCallback<BangumiApiResponse<JSONObject>>() {
    
    /**
     * Activity 已回收、正在结束或已销毁时返回 true
     */
    override fun isCancel(): Boolean {
        val activity = activityWr.get() ?: return true
        return activity.isFinishing || TvUtils.isActivityDestroy(activity)
    }
    
    /**
     * 请求失败回调
     * 自动检查 Activity 状态，避免在已销毁的 Context 上操作
     */
    override fun onError(t: Throwable?) {
        val activity = activityWr.get() ?: return
        if (!activity.isFinishing && !TvUtils.isActivityDestroy(activity)) {
            proxy.handleError(activity, t)
        }
    }
    
    /**
     * 请求成功回调
     * 自动检查 Activity 状态，避免在已销毁的 Context 上操作
     */
    override fun onSuccess(result: BangumiApiResponse<JSONObject>) {
        val activity = activityWr.get() ?: return
        if (!activity.isFinishing && !TvUtils.isActivityDestroy(activity)) {
            // The response body is not forwarded; the proxy only learns that the call succeeded.
            proxy.handleSuccess()
        }
    }
}
