/*
 * Drives the VIP purchase screens: it loads the purchase panel from a logged-in or guest endpoint,
 * requests a payment QR code per key, and chains bolts continuations that dedupe requests through
 * a caller-owned orderMap, show the code and post a message to the activity's handler. The dedupe
 * filter runs on the UI thread and the later steps on the activity's executor. A per-flow
 * CancellationTokenSource stops the later steps once a cached or duplicate code is found.
 * pollOrderStatus is called repeatedly with the queued orders; its Boolean says whether to keep
 * polling, and final states open a success or failure dialog on the UI thread. Only VipActivity
 * and VipHalfScreenActivity get QR chains, handler messages or account-driven reloads.
 */
package com.galrator.tv.yst.ui.vip

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import bolts.CancellationTokenSource
import bolts.Continuation
import bolts.Task
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.PassportObserver
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.lib.foundation.fapp
import com.bilibili.lib.passport.QRAuthUrl
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.bilibili.okretro.interceptor.DefaultRequestInterceptor
import com.bilibili.okretro.utils.ExBilowUtil
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.vip.VipOrderState
import com.galrator.tv.yst.api.vip.VipPanel
import com.galrator.tv.yst.api.vip.VipQrcode
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.account.TvVipInfo
import com.galrator.tv.yst.widget.TvDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executor
import okhttp3.HttpUrl
import okhttp3.Request
import org.json.JSONObject
import tv.danmaku.android.log.BLog

/**
 * 大会员支付统一管理器
 * 负责大会员面板加载、二维码创建、支付状态轮询、账号状态监听等功能。
 */
object VipPayManager {

    /**
     * 大会员面板加载回调接口
     */
    interface PanelCallback {
        /**
         * Called from the network callback of loadVipPanel with the parsed panel, which may be
         * null.
         */
        fun onPanelLoaded(panel: VipPanel?)
        fun onPanelError(t: Throwable?)
        /**
         * Returned as the request callback's isCancel, so the page decides whether the response is
         * still wanted.
         */
        fun onCancel(): Boolean
    }

    /**
     * 支付二维码相关回调接口
     */
    interface QrCallback {
        /**
         * Receives a code's url and token plus the current access key and the chosen content; a
         * non-null Pair it returns becomes the second and third fields of the VipOrderParams sent
         * to the page handler.
         */
        fun onQrcodeCreated(
            key: String,
            url: String,
            accessKey: String,
            token: String,
            content: VipPanel.Content
        ): Pair<String, String>?

        fun onQrcodeRefreshed(key: String, needRefresh: Boolean, content: VipPanel.Content)
    }

    /**
     * 订单状态/支付结果轮询回调
     */
    interface OrderCheckCallback {
        /**
         * Empty by default; pollOrderStatus calls it with every status it finds for a queued key,
         * before acting on that status.
         */
        fun onOrderStatus(status: Int) {}
        /**
         * Called only after the success dialog is scheduled, with the product of content.month and
         * content.buyNum and the server's order number.
         */
        fun onPaySuccess(info: TvVipInfo?, month: Int, orderNo: String)
    }

    /**
     * 账号登录状态监听回调，收到 ACCOUNT_INFO_UPDATE/SIGN_OUT 时触发面板刷新
     */
    class AccountObserver(private val act: Activity) : PassportObserver {
        /**
         * Both account updates and sign-outs make the current page reload its panel; only updates
         * also refresh the cached VIP account info.
         */
        override fun onChange(topic: Topic) {
            if (Topic.ACCOUNT_INFO_UPDATE == topic || Topic.SIGN_OUT == topic) {
                if (act is VipActivity) {
                    act.startPurchase()
                }
                if (act is VipHalfScreenActivity) {
                    act.loadVipPanel()
                }
            }
            if (Topic.ACCOUNT_INFO_UPDATE == topic) {
                // Runs on a bolts background thread so the account request stays off the thread
                // that delivered the topic change.
                Task.callInBackground {
                    fetchAccountInfo()
                }
            }
        }

