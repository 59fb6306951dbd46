/*
 * Drives TV account sign-in through password login (login or loginNew) and phone auth code
 * (getPhoneAuthCode, then authCodeLogin), and turns account errors into toasts or a
 * clock-correction dialog. Each flow calls onPreLogin synchronously on the calling thread. It then
 * runs the network work with Task.callInBackground and reports through the shared callback on
 * Task.UI_THREAD_EXECUTOR. When an error's nested cause is an SSL handshake failure,
 * showSetTimeDialog compares device and server time, and setTimeResult reports whether the clocks
 * now agree within a day.
 */
package com.galrator.tv.yst.ui.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.UiThread
import bolts.Continuation
import bolts.Task
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.AccountException
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.model.AccountInfo
import com.bilibili.lib.biliid.utils.device.HwIdHelper
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.support.ServerClock
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.bilow.LoginParamHelper
import com.galrator.tv.yst.widget.TvDialog
import com.vallevan.lib.StringIds
import javax.net.ssl.SSLHandshakeException
import kotlin.math.abs
import tv.danmaku.android.log.BLog

class LoginHandler(context: Context) {
    private val account: BiliAccount = BiliAccount.get(context)
    /**
     * Read when each background task finishes, not when it starts, so replacing it mid-request
     * redirects the result; when null, results are dropped.
     */
    var callback: Callback? = null
    fun login(username: String?, password: String?, captcha: String?) {
        if (callback != null) {
            callback!!.onPreLogin()
        }
        Task.callInBackground {
            val accessToken = account.loginTv(
                username,
                password,
                captcha,
                HwIdHelper.getDid16(FoundationAlias.getFapp()),
                TvUtils.getBuvid()
            )
            // The account info becomes the task result but onLoginSuccess does not receive it;
            // unlike loginNew and authCodeLogin, a failure here does not log the account out.
            val accountInfo = account.requestForAccountInfoByAccessKey(accessToken)
            //Vip信息（小电视）
            AccountHelper.requestForAccountInfoByTvVip(BiliAccount.get(FoundationAlias.getFapp()), accessToken)
            accountInfo
        }.continueWith<Any?>(Continuation<AccountInfo?, Any?> { task ->
            if (task.isFaulted) {
                // AccountException failures and any other failure both reach onLoginError here.
                callback?.onLoginError(task.error as Exception?)
            } else if (task.isCompleted) {
                callback?.onLoginSuccess(false)
            }
            null
        }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * The result methods are delivered on Task.UI_THREAD_EXECUTOR, while onPreLogin runs on
     * whichever thread called the login method.
     */
    interface Callback {
        @UiThread
        fun onPreLogin()

        /**
         * Every caller in this class passes false.
         */
        @UiThread
        fun onLoginSuccess(isQrcode: Boolean)

        @UiThread
        fun onLoginError(error: Exception?)

        @UiThread
        fun onGetCodeSuccess(code: String?)

        @UiThread
        fun onGetCodeError(error: Exception?)
    }

    fun parseErrorMessage(context: Activity, e: AccountException) {
        BLog.e(TAG, "parseErrorMessage e: $e")
        val cause = e.cause
        // Only an SSLHandshakeException two levels down, as the cause of the cause, triggers the
        // clock check; a handshake exception sitting directly in e.cause falls through to the code
        // mapping.
        if (cause != null && cause.cause is SSLHandshakeException) {
            showSetTimeDialog(context)
            BLog.e(TAG, "SSLHandshakeException : " + e.cause)
        } else {
            val errorCode = e.code()
            val errMsg: String = when (errorCode) {
                -629 -> context.getString(StringIds.login_error_629)
                -626 -> context.getString(StringIds.login_error_626)
                -627 -> context.getString(StringIds.login_error_629)
                -625 -> context.getString(StringIds.login_error_625)
                -1 -> context.getString(StringIds.login_error_minus_1)
                else -> {
                    // For unknown codes the text comes from the exception's own message, then the
                    // cause's message, then the cause's toString; with no cause and an empty
                    // message, null is formatted into the string.
                    var message = e.message
                    if (TextUtils.isEmpty(message)) {
                        message = cause?.message ?: cause?.toString()
                    }
                    context.getString(StringIds.login_error_with_message, message)
                }
            }
            ToastHelper.showToastLongUnlimitedHeight(context, errMsg)
        }
    }

    fun parseAuthCodeErrorMessage(context: Activity, e: AccountException) {
        val cause = e.cause
        BLog.e(
            TAG,
            "login send phone auth code account error,code:" + e.code() + " ,message:" + e.message + ",cause:" + e.cause
                    + ", error:", e
        )
        if (cause != null && cause.cause is SSLHandshakeException) {
            showSetTimeDialog(context)
        } else {
            val errorCode = e.code()
            // Codes 86203 to 86205 get their own strings; any other code shows the exception
            // message, or the fixed text 获取失败 when that message is empty.
            val message: String? = when (errorCode) {
                86203 -> context.getString(StringIds.auth_code_error_86203)
                86204 -> context.getString(StringIds.auth_code_error_86204)
                86205 -> context.getString(StringIds.auth_code_error_86205)
                else -> if (!TextUtils.isEmpty(e.message)) e.message else "获取失败"
            }
            ToastHelper.showToastLong(context, message)
        }
    }

    fun getPhoneAuthCode(phone: String, loginSessionId: String, spmId: String, extend: String) {
        if (callback != null) {
            callback!!.onPreLogin()
        }
        // Runs the request off the UI thread with country code 86; the returned string is passed
        // unchanged to onGetCodeSuccess.
        Task.callInBackground { account.getPhoneAuthCode(MOBILE_COUNTRY_CODE, phone, "", HwIdHelper.getDid16(FoundationAlias.getFapp()), LoginParamHelper.getLoginCommonParams(), loginSessionId, spmId, extend) }
            .continueWith(Continuation<String?, Any?> { task: Task<String?> ->
                if (task.isFaulted) {
                    callback?.onGetCodeError(task.error as Exception?)
                } else if (task.isCompleted) {
                    val key = task.result
                    callback?.onGetCodeSuccess(key)
                }
                null
            }, Task.UI_THREAD_EXECUTOR)
    }

    fun authCodeLogin(phone: String?, code: String?, captchaKey: String?, loginSessionId: String, spmId: String, extend: String) {
        if (callback != null) {
            callback!!.onPreLogin()
        }
        Task.callInBackground<Any?> {
            val accessToken = account.authCodeLogin(MOBILE_COUNTRY_CODE, phone, code, captchaKey, LoginParamHelper.getLoginCommonParams(),loginSessionId, spmId, extend)
            // A failure of authCodeLogin itself escapes before this block, so only errors while
            // fetching account or VIP info trigger the logout.
            try {
                account.requestForAccountInfoByAccessKey(accessToken)
                //Vip信息（小电视）
                AccountHelper.requestForAccountInfoByTvVip(account, accessToken)
            } catch (e: Exception) {
                BLog.e(TAG, "authCodeLogin Exception:$e")
                // Logs out to drop the session just obtained, then rethrows so the continuation
                // still sees a faulted task and calls onLoginError.
                account.logoutNew(true, LoginParamHelper.getLoginCommonParams())
                throw e
            }
        }.continueWith<Any?>(Continuation<Any?, Any?> { task ->
            if (task.isFaulted) {
                BLog.e(TAG, "authCodeLogin fault", task.error)
                callback?.onLoginError(task.error as Exception?)
            } else if (task.isCompleted) {
                callback?.onLoginSuccess(false)
            }
            null
        }, Task.UI_THREAD_EXECUTOR)
    }

    fun loginNew(username: String?, password: String?, captcha: String?, loginSessionId: String, spmId: String, extend: String) {
        if (callback != null) {
            callback!!.onPreLogin()
        }
        Task.callInBackground<Any?> {
            val accessToken = account.loginTvNew(
                username,
                password,
                captcha,
                HwIdHelper.getDid16(FoundationAlias.getFapp()),
                LoginParamHelper.getLoginCommonParams(),
                loginSessionId,
                spmId,
                extend
            )
            try {
                account.requestForAccountInfoByAccessKey(accessToken)
                //Vip信息（小电视）
                AccountHelper.requestForAccountInfoByTvVip(account, accessToken)
            } catch (e: Exception) {
                // Same rollback as authCodeLogin: undo the session when the follow-up info
                // requests fail, then surface the original error.
                account.logoutNew(true, LoginParamHelper.getLoginCommonParams())
                throw e
            }
        }.continueWith<Any?>(Continuation<Any?, Any?> { task ->
            if (task.isFaulted) {
                BLog.e(TAG, "loginNew e: " + task.error)
                callback?.onLoginError(task.error as Exception?)
            } else if (task.isCompleted) {
                callback?.onLoginSuccess(false)
            }
            null
        }, Task.UI_THREAD_EXECUTOR)
    }

    fun showSetTimeDialog(context: Activity) {
        // A dialog cannot be shown on a finishing or destroyed activity, so the server-time
        // request is skipped entirely.
        if (context.isFinishing || TvUtils.isActivityDestroy(context)) return
        ServerClock.currentTimeMillis().onSuccess(Continuation<Long?, Any?> { task ->
            val serverTime = task.result!!
            val deviceTime = System.currentTimeMillis()
            // Shows the dialog only when the clocks differ by more than 30 days in either
            // direction; a device 40 days behind gives 3,456,000,000 ms, above the 2,592,000,000
            // ms limit.
            if (abs((deviceTime - serverTime).toDouble()) > THIRTY_DAY_TIME) {
                val dialog = TvDialog.Builder(context)
                    .setType(1)
                    .setTitle(context.getString(StringIds.time_error_title))
                    .setPositiveButton(context.getString(StringIds.journey_immediately)) { dialog, which ->
                        // 跳转至系统时间调整
                        try {
                            val intent = Intent()
                            intent.setAction(Settings.ACTION_DATE_SETTINGS)
                            // SET_TIME_REQUEST_CODE lets the activity recognize the return from
                            // date settings in onActivityResult; if the settings screen cannot be
                            // started, a toast is shown instead.
                            context.startActivityForResult(intent, SET_TIME_REQUEST_CODE)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastHelper.showToastLong(context, context.getString(StringIds.open_date_settings_failed))
                        }
                        dialog.dismiss()
                    }
                    .setNegativeButton(context.getString(StringIds.treatment_abandoning)) { dialog, which -> dialog.dismiss() }.create()
                dialog.show()
            }
            Unit
        })
    }

    fun setTimeResult(context: Context) {
        // The tolerance here is one day, tighter than the 30 days needed to show the dialog; a
        // device still 2 hours off counts as success, and one 25 hours off counts as failure.
        ServerClock.fetchCurrentTimeMillis().onSuccess(Continuation<Long?, Void?> { task ->
            val serverTime = task.result!!
            val deviceTime = System.currentTimeMillis()
            val timeResult: String?
            if (abs((deviceTime - serverTime).toDouble()) > ONE_DAY_TIME) {
                //设置失败
                timeResult = context.getString(StringIds.set_time_failed)
            } else {
                //设置成功
                timeResult = context.getString(StringIds.set_time_success)
            }
            ToastHelper.showToastLong(context, timeResult)
            null
        }, Task.UI_THREAD_EXECUTOR)
    }

    companion object {
        const val TAG = "LogInHandler"
        const val SET_TIME_REQUEST_CODE = 100

        //一天的时间差值
        const val ONE_DAY_TIME = 24 * 60 * 60 * 1000L
        /**
         * 30 × 24 × 60 × 60 is evaluated as Int (2,592,000), and the final 1000L makes the product
         * 2,592,000,000 a Long, which Int could not hold.
         */
        private const val THIRTY_DAY_TIME = 30 * 24 * 60 * 60 * 1000L
        const val MOBILE_COUNTRY_CODE = "86"

        const val OTHER_FROM = "5"
    }
}
