/*
 * Base API data callback that reports itself cancelled once its activity has been collected, is
 * finishing, or is destroyed. It holds the activity only weakly, and because isCancel is final,
 * subclasses cannot change this rule.
 */
package com.galrator.tv.yst.player.facade.other

import android.app.Activity
import com.bilibili.okretro.BiliApiDataCallback
import com.galrator.tv.yst.support.TvUtils
import java.lang.ref.WeakReference

/**
 * Activity被回收、结束或销毁后取消回调
 *
 */
abstract class QuietApiCallback<T : Any>(protected val activityRef: WeakReference<Activity>) :
    BiliApiDataCallback<T>() {

    final override fun isCancel(): Boolean {

        val activity = activityRef.get() ?: return true

        return if (activity.isFinishing || TvUtils.isActivityDestroy(activity)) {
            true
        } else {
            false
        }
    }

}