        /**
         * Skips the request when no access key is stored, for example right after a sign-out.
         */
        private fun fetchAccountInfo() {
            val accessKey = BiliAccount.get(fapp).getAccessKey()
            if (accessKey != null) {
                AccountHelper.requestForAccountInfoByTvVip(BiliAccount.get(fapp), accessKey)
            }
        }
    }

    /**
     * 根据 key 判断是否需要创建二维码任务，如果已有缓存则返回空结果
     */
    @UiThread
    fun requestQrcode(
        executor: Executor,
        key: String,
        orderMap: HashMap<String, VipQrcode>,
        accessKey: String?,
        mid: Long,
        authQrCode: QRAuthUrl?,
        id: Long,
        source: String?,
        buyNum: Int,
        screenType: Int?,
        spmidFrom: String?,
        extend: String?,
        couponToken: String?,
        trackId: String?
    ): Task<Pair<QRAuthUrl?, VipQrcode>?> {
        // orderMap is read here on the UI thread, the same thread the order filter writes it from.
        // A cached key yields a null result instead of a new request, and the filter treats that
        // null as a cache hit.
        return if (orderMap[key] == null) {
            // fetchQrcode makes a blocking call, so it runs on the given executor; any exception
            // it throws leaves the returned task faulted.
            Task.call({
                fetchQrcode(accessKey, mid, id, buyNum, source, screenType, spmidFrom, extend, couponToken, trackId, authQrCode)
            }, executor)
        } else {
            Task.forResult(null as Pair<QRAuthUrl?, VipQrcode>?)
        }
    }

    /**
     * 按是否持有 accessKey 选择登录或游客接口请求二维码数据
     */
    private fun fetchQrcode(
        accessKey: String?,
        mid: Long,
        id: Long,
        buyNum: Int,
        source: String?,
        screenType: Int?,
        spmidFrom: String?,
        extend: String?,
        couponToken: String?,
        trackId: String?,
        authQrCode: QRAuthUrl?
    ): Pair<QRAuthUrl?, VipQrcode> {
        // A non-empty access key picks the logged-in endpoint; a null or empty key falls back to
        // the guest endpoint.
        BLog.i("QRCODE", "getQrcodeWithLogin(), start...")
        val call = if (!accessKey.isNullOrEmpty()) {
            // A null screenType is sent as 1, which is the value startQrcodeFlow uses for
            // VipActivity.
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .getQrcodeWithLogin(
                    accessKey,
                    mid,
                    id,
                    buyNum,
                    source,
                    ChannelHelper.getChannel(fapp),
                    screenType ?: 1,
                    spmidFrom,
                    extend,
                    couponToken,
                    trackId
                )
        } else {
            // The guest request takes no mid, buyNum, screenType or couponToken, so those
            // arguments are ignored when there is no access key.
            ServiceGenerator.createService(BiliApiApiService::class.java)
                .getQrcodeWithoutLogin(
                    id,
                    1,
                    source,
                    ChannelHelper.getChannel(fapp),
                    spmidFrom,
                    extend,
                    trackId
                )
        }
        // execute() is synchronous and blocks the worker thread until the server answers.
        val response = ExBilowUtil.extractResponseData(call.execute())
        BLog.i("QRCODE", "getQrcodeWithLogin(), end...")
        // The non-null assertion turns a response without data into an exception, so the task
        // faults and sendQrcodeMessage later clears the cached key.
        return Pair<QRAuthUrl?, VipQrcode>(authQrCode, response!!)
    }

