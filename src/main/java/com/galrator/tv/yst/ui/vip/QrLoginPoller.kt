/*
 * Polls QR-code sign-in on the calling thread until the login resolves or fails, then hands order
 * details to the host activity and UI callbacks. updateData supplies the auth code, selected
 * content, order key and order QR code. call() lets the poller run as a bolts Task. Every exit
 * from the loop goes through stopPolling, which notifies the callback and ends the loop. Content
 * or order results are posted to the UI thread.
 */
package com.galrator.tv.yst.ui.vip

import android.app.Activity
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import bolts.Task
import com.bilibili.lib.account.AccountException
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.vip.VipPanel
import com.galrator.tv.yst.api.vip.VipQrcode
import com.galrator.tv.yst.support.bilow.LoginParamHelper
import com.galrator.tv.yst.ui.account.AccountHelper
import tv.danmaku.android.log.BLog
import java.util.concurrent.Callable

class QrLoginPoller(
    private val activity: Activity,
    private val callback: PollCallback
) : Callable<Any> {

    var key = ""
        private set
    private var authCode: String? = null
    private var content: VipPanel.Content? = null
    private var vipCode: VipQrcode? = null
    private var finished = false

    interface PollCallback {
        fun onContentReady(content: VipPanel.Content)
        fun onOrderReady(key: String, content: VipPanel.Content)
        fun onPollingStopped()
    }

    /**
     * Loops while finished is false. A non-empty access key completes the order; an empty key or
     * most exceptions end polling through onContentReady.
     */
    fun pollLoginStatus() {
        val account = BiliAccount.get(FoundationAlias.getFapp())
        while (!finished) {
            try {
                val helper = AccountHelper
                // Login extras and the session id are reread on every pass, and missing values are
                // sent as empty strings.
                val spmId = helper.mLoginExtend?.get("spm_id") ?: ""
                val extend = helper.mLoginExtend?.get("extend") ?: ""
                val sessionId = helper.mSessionId ?: ""
                val accessKey = account.callQRQuerySignIn(
                    authCode, sessionId, spmId, extend,
                    LoginParamHelper.getLoginCommonParams()
                )
                if (!TextUtils.isEmpty(accessKey)) {
                    account.requestForAccountInfoByAccessKey(accessKey)
                    helper.requestForAccountInfoByTvVip(account, accessKey)

                    BLog.i("MonthlyPaymentFragment", "login success content $content key $key")
                    val message = Message.obtain()
                    message.what = 1
                    // The month count is content.month times buyNum; for example, a 3-month item
                    // bought twice gives 6. The refresh lambda passed here ignores its argument.
                    message.obj = VipOrderParams(
                        key, accessKey!!, vipCode!!.token,
                        content!!.month * content!!.buyNum
                    ) { useSuperVipQrcode -> }
                    // The same message goes to each handler whose host type matches; other
                    // activities get no message.
                    if (activity is VipActivity) {
                        activity.paymentHandler.sendMessage(message)
                    }
                    if (activity is VipHalfScreenActivity) {
                        activity.workerHandler.sendMessage(message)
                    }

                    // Delivery is posted to the UI thread while stopPolling runs at once, so
                    // onPollingStopped comes before onOrderReady.
                    Task.UI_THREAD_EXECUTOR.execute { deliverOrderReady(this) }
                    stopPolling()
                } else {
                    finishWithContent()
                }
            } catch (e: Exception) {
                // Only an AccountException with code 86039 keeps polling, after a three-second
                // sleep; any other exception ends it.
                if (e is AccountException && e.code() == 86039) {
                    SystemClock.sleep(3000)
                } else {
                    e.printStackTrace()
                    finishWithContent()
                }
            }
        }
    }

    private fun finishWithContent() {
        Task.UI_THREAD_EXECUTOR.execute { deliverContentReady(this) }
        stopPolling()
    }

    override fun call(): Any {
        pollLoginStatus()
        return Unit
    }

    /**
     * The callback runs before finished is set; the loop exits at its next check, including when
     * this is called from another thread.
     */
    fun stopPolling() {
        callback.onPollingStopped()
        finished = true
    }

    /**
     * Must run before a login succeeds, because the success path dereferences content and vipCode
     * with !!.
     */
    fun updateData(authCode: String, content: VipPanel.Content, key: String, vipCode: VipQrcode) {
        this.authCode = authCode
        this.content = content
        this.key = key
        this.vipCode = vipCode
        BLog.i("MonthlyPaymentFragment", "updateData content ${this.content} key $key")
    }

    companion object {

        /**
         * Both delivery helpers skip the callback when no content has been set.
         */
        private fun deliverContentReady(poller: QrLoginPoller) {
            val content = poller.content
            if (content != null) poller.callback.onContentReady(content)
        }

        private fun deliverOrderReady(poller: QrLoginPoller) {
            val content = poller.content
            if (content != null) poller.callback.onOrderReady(poller.key, content)
        }
    }
}
