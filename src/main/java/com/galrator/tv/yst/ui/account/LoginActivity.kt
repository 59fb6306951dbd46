package com.galrator.tv.yst.ui.account

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import bolts.Task
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.AccountException
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.passport.BiliPassportApi
import com.bilibili.lib.passport.QRAuthUrl
import com.galrator.tv.yst.R
import com.galrator.tv.yst.databinding.DialogLoginBinding
import com.galrator.tv.yst.support.bilow.LoginParamHelper
import com.galrator.tv.yst.support.getQrCodeBitmap
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.main.MainActivity
import com.vallevan.lib.BundleUtil
import java.util.concurrent.atomic.AtomicBoolean
import tv.danmaku.android.log.BLog

/**
 * Sign-in (route /login): the QR code that the phone app scans, and the phone-code and password
 * tabs. A signed-in account goes on through AccountHelper.onLogin, which sets the result and
 * finishes the page.
 */
open class LoginActivity : BaseActivity(), LoginHandler.Callback, PhoneNumberView.PhoneNumberListener,
    AccountView.AccountLoginListener {

    protected lateinit var binding: DialogLoginBinding
    private lateinit var loginHandler: LoginHandler
    private var notShowSuccessToast = false
    private var backToHome = false
    /** The running poll of the shown code; cleared when the page stops or a new code is asked for. */
    private var polling: AtomicBoolean? = null

    override fun getContentLayoutId(): Int = R.layout.dialog_login

    override fun continueCreate(savedInstanceState: Bundle?) {
        binding = DialogLoginBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        notShowSuccessToast = BundleUtil.getBoolean(intent.extras, "notShowSuccessToast", false)
        backToHome = BundleUtil.getBoolean(intent.extras, "bundle_back_home", false)
        AccountHelper.buildLoginSessionId()
        loginHandler = LoginHandler(this)
        loginHandler.callback = this
        binding.phoneNumberView.bindListener(this, binding.tvPhoneLogin)
        binding.accountView.bindListener(this)
        val tabs = listOf(binding.tvQrLogin to binding.qrView, binding.tvPhoneLogin to binding.phoneNumberView,
            binding.tvAccountLogin to binding.accountView)
        for ((tab, page) in tabs) {
            tab.isFocusable = true
            tab.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) tabs.forEach { it.second.visibility = if (it.second == page) View.VISIBLE else View.GONE }
            }
        }
        binding.phoneNumberView.visibility = View.GONE
        binding.accountView.visibility = View.GONE
        binding.phoneNumberView.showPhoneInput()
        binding.tvQrLogin.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        loadQrCode()
    }

    override fun onStop() {
        super.onStop()
        polling?.set(false)
        polling = null
    }

    override fun onDestroy() {
        loginHandler.callback = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (backToHome) {
            MainActivity.launch(this)
        }
        super.onBackPressed()
    }

    private fun loadQrCode() {
        polling?.set(false)
        val running = AtomicBoolean(true)
        polling = running
        binding.qrView.showLoading()
        val size = resources.getDimensionPixelSize(R.dimen.px_480)
        Task.callInBackground {
            val authUrl = BiliPassportApi.arAuthUrlNew(LoginParamHelper.getLoginCommonParams(), "")
            authUrl to authUrl.url?.getQrCodeBitmap(size)
        }.continueWith({ task ->
            if (!running.get()) return@continueWith null
            if (task.isFaulted || task.result == null) {
                BLog.w(TAG, "load qr code failed", task.error)
                binding.qrView.showError { loadQrCode() }
            } else {
                binding.qrView.showQrCode(task.result.second)
                pollSignIn(task.result.first, running)
            }
            null
        }, Task.UI_THREAD_EXECUTOR)
    }

    /** Asks every 3 s whether the code was confirmed on the phone (86039: not yet). */
    private fun pollSignIn(authUrl: QRAuthUrl, running: AtomicBoolean) {
        Task.callInBackground {
            val account = BiliAccount.get(FoundationAlias.getFapp())
            var accessKey: String? = null
            while (running.get() && TextUtils.isEmpty(accessKey)) {
                try {
                    accessKey = account.callQRQuerySignIn(authUrl.authCode, AccountHelper.mSessionId,
                        AccountHelper.mLoginExtend?.get("spm_id") ?: "", AccountHelper.mLoginExtend?.get("extend") ?: "",
                        LoginParamHelper.getLoginCommonParams())
                } catch (e: AccountException) {
                    if (e.code() != QR_NOT_CONFIRMED) throw e
                    SystemClock.sleep(POLL_INTERVAL)
                }
            }
            if (running.get()) {
                account.requestForAccountInfoByAccessKey(accessKey)
                AccountHelper.requestForAccountInfoByTvVip(account, accessKey)
                account.requestVipUserCombineInfoByAccessKey(accessKey)
            }
            running.get()
        }.continueWith({ task ->
            if (task.isFaulted) {
                BLog.w(TAG, "qr sign-in failed", task.error)
                if (running.get()) {
                    ToastHelper.showToastShort(FoundationAlias.getFapp(), getString(R.string.login_qr_login_failed))
                    loadQrCode()
                }
            } else if (task.result == true) {
                onLoginSuccess(true)
            }
            null
        }, Task.UI_THREAD_EXECUTOR)
    }

    override fun onPreLogin() = Unit

    override fun onLoginSuccess(isQrcode: Boolean) {
        polling?.set(false)
        AccountHelper.onLogin(this, true, true, notShowSuccessToast)
    }

    override fun onLoginError(error: Exception?) {
        if (error is AccountException) {
            loginHandler.parseErrorMessage(this, error)
        } else {
            ToastHelper.showToastShort(FoundationAlias.getFapp(), getString(R.string.login_failed))
        }
    }

    override fun onGetCodeSuccess(code: String?) {
        if (binding.phoneNumberView.showVerifyFor(code)) {
            binding.phoneNumberView.startCountdown()
        }
    }

    override fun onGetCodeError(error: Exception?) {
        if (error is AccountException) {
            loginHandler.parseAuthCodeErrorMessage(this, error)
        } else {
            ToastHelper.showToastShort(FoundationAlias.getFapp(), getString(R.string.login_failed))
        }
    }

    override fun onPhoneNumberSubmit(phoneNumber: String) {
        loginHandler.getPhoneAuthCode(phoneNumber, AccountHelper.mSessionId ?: "", spmId(), extend())
    }

    override fun onVerifyCodeEntered(phone: String?, code: String?, token: String?) {
        loginHandler.authCodeLogin(phone, code, token, AccountHelper.mSessionId ?: "", spmId(), extend())
    }

    override fun onAccountLogin(name: String, password: String) {
        loginHandler.loginNew(name, password, "", AccountHelper.mSessionId ?: "", spmId(), extend())
    }

    private fun spmId() = AccountHelper.mLoginExtend?.get("spm_id") ?: ""

    private fun extend() = AccountHelper.mLoginExtend?.get("extend") ?: ""

    companion object {
        private const val TAG = "LoginActivity"
        private const val QR_NOT_CONFIRMED = 86039
        private const val POLL_INTERVAL = 3000L
    }
}