    /**
     * 为二维码创建任务挂接结果过滤器，缓存二维码数据并在重复创建时触发回调
     */
    @UiThread
    fun createOrderFilter(
        key: String,
        orderMap: HashMap<String, VipQrcode>,
        canceller: CancellationTokenSource,
        block: (url: String, token: String) -> Unit
    ): Continuation<Pair<QRAuthUrl?, VipQrcode>?, Pair<QRAuthUrl?, VipQrcode>?> {
        // Runs on the UI thread as the first continuation. A null result means requestQrcode found
        // a cached code: the token is cancelled so later steps sharing it are skipped, and the
        // cached url and token are passed to block.
        return Continuation { task ->
            BLog.i("QRCODE", "filterRepeatedOrderRequest(), start...")
            val response = task.result
            val qrcode = orderMap[key]
            if (response == null) {
                canceller.cancel()
                if (qrcode != null) {
                    block.invoke(qrcode.url, qrcode.token)
                }
            } else {
                val model = response.second
                // The first response for a key is cached and passed through to the display step.
                // If another request filled the key meanwhile, the token is cancelled and this
                // response's own url and token go to block instead.
                if (qrcode == null) {
                    orderMap[key] = model
                } else {
                    canceller.cancel()
                    block.invoke(response.second.url, response.second.token)
                }
            }
            BLog.i("QRCODE", "filterRepeatedOrderRequest(), end...")
            // The result is returned unchanged; whether later steps run depends only on the
            // cancellation token.
            response
        }
    }

    /**
     * 延续任务处理器，解析二维码响应并交由 QrCallback 生成展示逻辑
     */
    @WorkerThread
    fun createQrcodeContinuation(
        block: (url: String, token: String) -> Pair<String, String>?
    ): Continuation<Pair<QRAuthUrl?, VipQrcode>?, Pair<String, String>?> {
        // showQrCode gets the filter's task and returns whatever the display callback produces.
        return Continuation { task -> showQrCode(block, task) }
    }

    private fun showQrCode(
        block: (url: String, token: String) -> Pair<String, String>?,
        task: Task<Pair<QRAuthUrl?, VipQrcode>?>
    ): Pair<String, String>? {
        // A cancelled or faulted upstream task, a null result or a null code all end in null, so
        // no order message is sent for this run.
        val result = if (!task.isCancelled && !task.isFaulted) task.result else null
        val qrcode = result?.second
        if (result == null || qrcode == null) return null
        BLog.i("QRCODE", "showQrCodeWithLogin...")
        val callbackResult = block.invoke(qrcode.url, qrcode.token)
        BLog.i("QRCODE", "showQrCodeWithLogin end...")
        return callbackResult
    }

    /**
     * 二维码刷新触发器，将刷新消息投递给页面 Handler，任务失败时清除缓存
     */
    @WorkerThread
    fun createRefreshHandler(
        key: String,
        month: Int,
        orderMap: HashMap<String, VipQrcode>,
        activity: Activity?,
        refreshNewQrcode: (Boolean) -> Unit
    ): Continuation<Pair<String, String>?, Unit> {
        // The last continuation in the chain; month is the already multiplied total, for example 3
        // months with buyNum 2 gives 6.
        return Continuation { task ->
            sendQrcodeMessage(orderMap, key, month, refreshNewQrcode, activity, task)
        }
    }

    private fun sendQrcodeMessage(
        orderMap: HashMap<String, VipQrcode>,
        key: String,
        month: Int,
        refreshNewQrcode: (Boolean) -> Unit,
        activity: Activity?,
        task: Task<Pair<String, String>?>
    ) {
        // A failed or cancelled upstream drops the key from orderMap so a later request can fetch
        // a fresh code. The removal is posted to the UI thread because that is where the filter
        // writes the map.
        if (task.isCancelled || task.isFaulted) {
            Task.UI_THREAD_EXECUTOR.execute { removeOrderCache(orderMap, key) }
        } else {
            val pair = task.result
            if (pair != null) {
                // A null Pair from the display callback sends nothing. Otherwise what = 1 carries
                // a VipOrderParams holding the key, both Pair values, the month total and the
                // refresh callback.
                val msg = Message.obtain()
                msg.what = 1
                msg.obj = VipOrderParams(key, pair.first, pair.second, month, refreshNewQrcode)
                // Full-screen pages receive the message on paymentHandler and half-screen pages on
                // workerHandler; any other activity type gets no message.
                when (activity) {
                    is VipActivity -> activity.paymentHandler.sendMessage(msg)
                    is VipHalfScreenActivity -> activity.workerHandler.sendMessage(msg)
                }
            }
        }
    }

