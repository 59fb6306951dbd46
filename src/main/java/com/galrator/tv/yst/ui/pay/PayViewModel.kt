/*
 * Drives a pay screen through two flows run on Bolts tasks, with blocking network calls on
 * background threads and results handed to observers through LiveData on the UI thread. The login
 * flow builds a QR auth URL that targets the paid-video page for a season, then polls the account
 * service until the code is confirmed and the account info is loaded. The order flow creates an
 * order, keeps its id and JSON in fields, requests a payment QR code with them, then checks the
 * order with limited retries. The order steps must run in that sequence, because each one reads
 * the orderId and orderJson written by the step before it.
 */
package com.galrator.tv.yst.ui.pay

import android.os.SystemClock
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bolts.Task
import com.alibaba.fastjson.JSONObject
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.account.AccountException
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.passport.BiliPassportApi
import com.bilibili.lib.passport.QRAuthUrl
import com.bilibili.okretro.BiliApiCallback
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.utils.ExBilowUtil
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.bangumi.BangumiApiResponse
import com.galrator.tv.yst.api.bangumi.helper.BangumiHelper
import com.galrator.tv.yst.api.bangumi.player.BangumiUniformTvApiService
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformApiService
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeason
import com.galrator.tv.yst.api.bangumi.uniform.BangumiUniformSeasonParser
import com.galrator.tv.yst.api.pay.CheckOrderResult
import com.galrator.tv.yst.api.pay.OrderCreateResult
import com.galrator.tv.yst.api.pay.QrcodeResult
import com.galrator.tv.yst.preference.EnvironmentManager
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.support.bilow.LoginParamHelper
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.base.BaseActivity
import com.vallevan.lib.R
import com.vallevan.lib.getTvVideoPaidGoUrl
import java.net.URLEncoder
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import tv.danmaku.android.log.BLog

class PayViewModel : ViewModel() {
    companion object {
        @JvmStatic
        fun obtain(activity: FragmentActivity): PayViewModel {
            val factory =
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
            val model = ViewModelProvider(activity, factory).get(PayViewModel::class.java)
            return model
        }
    }

    /**
     * Only the latest polling task is kept, and startLoginQrPolling cancels any earlier one before
     * replacing it.
     */
    private var loginTask: QrLoginTask? = null
    /**
     * Set in onCleared. Once it is true, querySeason's callback reports itself cancelled.
     */
    private var destroyed = false
    /**
     * Counts failed check-order calls since the last QR code loaded, and is reset to 0 when a new
     * code arrives.
     */
    private var checkRetryCount = 0 // 查询订单的次数
    /**
     * Read and bumped only through nextRefreshCount and canRefresh, and reset to 0 each time a QR
     * code loads.
     */
    private var refreshCount = 0 // 二维码的刷新次数
    /**
     * Only the accessors touch this field. querySeason takes its own loopRefresh argument and
     * leaves this field alone.
     */
    private var loopRefresh = false

    private val qrAuthUrlLiveData = MutableLiveData<Result<QRAuthUrl>>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val loginResultLiveData = MutableLiveData<Result<Boolean>>()

    private val seasonWrapLiveData = MutableLiveData<SeasonWrap>()

    private val apiServiceLazy = lazy { ServiceGenerator.createService(BiliApiApiService::class.java) }
    private val orderLiveData = MutableLiveData<Result<OrderCreateResult>>()
    private val qrcodeLiveData = MutableLiveData<Result<QrcodeResult>>()
    private val qrLoadingLiveData = MutableLiveData<Boolean>()
    private val checkOrderLiveData = MutableLiveData<Result<CheckOrderResult>>()

    /**
     * Stays empty until an order is created or setOrderId is called. A created order with no id
     * also leaves it empty. It is sent with both the QR code request and the check-order request.
     */
    private var orderId: String = ""
    /**
     * Holds the order response JSON without its show_ext entry and is sent back with the QR code
     * request.
     */
    private var orderJson: String? = null

