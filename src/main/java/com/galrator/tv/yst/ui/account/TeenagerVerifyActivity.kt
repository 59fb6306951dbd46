package com.galrator.tv.yst.ui.account

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.widget.TextView
import bolts.Task
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.passport.BiliPassportApi
import com.bilibili.lib.passport.BiliPassportException
import com.bilibili.lib.passport.LoginParamsInterceptor
import com.galrator.tv.yst.R
import com.galrator.tv.yst.preference.storage.HomeModeStorage
import com.galrator.tv.yst.support.bilow.LoginParamHelper
import com.galrator.tv.yst.support.getQrCodeBitmap
import com.galrator.tv.yst.ui.base.BaseActivity
import java.util.concurrent.atomic.AtomicBoolean
import tv.danmaku.android.log.BLog

/**
 * The guardian's check (route /teenager_verify_dialog): a QR code that an adult confirms with the
 * phone app. It is not a sign-in on this set: the confirmation is only the proof. With
 * teenager_action "2" it clears the way to change the time limit; otherwise the set leaves
 * teenager mode.
 */
open class TeenagerVerifyActivity : BaseActivity() {

    private lateinit var qrView: QRView
    private var running: AtomicBoolean? = null

    protected val action: String? get() = intent.getStringExtra(EXTRA_ACTION)

    override fun getContentLayoutId(): Int = R.layout.activity_teenager_verify

    override fun continueCreate(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.teenger_verify_title)!!.setText(titleRes())
        qrView = findViewById(R.id.teenger_verify_qr_view)!!
    }

    protected open fun titleRes(): Int =
        if (action == ACTION_SET_TIME) R.string.teenager_verify_title_setting else R.string.teenager_verify_title_exit

    override fun onStart() {
        super.onStart()
        loadQrCode()
    }

    override fun onStop() {
        super.onStop()
        running?.set(false)
        running = null
    }

    private fun loadQrCode() {
        running?.set(false)
        val flag = AtomicBoolean(true)
        running = flag
        qrView.showLoading()
        val size = resources.getDimensionPixelSize(R.dimen.px_320)
        Task.callInBackground {
            val authUrl = BiliPassportApi.arAuthUrlNew(LoginParamHelper.getLoginCommonParams(), "")
            val bitmap = authUrl.url?.getQrCodeBitmap(size)
            Task.UI_THREAD_EXECUTOR.execute { if (flag.get()) qrView.showQrCode(bitmap) }
            var confirmed = false
            while (flag.get() && !confirmed) {
                try {
                    BiliPassportApi.arAuthCodeNew(authUrl.authCode, AccountHelper.mSessionId, "", "",
                        LoginParamsInterceptor(LoginParamHelper.getLoginCommonParams()))
                    confirmed = true
                } catch (e: BiliPassportException) {
                    if (e.code != NOT_CONFIRMED) throw e
                    SystemClock.sleep(POLL_INTERVAL)
                }
            }
            confirmed
        }.continueWith({ task ->
            if (!flag.get()) return@continueWith null
            if (task.isFaulted) {
                BLog.w(TAG, "teenager verification failed", task.error)
                qrView.showError { loadQrCode() }
            } else if (task.result == true) {
                onVerified()
            }
            null
        }, Task.UI_THREAD_EXECUTOR)
    }

    protected open fun onVerified() {
        running?.set(false)
        if (action == ACTION_SET_TIME) {
            setResult(RESULT_OK, Intent().putExtra("verifySuccess", true))
            finish()
            return
        }
        val mode = if (BiliAccount.get(this).isLogin) HomeModeStorage.PERSONAL_MODE else HomeModeStorage.HOME_MODE
        TeenagerHalfScreenActivity.switchMode(this, mode, R.string.teenager_verify_success)
    }

    companion object {
        private const val TAG = "TeenagerVerify"
        const val EXTRA_ACTION = "teenager_action"
        const val ACTION_SET_TIME = "2"
        private const val NOT_CONFIRMED = 86039
        private const val POLL_INTERVAL = 3000L
    }
}