    private fun removeOrderCache(orderMap: HashMap<String, VipQrcode>, key: String) {
        orderMap.remove(key)
    }

    /**
     * 订单状态轮询入口，向服务端查询主键对应的支付状态，并根据状态返回是否继续轮询
     */
    fun pollOrderStatus(
        isReportStatus: ArrayList<String>,
        loopData: HashMap<String, VipOrderParams>,
        token: String?,
        act: Activity,
        callback: OrderCheckCallback,
        selectedQualityIndex: Int?
    ): Boolean {
        // The keys are copied first, so the lookups below use a fixed list of tokens.
        val keys = loopData.keys.toList()
        val states = try {
            val field = ServiceGenerator.createService(BiliApiApiService::class.java)
                .getOrderState(token, keys)
            // The interceptor rebuilds the URL as the original plus each parameter that
            // addCommonParam puts in the map, and sets it on the request builder. A null URL
            // leaves the request as it is.
            field.setRequestAddit(object : DefaultRequestInterceptor() {
                override fun addCommonParamToUrl(oUrl: HttpUrl?, requestBuilder: Request.Builder?) {
                    if (oUrl == null) return
                    val queries = HashMap<String, String>()
                    addCommonParam(queries)
                    val url: HttpUrl.Builder = oUrl.newBuilder()
                    for ((k, v) in queries) {
                        url.addQueryParameter(k, v)
                    }
                    requestBuilder?.url(url.build())
                }
            })
            ExBilowUtil.extractResponseData(field.execute())
        } catch (e: Exception) {
            BLog.e(e.toString())
            null
        }
        if (states != null) {
            // Answers are indexed by token; entries with an empty token are dropped. Two answers
            // with the same token keep the later one.
            val map = HashMap<String, VipOrderState?>()
            for (it in states) {
                if (!TextUtils.isEmpty(it.token)) {
                    map[it.token] = it
                }
            }
            for (key in keys) {
                val it = map[key]
                val params = loopData[key]
                // A queued key the server did not answer asks the page to refresh with false.
                if (it == null) {
                    params?.refreshNewQrcode?.invoke(false)
                    continue
                }
                if (params == null) {
                    continue
                }
                // Status 1 only reports once per token through isReportStatus. A refresh with true
                // follows only when the state has no couponToken. Polling continues after status
                // 1.
                callback.onOrderStatus(it.status)
                when (it.status) {
                    1 -> {
                        BLog.i("orderCheckLoop", "key: ${params.key} status 1")
                        if (!isReportStatus.contains(it.token)) {
                            isReportStatus.add(it.token)
                            if (TextUtils.isEmpty(it.couponToken)) {
                                params.refreshNewQrcode.invoke(true)
                            }
                        }
                    }
                    // Status 2 looks up the account's VIP info. A status of 1 shows success and
                    // reports the order; any other status, or no info at all, shows the failure
                    // dialog. Both outcomes stop polling.
                    2 -> {
                        val account = BiliAccount.get(fapp)
                        val vipInfo = AccountHelper.requestForAccountInfoByTvVip(account, token)
                        BLog.i("orderCheckLoop", "vipInfo: $vipInfo")
                        vipInfo?.let { info ->
                            if (info.status == 1) {
                                showPaySuccess(act, info, params.month, selectedQualityIndex)
                                callback.onPaySuccess(info, params.month, it.orderNo)
                            } else {
                                showPayFailure(act, it)
                            }
                        }
                        if (vipInfo == null) {
                            showPayFailure(act, it)
                        }
                        return false
                    }
                    // Status 3 shows the failure dialog and stops polling; the remaining keys in
                    // this round are not checked.
                    3 -> {
                        BLog.i("orderCheckLoop", "key: ${params.key} status 3")
                        showPayFailure(act, it)
                        return false
                    }
                }
            }
        }
        // Reached when no queued key hit status 2 or 3, including when the request failed, so the
        // caller keeps polling.
        return true
    }

