/*
 * Checks the server every 30 seconds, while an account is logged in, for a count of feedback newer
 * than a stored id, and reports through a BoolCallback whether a red dot should show. Handler
 * message 0 drives the loop. Each message triggers a request. A positive count turns the dot on
 * and stops checking; otherwise the dot turns off and the 30-second delay starts again, and errors
 * also restart it. maxId and showRedPoint live in the companion, so all instances share them.
 * Because the shared flag starts as true, checking begins only after showRedPoint(false) is
 * called.
 */
package com.galrator.tv.yst.support

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.feed.FeedNum
import java.lang.ref.WeakReference

class FeedNumHelper(val context: Context) {
    private val handler: Handler
    private var feedListener: BoolCallback? = null

    private val account: BiliAccount? = BiliAccount.get(FoundationAlias.getFapp())

    private var callback: FeedNumCallback? = null

    init {
        // Every message runs checkFeedNum, whatever its what value. Returning false lets the
        // Handler's own handleMessage run afterwards.
        handler = Handler(Handler.Callback { checkFeedNum();false })
    }

    private fun checkFeedNum() {
        // All three gates must pass: a listener to notify, no dot already shown, and a positive
        // maxId. If any fails, the loop stops here until scheduleNextCheck is called again.
        if (feedListener != null && !showRedPoint && maxId > 0) {
            requestFeedNum()
        }
    }


    /**
     * The helper is held weakly, so a pending request does not keep it, or its Activity context,
     * alive.
     */
    private class FeedNumCallback(private val helperRef: WeakReference<FeedNumHelper>) : BiliApiDataCallback<FeedNum>() {
        override fun isCancel(): Boolean {
            val feedNumHelper = helperRef.get()
            val context: Context? = feedNumHelper?.context
            val activity: Activity?
            if (context is Activity) {
                activity = context
            } else {
                activity = null
            }
            // isCancel returns true when the helper has been collected or its context is not an
            // Activity.
            if (activity == null) {
                return true
            }

            return (activity.isFinishing
            || TvUtils.isActivityDestroy(activity))
        }

        override fun onDataSuccess(feedNum: FeedNum?) {
            val feedNumHelper = helperRef.get()
            val context: Context? = feedNumHelper?.context
            val activity: Activity?
            if (context is Activity) {
                activity = context
            } else {
                activity = null
            }
            // Results are dropped for a finishing or destroyed Activity, so no dot update and no
            // new check happen then.
            if (activity == null
                || activity.isFinishing
                || TvUtils.isActivityDestroy(activity)) {
                return
            }

            if (feedNumHelper != null) {
                feedNumHelper.applyFeedNum(feedNum)
            }
        }

        override fun onError(t: Throwable?) {
            val feedNumHelper = helperRef.get()
            val context: Context? = feedNumHelper?.context
            val activity: Activity?
            if (context is Activity) {
                activity = context
            } else {
                activity = null
            }
            if (activity == null
                || activity.isFinishing
                || TvUtils.isActivityDestroy(activity)) {
                return
            }

            if (feedNumHelper != null) {
                feedNumHelper.onFeedError(t)
            }
        }
    }

    private fun requestFeedNum() {
        if (callback == null) {
            // One callback instance is created lazily and reused for every request.
            callback = FeedNumCallback(WeakReference(this))
        }
        val subscription = BiliAccount.get(FoundationAlias.getFapp())
        // When no one is logged in, no request is sent and nothing schedules another check, so the
        // loop ends.
        if (subscription.isLogin()) {
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .feedNum(subscription.getAccessKey(), maxId)
                .enqueue(callback!!)
        }
    }

    private fun applyFeedNum(feedNum: FeedNum?) {
        if (context == null || feedNum == null) {
            // A null body is handled like an error: the dot state stays as it is and a check runs
            // again later.
            scheduleNextCheck()
            return
        }

        // Any positive count, e.g. 3, turns the dot on. Zero or a negative count turns it off and
        // keeps checking.
        if (feedNum.num > 0) {
            showRedPoint(true)
            return
        }

        showRedPoint(false)
    }

    private fun onFeedError(t: Throwable?) {
        scheduleNextCheck()
    }

    private fun scheduleNextCheck() {
        // This uses the account captured at construction. Removing message 0 before sending it
        // keeps at most one check queued.
        if (account?.isLogin() == true) {
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, 30000L)
        }
    }

    fun registerListener(feedListener: BoolCallback) {
        this.feedListener = feedListener
    }

    fun setMaxId(id: Long) {
        maxId = id
    }

    fun showRedPoint(showRedPoint: Boolean) {
        // This writes the shared companion flag, so every instance sees the new dot state.
        FeedNumHelper.showRedPoint = showRedPoint
        if (feedListener != null) {
            feedListener!!.onResult(showRedPoint)
        }
        if (showRedPoint) {
            // While the dot is shown, no further checks run until showRedPoint(false) is called.
            stopCheck()
        } else {
            scheduleNextCheck()
        }
    }

    fun stopCheck() {
        handler.removeMessages(0)
    }

    fun unregisterListener() {
        feedListener = null
    }

    companion object {
        var maxId: Long = 0 // 反馈的最大id
        var showRedPoint: Boolean = true // 检查是否有新反馈，有的话显示小红点

        var titlePosition: Int = -1
    }
}