    fun scheduleRefresh(timeout: Long) {
    }

    /**
     * Encodes the target page as UTF-8 URL text and passes it with the common login params. It
     * runs on a background thread from loadLoginQrAuthCode.
     */
    private fun buildAuthUrl(goUrl: String): QRAuthUrl {
        return BiliPassportApi.arAuthUrlNew(
            LoginParamHelper.getLoginCommonParams(),
            URLEncoder.encode(goUrl, "utf-8"),
        )
    }

    fun loadLoginQrAuthCode(seasonId: String, type: Int) {
        BLog.i("PayViewModel", "PayViewModel/loadLoginQRAuthCode")
        val guid = EnvironmentManager.getInstance().guid
        // For example, season 42 with type 1 yields ...?season_id=42&season_type=1&guid=<device
        // guid>&pay_channel= followed by the fixed channel.
        val url = getTvVideoPaidGoUrl() + "?season_id=" + seasonId + "&season_type=" + type + "&guid=" + guid + "&pay_channel=bestv"
        loadingLiveData.postValue(true)
        // The continuation clears loading first, so loading is reset even when the task is
        // cancelled. In that case no URL result is posted.
        Task.callInBackground { buildAuthUrl(url) }.continueWith({ task ->
            loadingLiveData.postValue(false)
            BLog.i("PayViewModel", "load qr image url finish")
            if (task.isCancelled) {
                return@continueWith null
            }
            if (task.isFaulted) {
                BLog.w("PayViewModel", "load qr image url error", task.error)
                qrAuthUrlLiveData.postValue(Result.failure(task.error))
            } else {
                val result = task.result
                BLog.i("PayViewModel", "load qr image url success:$result")
                qrAuthUrlLiveData.postValue(Result.success(result))
            }
            null
        }, Task.UI_THREAD_EXECUTOR)
    }