    /**
     * 加载大会员面板数据并通过 PanelCallback 回传结果
     */
    fun loadVipPanel(
        activity: Activity,
        callback: PanelCallback,
        spmidFrom: String?,
        extend: JSONObject?
    ) {
        // With a token, a locally logged-out account gets the guest panel unless homeModeSwitch is
        // on. Without a token the guest panel is always used.
        val token = BiliAccount.get(fapp).getAccessKey()
        val call = if (token.isNullOrEmpty().not()) {
            // 有Token，判断本地是否登录
            if (!BiliAccount.get(activity).isLogin) {
                if (!BiliConfig.homeModeSwitch) {
                    // extend is passed as its string form, so a null JSONObject is sent as the
                    // text "null".
                    ServiceGenerator.createService(BiliApiApiService::class.java).getTouristPanel(spmidFrom, "$extend")
                } else {
                    ServiceGenerator.createService(BiliApiApiService::class.java)
                        .getLoginPanel(BiliAccount.get(fapp).getAccessKey(), spmidFrom, "$extend")
                }
            } else {
                ServiceGenerator.createService(BiliApiApiService::class.java)
                    .getLoginPanel(BiliAccount.get(fapp).getAccessKey(), spmidFrom, "$extend")
            }
        } else {
            ServiceGenerator.createService(BiliApiApiService::class.java).getTouristPanel(spmidFrom, "$extend")
        }
        // The request is enqueued, so loadVipPanel returns at once and the result arrives through
        // PanelCallback.
        call.enqueue(object : BiliApiDataCallback<VipPanel>() {
            override fun onDataSuccess(data: VipPanel?) {
                callback.onPanelLoaded(data)

            }

            override fun onError(t: Throwable?) {
                callback.onPanelError(t)

            }

            override fun isCancel(): Boolean {
                return callback.onCancel()
            }
        })
    }

    /**
     * 向已有的二维码任务挂接过滤、展示与刷新流程
     */
    fun bindQrcodeTask(
        activity: Activity,
        qrCallback: QrCallback,
        key: String,
        content: VipPanel.Content,
        orderMap: HashMap<String, VipQrcode>,
        task: Task<Pair<QRAuthUrl?, VipQrcode>?>
    ) {
        // Each binding has its own token, so cancelling one flow's later steps does not affect
        // another key's chain.
        val cts = CancellationTokenSource()
        val accessKey = BiliAccount.get(fapp).getAccessKey()
        var executor: Executor? = null
        if (activity is VipActivity) {
            executor = activity.executor
        }
        if (activity is VipHalfScreenActivity) {
            executor = activity.pollExecutor
        }
        // Other activity types get no chain at all. VipActivity uses its own executor.
        if (activity is VipActivity || activity is VipHalfScreenActivity) {
            // Builds the same chain as startQrcodeFlow, but on a task the caller already started.
            // The filter's cache-hit callback posts onQrcodeCreated to the executor; its result is
            // not used.
            task.continueWith(
                createOrderFilter(key, orderMap, cts) { url, token ->
                    Task.call({
                        qrCallback.onQrcodeCreated(key, url, accessKey, token, content)
                    }, executor)
                },
                Task.UI_THREAD_EXECUTOR,
                cts.token
            )
                .continueWith(
                    createQrcodeContinuation { url, token ->
                        qrCallback.onQrcodeCreated(key, url, accessKey, token, content)
                    },
                    executor,
                    cts.token
                )
                .continueWith(
                    createRefreshHandler(
                        key,
                        content.month * content.buyNum,
                        orderMap,
                        activity
                    ) { needRefresh ->
                        Task.UI_THREAD_EXECUTOR.execute {
                            // onQrcodeRefreshed is posted to the UI thread because pollOrderStatus
                            // invokes refreshNewQrcode from whatever thread polls.
                            qrCallback.onQrcodeRefreshed(key, needRefresh, content)
                        }
                    },
                    executor,
                    cts.token
                )
        }
    }

    /**
     * 触发实质性二维码申请与生成流程，包含过滤、展示与刷新回调
     */
    fun startQrcodeFlow(
        activity: Activity,
        qrCallback: QrCallback,
        key: String,
        content: VipPanel.Content,
        orderMap: HashMap<String, VipQrcode>,
        spmidFrom: String?,
        extend: String?,
        couponToken: String?,
        trackId: String?
    ) {
        // source and screenType come from the hosting page: VipActivity sends screenType 1 and
        // VipHalfScreenActivity sends 2.
        val cts = CancellationTokenSource()
        val accessKey = BiliAccount.get(fapp).getAccessKey()
        var executor: Executor? = null
        var source = ""
        var screenType = 1
        if (activity is VipActivity) {
            executor = activity.executor
            source = "${activity.source}"
        }
        if (activity is VipHalfScreenActivity) {
            executor = activity.pollExecutor
            source = "${activity.source}"
            screenType = 2
        }
        if (activity is VipActivity || activity is VipHalfScreenActivity) {
            // Without an executor no request is made, so the chain never starts.
            if (executor != null) {
                // 请求二维码
                requestQrcode(
                    executor,
                    key,
                    orderMap,
                    accessKey,
                    BiliAccount.get(fapp).mid(),
                    null,
                    content.id,
                    source,
                    content.buyNum,
                    screenType,
                    spmidFrom,
                    extend,
                    couponToken,
                    trackId
                )
                    .continueWith(
                        createOrderFilter(key, orderMap, cts) { url, token ->
                            BLog.i("QRCODE", "before showQrBitmap...")
                            // On a cache hit or a duplicate, the filter already cancelled the
                            // token. This extra call is then the only place onQrcodeCreated runs,
                            // and its return value is dropped, so no order message is posted for
                            // that run.
                            Task.call({
                                BLog.i("QRCODE", "callback showQrBitmap1...")
                                qrCallback.onQrcodeCreated(key, url, accessKey, token, content)
                                BLog.i("QRCODE", "callback showQrBitmap1 end...")
                            }, executor)
                        },
                        Task.UI_THREAD_EXECUTOR,
                        cts.token
                    )
                    .continueWith(
                        createQrcodeContinuation { url, token ->
                            qrCallback.onQrcodeCreated(key, url, accessKey, token, content)
                        },
                        executor,
                        cts.token
                    )
                    .continueWith(
                        createRefreshHandler(
                            key,
                            content.month * content.buyNum,
                            orderMap,
                            activity
                        ) { needRefresh ->
                            BLog.i("QRCODE", "refreshOrderCode...")
                            // The refresh callback only hops to the UI thread before notifying the
                            // page.
                            Task.UI_THREAD_EXECUTOR.execute {
                                qrCallback.onQrcodeRefreshed(key, needRefresh, content)
                                BLog.i("QRCODE", "refreshOrderCode end...")
                            }
                        },
                        executor,
                        cts.token
                    )
            }
        }
    }

    fun showPaySuccess(
        act: Activity,
        tvVipInfo: TvVipInfo,
        month: Int,
        selectedQualityIndex: Int?
    ) {
        // Callers such as pollOrderStatus may run on a worker thread, so the dialog is always
        // posted to the UI thread.
        Task.UI_THREAD_EXECUTOR.execute {
            showPaySuccessDialog(act, month, tvVipInfo, selectedQualityIndex)
        }
    }