    fun startLoginQrPolling(context: BaseActivity, result: QRAuthUrl){
        BLog.i("PayViewModel", "PayViewModel/startQueryLoginQRResult")
        // Signals any earlier poll to stop before starting a new one. The earlier loop exits at
        // its next flag check.
        cancelLoginQrPolling()

        loginTask = QrLoginTask(result)
        // Polling blocks a background thread. The continuation runs on the UI thread, so it sets
        // LiveData values directly.
        Task.callInBackground(loginTask).continueWith({ task ->
            if (task.isFaulted) {
                val error = task.error
                BLog.w("PayViewModel", "qr login failed,cause by error", error)
                // The message falls back to the cause's message and, if that is null, to the next
                // cause's message. An empty result selects the plain failure string.
                var errorStr = error?.message
                if (TextUtils.isEmpty(errorStr)) {
                    errorStr = error?.cause?.message ?: error?.cause?.cause?.message
                }
                var message: String? = null
                if (TextUtils.isEmpty(errorStr)) {
                    message = FoundationAlias.getFapp().getString(R.string.login_failed)
                } else {
                    FoundationAlias.getFapp()?.let {
                        message = it.getString(R.string.login_failed_reason, errorStr)
                    }
                }
                ToastHelper.showToastShort(FoundationAlias.getFapp(), message)
                loginResultLiveData.value = Result.failure(task.error)
            } else {
                // A false result means the loop was cancelled before a key arrived, and nothing is
                // posted then.
                if (task.result == true) {
                    InfoEyesReportHelper.reportGeneral(
                        "tv_message_click",
                        "2",
                    )
                    AccountHelper.onLogin(context, true, false, false, false)
                    loginResultLiveData.value = Result.success(task.result)
                }
            }
        }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Does nothing when no task exists. The reference is dropped at once, even though the old loop
     * may still be finishing a request.
     */
    fun cancelLoginQrPolling() {
        loginTask?.cancel(true)
        loginTask = null
    }

    /**
     * The loopRefresh argument is only copied into the posted SeasonWrap.
     */
    fun querySeason(loopRefresh: Boolean, seasonId: String) {
        BLog.i("PayViewModel", "PayViewModel/querySeason：seasonId = $seasonId")
        ServiceGenerator.createService(BangumiUniformTvApiService::class.java)
            .getViewSeason(
                BangumiUniformApiService.UniformSeasonParamsMap(
                    BangumiHelper.getAccessKey(FoundationAlias.getFapp()),
                    seasonId,
                    0,
                    0,
                    "",
                    "",
                    "",
                    "",
                    "",
                ),
            ).apply {
                setParser(
                    BangumiUniformSeasonParser(),
                )
            }
            .enqueue(object : BiliApiCallback<BangumiApiResponse<BangumiUniformSeason>?>() {
                override fun isCancel(): Boolean {
                    return destroyed
                }

                // Failures are only logged, so observers of the season LiveData get no update.
                override fun onError(t: Throwable?) {
                    BLog.i("PayViewModel", "PayViewModel/querySeason/onError：exception = $t")
                }

                override fun onSuccess(result: BangumiApiResponse<BangumiUniformSeason>?) {
                    BLog.i("PayViewModel", "PayViewModel/querySeason/onSuccess：seasonId = $seasonId")
                    // A null response or a null season posts nothing.
                    result?.result?.let {
                        seasonWrapLiveData.postValue(SeasonWrap(it, loopRefresh))
                    }
                }
            })
    }

    /**
     * Runs on the UI thread after fetchOrder, and on success chains straight into the QR code
     * request.
     */
    private fun onOrderCreated(
        seasonId: String?,
        sourceId: String?,
        seasonType: Int,
        task: Task<JSONObject>,
    ) {
        if (task.isFaulted) {
            orderLiveData.setValue(Result.failure(task.error))
        } else {
            // Parsing happens before show_ext is removed below. The removal mutates task.result,
            // which is then serialized into orderJson.
            val orderCreateResult =
                task.result.toJavaObject(OrderCreateResult::class.java)
            orderId = orderCreateResult?.orderId ?: ""
            task.result.remove("show_ext")
            orderJson = task.result.toJSONString()

            orderLiveData.setValue(Result.success(orderCreateResult))
            loadQrcode(seasonId, sourceId, seasonType)
        }
    }

    fun createOrder2(seasonId: String?, sourceId: String?, seasonType: Int) {
        // fetchOrder blocks on its HTTP call, so it runs on the background executor. The handler
        // runs on the UI thread because it uses setValue.
        Task.call({ fetchOrder(seasonId, sourceId, seasonType) }, Task.BACKGROUND_EXECUTOR)
            .continueWith({ task -> onOrderCreated(seasonId, sourceId, seasonType, task) }, Task.UI_THREAD_EXECUTOR)
    }

    private fun fetchOrder(seasonId: String?, sourceId: String?, seasonType: Int): JSONObject {
        // A null response body fails the !! check. That faults the task and sends it to the
        // failure branch of onOrderCreated.
        return ExBilowUtil.extractResponseData<JSONObject>(
            apiService.createOrder(
                seasonId,
                sourceId,
                seasonType,
                EnvironmentManager.getInstance().guid,
                null,
                null,
                "bestv"
            ).execute(),
        )!!
    }

    private val apiService: BiliApiApiService
        private get() = apiServiceLazy.value

    fun loadQrcode(seasonId: String?, sourceId: String?, seasonType: Int) {
        // Uses setValue on the calling thread, so callers must be on the main thread, as
        // onOrderCreated is.
        qrLoadingLiveData.setValue(true)
        Task.callInBackground { fetchQrcode(seasonId, sourceId, seasonType) }
            .continueWith({ task -> onQrcodeLoaded(seasonId, sourceId, seasonType, task) }, Task.UI_THREAD_EXECUTOR)
    }

    private fun fetchQrcode(seasonId: String?, sourceId: String?, seasonType: Int): QrcodeResult {
        // Reads orderId and orderJson at call time, so onOrderCreated or the setters must fill
        // them first.
        return ExBilowUtil.extractResponseData<QrcodeResult>(
            apiService.getQrCode(
                seasonId,
                sourceId,
                seasonType,
                orderId,
                "bestv",
                orderJson,
            ).execute(),
        )!!
    }

    private fun onQrcodeLoaded(
        seasonId: String?,
        sourceId: String?,
        seasonType: Int,
        task: Task<QrcodeResult>,
    ) {
        qrLoadingLiveData.value = false
        if (task.isFaulted) {
            qrcodeLiveData.setValue(Result.failure(task.error))
        } else {
            qrcodeLiveData.setValue(Result.success(task.result))
            // The value is multiplied by 1000 and moved 60000 earlier. A missing expiredTime uses
            // 300, giving 300000 − 60000 = 240000.
            scheduleRefresh((task.result?.expiredTime ?: 300L) * 1000L - 60000)
            // A new code resets both counters, and then a single order check starts.
            refreshCount = 0
            checkRetryCount = 0
            checkOrder2(seasonId, sourceId, seasonType)
        }
    }

    /**
     * Uses post-increment, so it returns 0, 1, 2 and so on. canRefresh turns false once five
     * values have been handed out.
     */
    fun nextRefreshCount(): Int {
        return refreshCount++
    }

    fun checkOrder2(seasonId: String?, sourceId: String?, seasonType: Int) {
        Task.callInBackground { fetchCheckOrder(seasonId, sourceId, seasonType) }
            .continueWith({ task -> onCheckOrderResult(seasonId, sourceId, seasonType, task) }, Task.UI_THREAD_EXECUTOR)
    }

    private fun fetchCheckOrder(
        seasonId: String?,
        sourceId: String?,
        seasonType: Int,
    ): CheckOrderResult {
        return ExBilowUtil.extractResponseData<CheckOrderResult>(
            apiService.checkOrder(seasonId, sourceId, seasonType, orderId, "bestv")
                .execute(),
        )!!
    }

    private fun onCheckOrderResult(
        seasonId: String?,
        sourceId: String?,
        seasonType: Int,
        task: Task<CheckOrderResult>,
    ) {
        // While the count is 0 to 4, a failure schedules a retry and bumps the count. The failure
        // that finds the count at 5 posts the error, which makes six attempts in all. A success
        // does not reset the count; only a new QR code does.
        if (task.isFaulted) {
            // 失败时最多重试5次, 每次间隔1秒
            if (checkRetryCount < 5) {
                // The delayed continuation starts a fresh check, whose result again comes back
                // here on the UI thread.
                Task.delay(1000).continueWith { checkOrder2(seasonId, sourceId, seasonType) }
                checkRetryCount++
            } else {
                checkOrderLiveData.setValue(Result.failure(task.error))
            }
        } else {
            val result = task.result
            // Any successful response is posted as is, and the observer reads the paid state from
            // it.
            checkOrderLiveData.setValue(Result.success(result))
        }
    }

    fun getCheckOrderLiveData(): LiveData<Result<CheckOrderResult>> {
        return checkOrderLiveData
    }

    fun getOrderLiveData(): LiveData<Result<OrderCreateResult>> {
        return orderLiveData
    }

    fun getLoadingLiveData(): LiveData<Boolean> {
        return loadingLiveData
    }

    public fun getQrAuthUrlLiveData(): LiveData<Result<QRAuthUrl>> {
        return qrAuthUrlLiveData
    }

    public fun getLoginResultLiveData(): LiveData<Result<Boolean>> {
        return loginResultLiveData
    }

    /**
     * Returns null when no polling task exists, including after cancelLoginQrPolling.
     */
    public fun isLoginSucceeded(): Boolean? {
        return loginTask?.isLoginSucceeded()
    }

    fun setOrderJson(orderJson:String?){
        this.orderJson = orderJson
    }

    fun getOrderJson():String?{
        return this.orderJson
    }

    /**
     * Marks the model destroyed for the season callback and stops login polling.
     */
    override fun onCleared(){
        destroyed = true
        cancelLoginQrPolling()
    }

    fun setOrderId( orderId: String){
        this.orderId = orderId
    }

    fun getOrderId():String{
        return this.orderId
    }

    fun getQrcodeLiveData(): LiveData<Result<QrcodeResult>>{
        return this.qrcodeLiveData
    }

    fun getSeasonWrapLiveData(): LiveData<SeasonWrap> {
        return seasonWrapLiveData;
    }

    fun getQrLoadingLiveData() : LiveData<Boolean> {
        return qrLoadingLiveData
    }

    /**
     * Works with nextRefreshCount: after five calls refreshCount is 5 and this returns false until
     * a new QR code resets it.
     */
    fun canRefresh(): Boolean {
        return refreshCount < 5
    }

    fun isLoopRefresh() : Boolean {
        return loopRefresh
    }

    fun setLoopRefresh(loop: Boolean) {
        loopRefresh = loop
    }

    /**
     * A Callable run on a background thread that keeps asking the account service whether the QR
     * code was signed in. It stops when a key arrives, when an error other than the pending code
     * occurs, or when cancel clears the running flag.
     */
    private class QrLoginTask(private val loginUrl: QRAuthUrl) : Callable<Boolean> {
        private val running = AtomicBoolean(true)

        // 是否通过二维码登录成功
        private var loginSucceeded = false

        @Throws(Exception::class)
        override fun call(): Boolean {
            // The flag starts raised when the task is created. Clearing it is the only way out of
            // the loop without a result or an error.
            val account = BiliAccount.get(FoundationAlias.getFapp())
            while (running.get()) {
                try {
                    // The login extras and session id are read on every pass, so values changed
                    // between polls are used by the next query.
                    val spmId =
                        AccountHelper.mLoginExtend?.get("spm_id")
                            ?: ""
                    val extend =
                        AccountHelper.mLoginExtend?.get("extend")
                            ?: ""
                    val accessKey = account.callQRQuerySignIn(
                        loginUrl.authCode,
                        AccountHelper.mSessionId ?: "",
                        spmId,
                        extend,
                        LoginParamHelper.getLoginCommonParams(),
                    )
                    // An empty key with no exception loops again at once, without the 3 s pause.
                    val resultEmpty = TextUtils.isEmpty(accessKey)
                    BLog.i("PayViewModel", "QRResultTask accessKey is empty : $resultEmpty")
                    if (!resultEmpty) {
                        try {
                            // Set before the account info requests, so it stays true if they throw
                            // and the task ends faulted.
                            loginSucceeded = true
                            account.requestForAccountInfoByAccessKey(accessKey)
                            AccountHelper.requestForAccountInfoByTvVip(account, accessKey)
                            return true
                        } catch (e: Exception) {
                            // A failure while fetching account info logs the account out and
                            // rethrows, which faults the task.
                            account.logoutNew(true, LoginParamHelper.getLoginCommonParams())
                            throw e
                        }
                    }
                } catch (exception: Exception) {
                    // 86039: 二维码尚未确认, 稍后继续轮询
                    if (exception is AccountException) {
                        if (exception.code() == 86039) {
                            // Waits 3 s before the next poll. Every other exception, including
                            // other AccountException codes, is rethrown and ends the task.
                            SystemClock.sleep(3000)
                            continue
                        }
                    }
                    exception.printStackTrace()
                    throw exception
                }
            }
            // Reached only after cancel has cleared the flag.
            return false
        }

        fun cancel(notify: Boolean) {
            // cancel(true) clears the flag. The loop notices at its next check, after any request
            // or sleep already in progress.
            running.set(!notify)
        }

        fun isLoginSucceeded(): Boolean {
            return loginSucceeded
        }
    }
}