    /**
     * 支付成功时在 UI 线程展示大会员开通结果提示框
     */
    private fun showPaySuccessDialog(
        activity: Activity,
        month: Int,
        info: TvVipInfo,
        selectedQualityIndex: Int?
    ) {
        // overdueTime is treated as seconds and multiplied by 1000 to get the milliseconds that
        // Date expects.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val builder = TvDialog.Builder(activity)
        builder.setType(1)
            .setTitle("开通成功")
            .setMessage(
                "你已开通" + month + "个月超级大会员，目前有效期至" +
                        dateFormat.format(Date(info.overdueTime * 1000))
            )
            .setPositiveButton(TvUtils.getString(R.string.confirm)) { dialog, _ ->
                dialog.dismiss()
                // A non-negative selectedQualityIndex is returned to the caller as selected_index;
                // null or negative gives RESULT_OK with no data.
                if (selectedQualityIndex != null && selectedQualityIndex >= 0) {
                    val intent = Intent()
                    intent.putExtra("selected_index", selectedQualityIndex)
                    activity.setResult(Activity.RESULT_OK, intent)
                } else {
                    activity.setResult(Activity.RESULT_OK)
                }
                activity.finish()
            }
        val dialog = builder.create()
        // The dialog is built in every case but shown only while the activity is neither destroyed
        // nor finishing.
        if (!TvUtils.isActivityDestroy(activity) && !activity.isFinishing()) {
            dialog.show()
        }
    }

    /**
     * 支付失败时在 UI 线程展示带客服信息的错误提示框
     */
    fun showPayFailure(act: Activity, date: VipOrderState) {
        // Posted to the UI thread for the same reason as showPaySuccess; the dialog lists the
        // order's mid and orderNo.
        Task.UI_THREAD_EXECUTOR.execute { showPayFailDialog(act, date) }
    }

    /**
     * 支付失败时在 UI 线程展示客服电话和 UID 的错误提示框
     */
    private fun showPayFailDialog(activity: Activity, date: VipOrderState) {
        val builder = TvDialog.Builder(activity)
        builder.setType(1)
            .setTitle("开通失败")
            .setMessage(
                "看上去开通失败了，别着急，联系客服看看\n客服电话：4000000000\nUID：${date.mid}\n订单号：${date.orderNo}"
            )
            .setMessageGravity(Gravity.CENTER)
            .setPositiveButton(TvUtils.getString(R.string.confirm)) { dialog, _ ->
                dialog.dismiss()
                // Confirming the failure dialog closes the page with RESULT_CANCELED.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        val dialog = builder.create()
        // A dialog built for a destroyed or finishing activity is never shown.
        if (!TvUtils.isActivityDestroy(activity) && !activity.isFinishing()) {
            dialog.show()
        }
    }

    /**
     * 读取半屏模式大会员面板（登录态或游客态）
     */
    fun getHalfScreenPanel(
        activity: Activity,
        seasonId: String,
        spmidFrom: String?,
        extend: JSONObject?
    ): BiliCall<GeneralResponse<VipPanel>> {
        // Returns the call without running it; the caller chooses whether to execute or enqueue
        // it.
        val token = BiliAccount.get(fapp).getAccessKey()
        return if (token.isNullOrEmpty().not()) {
            // Unlike loadVipPanel, this combines the checks: a token plus either a local login or
            // homeModeSwitch selects the logged-in endpoint.
            if (BiliAccount.get(activity).isLogin || BiliConfig.homeModeSwitch) {
                ServiceGenerator.createService(BiliApiApiService::class.java)
                    .getLoginPanelForHalfScreen(BiliAccount.get(fapp).getAccessKey(), TvUtils.getBuvid(), seasonId, spmidFrom, "$extend")
            } else {
                ServiceGenerator.createService(BiliApiApiService::class.java).getTouristPanelForHalfScreen(TvUtils.getBuvid(), seasonId, spmidFrom, "$extend")
            }
        } else {
            ServiceGenerator.createService(BiliApiApiService::class.java).getTouristPanelForHalfScreen(TvUtils.getBuvid(), seasonId, spmidFrom, "$extend")
        }
    }
}
