/*
 * Runs a half-screen purchase page for one season or lesson. It reads the title, cover and prices
 * from intent extras. If the user is logged in, it asks PayViewModel to create a pay order; if
 * not, it asks for a login QR code. The view model's LiveData results come back through the
 * observers set in bindViewModel, which draw the QR code, prices and login block. A Handler keyed
 * by message codes drives every delayed retry and poll. Poll results pass through handlePollResult
 * into dialogs, which set the activity result and finish.
 */
package com.galrator.tv.yst.ui.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import bolts.Task
import com.bilibili.api.BiliApiException
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.passport.QRAuthUrl
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.pvtracker.IPvTracker
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.pay.CheckOrderResult
import com.galrator.tv.yst.player.PlaySource
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.ServerClock
import com.galrator.tv.yst.support.TvToastHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.XiaomiInstantHelper
import com.galrator.tv.yst.support.getQrCodeBitmap
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.account.TvVipInfo
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.DrawRelativeLayout
import com.galrator.tv.yst.widget.ScalableImageView
import com.galrator.tv.yst.widget.TvDialog
import com.galrator.tv.yst.widget.component.BaseHalfScreenActivity
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import tv.danmaku.android.log.BLog
import java.text.DecimalFormat
import com.alibaba.fastjson.JSON
import com.bilibili.lib.config.AppRemoteConfig

/**
 * Implements IPvTracker, so page views are tracked under the fixed event id returned by
 * getPvEventId, with no extra data.
 */
class PayActivity : BaseHalfScreenActivity(), IPvTracker {
    private var tvVipInfo: TvVipInfo? = null
    private var vipViewModel: PayViewModel? = null
    /**
     * Counts the extra check-order messages queued after a SUCCESS poll while loop refresh is off.
     * It is capped at 3 and reset to 0 whenever an order QR code arrives.
     */
    private var retryCount: Int = 0
    /**
     * Login state captured in continueCreate. stopPolling compares it with the current state and
     * sets result 200 when they differ.
     */
    private var wasLoggedInAtStart = false
    /**
     * True only when the extra "bundle_is_lesson" is exactly "1". It changes the description
     * prefix and the login prompt, keeps the open-VIP button hidden, skips the season query in
     * stopPolling, and makes the discount price the primary price.
     */
    private var isLesson: Boolean = false

    private var seasonId: String? = null
    private var seasonCover: String? = null
    private var seasonType: Int? = null
    private var seasonTitle: String? = null
    private var desc: String? = null
    private var price: String? = null
    private var vipDiscountPrice: String? = null
    /**
     * After continueCreate this holds the value from PlaySource.getReportSource, not the raw
     * extra. A non-integer extra is treated as 0.
     */
    private var fromPage: String? = ""
    private var priceName: String? = ""
    private var vipDiscountPriceName: String? = ""
    private var showDevice: String? = ""
    private var isMainRecommend: String? = ""
    private var regionId: String? = ""
    private var enterType: String? = ""
    private var vipSpmid: String? = ""
    private var vipFromSpmid: String? = ""
    private var internalLinkId: String? = ""
    private var internalTrackId: String? = ""

    private val TAG = "PayActivity"

    /**
     * Replaced by the order's orderCreateTime once an order succeeds. PAYING polls measure the
     * one-hour expiry from this value.
     */
    private var serverNowAtStart = ServerClock.now()
    /**
     * Delay before message 2 re-creates the order after an order QR code is shown: 240,000 ms,
     * which is 4 minutes.
     */
    private var pollTimeoutMs = 240_000L
    /**
     * Set to true only by an order failure with code 6003002. A later paid season result then
     * finishes the activity instead of only setting RESULT_OK.
     */
    private var finishOnDismiss = false

    /**
     * Each view is resolved on first access, so it must not be read before the content layout is
     * set. The !! throws if the id is missing from that layout.
     */
    private val ivCover by lazy { findViewById<ScalableImageView>(R.id.iv_cover)!! }
    private val tvCoverTitle by lazy { findViewById<TextView>(R.id.tv_cover_title)!! }
    private val tvDesc by lazy { findViewById<TextView>(R.id.tv_desc)!! }
    private val tvDevice by lazy { findViewById<TextView>(R.id.tv_device)!! }
    private val tvTopPrice by lazy { findViewById<TextView>(R.id.tv_top_price)!! }
    private val tvPrice by lazy { findViewById<TextView>(R.id.tv_price)!! }
    private val tvBottomPrice by lazy { findViewById<TextView>(R.id.tv_bottom_price)!! }

    // 1: check order, 2: refresh order, 3: reload login QR code, 4: query season status
    var handler = Handler(Handler.Callback { message ->
        when (message.what) {
            1 -> {
                vipViewModel?.checkOrder2(BiliAccount.get(this@PayActivity).accessKey, seasonId, seasonType ?: 0)
            }
            2 -> {
                vipViewModel?.createOrder2(BiliAccount.get(this@PayActivity).accessKey, seasonId, seasonType ?: 0)
            }
            3 -> {
                // A null season id is sent as an empty string here, while messages 1 and 2 pass it
                // through as null.
                vipViewModel?.loadLoginQrAuthCode(seasonId ?: "", seasonType ?: 0)
            }
            4 -> {
                // Message 4 is dropped when seasonId is null. An arg1 of 1 becomes true for
                // querySeason's first argument: the season observer always sends 1, and
                // stopPolling sends 1 only after a successful login.
                val id = seasonId
                if (id != null) {
                    vipViewModel?.querySeason(message.arg1 == 1, id)
                }
            }
        }
        return@Callback false
    })
        /**
         * Other classes can read the handler, but only this class can replace it.
         */
        private set

    private val ivQrcode by lazy { findViewById<ImageView>(R.id.iv_qrcode)!! }
    private val tvLoginPrompt by lazy { findViewById<TextView>(R.id.tv_login_prompt)!! }
    private val groupAvatar by lazy { findViewById<Group>(R.id.group_avatar)!! }
    private val ivAvatar by lazy { findViewById<CircleImageView>(R.id.avatar)!! }
    private val bigVipBadge by lazy { findViewById<SimpleDraweeView>(R.id.big_vip_badge)!! }
    private val btnLogin by lazy { findViewById<TextView>(R.id.tv_login_now)!! }
    private val qrcodeLoadingView by lazy { findViewById<ProgressBar>(R.id.qr_loading)!! }
    private val qrcodeReload by lazy { findViewById<DrawRelativeLayout>(R.id.qr_error_holder)!! }
    private val btnOpenVip by lazy { findViewById<TextView>(R.id.tv_open_vip)!! }
    private val flPayPanel by lazy { findViewById<FrameLayout>(R.id.fl_pay_panel)!! }
    /**
     * Fallback toast text for when an exception carries no message.
     */
    private val qrcodeDefaultError by lazy { TvUtils.getString(R.string.loading_error) }
    /**
     * Set by routeToTeenagerScreen; onResume then reloads the VIP info and requests the order
     * once, and clears the flag.
     */
    private var needRefreshOnResume = false

    /**
     * The order of steps matters. The view model is obtained first because bindViewModel and
     * requestOrder both use it. The extras are read before initViews draws them. Observers are
     * attached before the first request is sent.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
        vipViewModel = PayViewModel.obtain(this)

        isMainRecommend = intent.getStringExtra("is_main_recommend")
        regionId = intent.getStringExtra("regionid")
        enterType = intent.getStringExtra("enter_type")
        vipSpmid = intent.getStringExtra("vip_spmid")
        vipFromSpmid = intent.getStringExtra("vip_from_spmid")
        internalLinkId = intent.getStringExtra("internal_link_id")
        internalTrackId = intent.getStringExtra("internal_track_id")

        isLesson = "1" == intent.getStringExtra("bundle_is_lesson")
        seasonId = intent.getStringExtra("bundle_season_id")
        seasonCover = intent.getStringExtra("bundle_season_cover")
        // A missing season type reads as 0. The later `?: 0` fallbacks cover the nullable field
        // type.
        seasonType = BundleUtil.getInteger(intent.extras, "bundle_season_type", 0)
        seasonTitle = intent.getStringExtra("bundle_season_title")
        desc = intent.getStringExtra("bundle_desc")
        vipDiscountPrice = intent.getStringExtra("bundle_season_vip_discount_price")
        price = intent.getStringExtra("bundle_season_price")
        fromPage = intent.getStringExtra("from_page")
        // Maps a numeric page code to its report source. For example, "abc" logs an error and
        // becomes getReportSource(0).
        if (!fromPage.isNullOrEmpty()) {
            val fromPageInt = try {
                fromPage!!.toInt()
            } catch (e: NumberFormatException) {
                BLog.e(TAG, "fromPage parseInt() exception,fromPage is not INT")
                0
            }
            fromPage = "${PlaySource.getReportSource(fromPageInt)}"
        }
        priceName = intent.getStringExtra("bundle_season_price_name")
        vipDiscountPriceName = intent.getStringExtra("bundle_season_vip_discount_price_name")
        showDevice = intent.getStringExtra("bundle_show_device")

        if (!fromPage.isNullOrEmpty()) {
            val fromPageInt = try {
                fromPage!!.toInt()
            } catch (e: NumberFormatException) {
                BLog.e(TAG, "fromPage parseInt() exception,fromPage is not INT")
                0
            }
            fromPage = "${PlaySource.getReportSource(fromPageInt)}"
        }

        // Read through the application context so it can be compared with the same lookup in
        // stopPolling.
        wasLoggedInAtStart = BiliAccount.get(FoundationAlias.getFapp()).isLogin

        initViews()
        // With requestPrices false, a logged-in user sees no prices until an order result arrives.
        // A logged-out user sees the prices from the intent straight away.
        setLoginState(false)
        bindViewModel()
        requestOrder()

        // Registered here and removed in onDestroy.
        AccountHelper.addTvVipInfoListener(vipInfoListener)
        updateVipBadge()
    }

    /**
     * Ignores its argument and compares the toString of the cached info with the helper's current
     * info to detect a change. On a change it redraws the login block with prices and, if the user
     * is logged in, creates a fresh order. This path switches the page from the login QR code to
     * the pay QR code after a QR login.
     */
    private var vipInfoListener : (TvVipInfo?) -> Unit = {
        if (tvVipInfo?.toString() != AccountHelper.getTvVipInfo()?.toString()) {
            tvVipInfo = AccountHelper.getTvVipInfo()
            setLoginState(true)
            if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
                vipViewModel?.createOrder2(BiliAccount.get(this@PayActivity).accessKey, seasonId, seasonType ?: 0)
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_pay
    }

    /**
     * The flag makes this reload run only once after returning from the teenager screen, not on
     * every resume.
     */
    override fun onResume() {
        super.onResume()
        if (needRefreshOnResume) {
            tvVipInfo = AccountHelper.getTvVipInfo()
            requestOrder()
            needRefreshOnResume = false
        }
    }

    override fun getPvEventId(): String = "ott-vip.single-pay.0.0.pv"

    override fun getPvExtra(): Nothing? = null

    /**
     * Stops loop refresh and drops every queued message, so no check, refresh, login QR or season
     * message fires after the user leaves.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        vipViewModel?.setLoopRefresh(false)
        handler.removeCallbacksAndMessages(null)

    }

    /**
     * Pairs with addTvVipInfoListener in continueCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        AccountHelper.removeTvVipInfoListener(vipInfoListener)
    }

    /**
     * Any launched screen (login 1000, teenager 1000, VIP 1004) can close this page by returning
     * RESULT_OK with isFinish set to true. Other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val isFinish = data?.getBooleanExtra("isFinish", false) ?: false
            if (isFinish) {
                finish()
            }
        }
    }

    private fun initViews() {
        ivAvatar.setBorder(TvUtils.getColor(R.color.white), TvUtils.getDimensionPixelSize(R.dimen.px_1).toFloat())
        TvImageLoader.get()
            .displayImage(ImageUrlHelper.forZoneIndexVerticalCover(seasonCover), ivCover)
        tvCoverTitle.text = seasonTitle
        tvDesc.text = desc
        tvDevice.text = showDevice

        val descText = desc
        // A blank description hides the view. For non-lesson items the text is prefixed with a
        // validity label; lessons show it as given.
        if (descText.isNullOrBlank()) {
            hide(tvDesc)
        } else {
            show(tvDesc)
            tvDesc.text = if (isLesson) desc else "观影有效期：${desc}"
        }

        // When the pay panel gains focus while the retry holder is showing, focus moves to the
        // retry holder, so a DPAD press can retry.
        flPayPanel.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus && qrcodeReload.visibility == View.VISIBLE) {
                qrcodeReload.requestFocus()
            }
        }
        qrcodeReload.setUpDrawable(R.drawable.shape_rectangle_with_8corner_stroke_red_width_6)
        qrcodeReload.setOnFocusChangeListener { view, hasFocus ->
            qrcodeReload.setUpEnabled(hasFocus)
        }
        // Acts only on key-down. Enter, center and left/right all retry the order flow and send a
        // click report. Key-up events are left to default handling.
        qrcodeReload.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_NUMPAD_ENTER,
                    KeyEvent.KEYCODE_DPAD_LEFT,
                    KeyEvent.KEYCODE_DPAD_RIGHT,
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        requestOrder()
                        InfoEyesReportHelper.reportGeneral("tv_member_click", "4")
                        true
                    }
                    else -> false
                }
            } else {
                false
            }
        }
        btnLogin.setOnClickListener {
            // Request code 1000 comes back through onActivityResult.
            AccountHelper.login(this@PayActivity, 1000, "5")
        }
        btnOpenVip.setOnClickListener {
            // seasonId.toString() yields "null" when the id is absent. vipFromSpmid is sent under
            // both "vip_from_spmid" and "spmid_from".
            val request = RouteRequest.Builder(schemeUri("/vip_half_screen"))
                .extras {
                    put("from", "playep")
                    put("bundle_season_id", seasonId.toString())
                    put("is_main_recommend", isMainRecommend.toString())
                    put("regionid", regionId ?: "")
                    put("enter_type", enterType ?: "")
                    put("vip_spmid", vipSpmid ?: "")
                    put("vip_from_spmid", vipFromSpmid ?: "")
                    put("spmid_from", vipFromSpmid ?: "")
                    put("internal_link_id", internalLinkId ?: "")
                    put("internal_track_id", internalTrackId ?: "")
                }
                .requestCode(1004).build()
            BLRouter.routeTo(request, this@PayActivity)
        }
    }

    /**
     * Observers are tied to this activity's lifecycle. The method returns the same view model, or
     * null when none was obtained.
     */
    private fun bindViewModel(): PayViewModel? {
        vipViewModel?.apply {
            // Only true shows the spinner; false is ignored, because the QR or error views replace
            // the spinner themselves.
            getLoadingLiveData().observe(this@PayActivity) {
                if(it) {
                    showQrLoading()
                }
            }
            getOrderLiveData().observe(this@PayActivity) { result ->
                if (result == null) return@observe
                // A failure always hides the prices. Code -101 sends the user to the teenager
                // screen. Any other code shows a toast and the retry holder. Code 6009002 also
                // sets RESULT_OK and finishes. finishOnDismiss is rewritten on every non-teenager
                // failure, so a later different code clears it.
                result.onFailure {
                    hidePrices()
                    val apiException = it as? BiliApiException
                    if (apiException?.mCode == -101) { // 青少年模式
                        routeToTeenagerScreen()
                    } else {
                        TvToastHelper.showToastShort(this@PayActivity, apiException?.message ?: qrcodeDefaultError)
                        if (apiException?.mCode == 6009002) {
                            setResult(RESULT_OK)
                            finish()
                        }

                        finishOnDismiss = apiException?.mCode == 6003002
                        showQrErrorWithText("获取二维码失败，点击重试")
                    }
                }
                // orderCreateTime becomes the base for the expiry check. The original amount
                // always replaces the price. The discount price from the intent wins over
                // payAmount. The names and device text keep their intent values only when showExt
                // lacks them.
                result.onSuccess {
                    if (it != null) {
                        serverNowAtStart = it.orderCreateTime
                        price = it.originalAmount
                        vipDiscountPrice = vipDiscountPrice ?: it.payAmount
                        priceName = it.showExt?.amountName ?: priceName
                        vipDiscountPriceName = it.showExt?.payName ?: vipDiscountPriceName
                        showDevice = it.showExt?.showDevice ?: showDevice
                        refreshPriceUi()
                    }
                }
            }
            getQrcodeLiveData().observe(this@PayActivity) { result ->
                result.onFailure {
                    TvToastHelper.showToastShort(this@PayActivity, it.message ?: qrcodeDefaultError)
                    showQrErrorWithText("获取二维码失败，点击重试")
                }
                // Type 2 marks an order QR code. A null codeUrl becomes an empty string.
                result.onSuccess {
                    retryCount = 0
                    showQrCode(it?.codeUrl ?: "", 2)
                }
            }
            getCheckOrderLiveData().observe(this@PayActivity) {  result ->
                result.onFailure {
                    TvToastHelper.showToastShort(this@PayActivity, it.message ?: qrcodeDefaultError)
                }
                result.onSuccess {
                    handlePollResult(it)
                }
            }
            // A failed login QR URL shows the retry holder without a toast.
            getQrAuthUrlLiveData().observe(this@PayActivity) { result ->
                if (result == null) return@observe
                result.onFailure {
                    showQrError()
                }
                result.onSuccess {
                    onQrAuthUrl(it)
                }
            }
            getQrLoadingLiveData().observe(this@PayActivity) { loading ->
                if (loading == false) return@observe
                showQrLoading()
            }
            getLoginResultLiveData().observe(this@PayActivity) { result ->
                if (result == null) return@observe
                // Clears any queued message 3 before queuing a new one 500 ms later, so at most
                // one login QR reload waits.
                result.onFailure {
                    handler.removeMessages(3)
                    handler.sendEmptyMessageDelayed(3, 500)
                }
                result.onSuccess { setResult(200) }
            }
            // A paid season sets RESULT_OK and finishes only when finishOnDismiss is set. An
            // unpaid season with loopRefresh queries again after 3 s, replacing any earlier queued
            // query.
            getSeasonWrapLiveData().observe(this@PayActivity) {
                if (it != null) {
                    if (UniformSeasonHelper.isPaid(it.season)) {
                        setResult(RESULT_OK);
                        if (finishOnDismiss) {
                            finish();
                        }
                    } else {
                        if (it.loopRefresh) {
                            handler.removeMessages(4)
                            val msg = Message.obtain()
                            msg.what = 4
                            msg.arg1 = 1
                            handler.sendMessageDelayed(msg, 3000)
                        }
                    }
                }
            }
        }
        return vipViewModel
    }

    /**
     * While the view model still allows refreshes, it re-checks after 1 s and advances the refresh
     * count. Once they run out, it reports the final state; a null result counts as "ERROR" and
     * opens the failure dialog.
     */
    private fun handleCheckOrder(result: CheckOrderResult?) {
        if (vipViewModel?.canRefresh() == true) {
            handler.removeMessages(1)
            handler.sendEmptyMessageDelayed(1, 1000)
            vipViewModel?.nextRefreshCount()
        } else {
            val state: String = result?.state ?: "ERROR"
            handleOrderStatus(state, result)
        }
    }

    private fun handlePollResult(result: CheckOrderResult?) {
        if (result == null) {
            handleCheckOrder(result)
        }
        // A null result skips every branch below, and an unknown state is ignored.
        when (result?.state) {
            "SUCCESS" -> {
                // The success dialog sets loop refresh to true once it is shown. After that, a
                // later SUCCESS neither shows the dialog again nor queues more re-checks. Before
                // that, at most 3 re-checks are queued 3 s apart.
                handleOrderStatus("SUCCESS", result)
                if (vipViewModel?.isLoopRefresh() == false) {
                    if (retryCount < 3) {
                        handler.removeMessages(1)
                        handler.sendEmptyMessageDelayed(1, 3000)
                        retryCount++
                    }
                }
                // The external success report is wrapped so that any exception it throws is only
                // printed and does not stop the payment flow.
                try {
                    val tvVipStatus = AccountHelper.getTvVipInfo()
                    XiaomiInstantHelper.reportPayVideoSuccess(this@PayActivity,
                        vipViewModel?.getOrderId() ?: "",
                        formatPrice(price),
                        seasonId ?: "",
                        tvVipStatus?.vipType?.toString() ?: "",
                        tvVipStatus?.overdueTime ?: 0L
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            "PAYING" -> {
                // An order counts as expired one hour (3,600,000 ms) after serverNowAtStart. For
                // example, a poll 59 minutes after creation re-checks in 3 s, while one at 61
                // minutes stops polling and shows the expired dialog.
                if (ServerClock.now() - serverNowAtStart > 60 * 60 * 1000L) {
                    handler.removeMessages(1)
                    showOrderExpired(this@PayActivity)
                } else {
                    handler.removeMessages(1)
                    handler.sendEmptyMessageDelayed(1, 3000)
                }
            }
            "OVERDUE", "FAIL", "ERROR" -> {
                // Terminal states still go through the retry budget in handleCheckOrder before a
                // failure dialog appears.
                handleCheckOrder(result)
            }
        }
    }

    /**
     * States outside these two groups do nothing.
     */
    private fun handleOrderStatus(status: String, result: CheckOrderResult?) {
        when (status) {
            "SUCCESS" -> {
                reportAndShowSuccess(
                    this@PayActivity,
                    seasonTitle,
                    result?.expireTime,
                    fromPage,
                )
            }
            "FAIL", "OVERDUE", "ERROR" -> {
                showPurchaseFailed(
                    this@PayActivity,
                    BiliAccount.get(this@PayActivity).mid()
                )
            }
        }
    }

    /**
     * Returns early when loop refresh is already on, which the success dialog sets once shown, so
     * the report and dialog happen at most once per display. The click report is sent on the
     * calling thread; the dialog is built and shown on the UI thread.
     */
    fun reportAndShowSuccess(act: Activity, seriesTitle: String?, expireTime: String?, fromPage: String?) {
        if (vipViewModel?.isLoopRefresh() == true) return
        val params = mapOf(
            "mid_order" to BiliAccount.get(act).mid().toString(),
            "order_id" to (vipViewModel?.getOrderId()?:""),
            "scenes" to fromPage.toString()
        )
        NeuronReportHelper.reportClick("ott-vip.single-pay.result.0.click", params)

        Task.UI_THREAD_EXECUTOR.execute {
            // The expiry line is added only when expireTime is non-blank.
            val championMsg = if (expireTime == null || expireTime.isBlank())
                "你已成功购买《$seriesTitle》"
            else
                "你已成功购买《$seriesTitle》\n$expireTime"
            val builder = TvDialog.Builder(act)
                .setType(1)
                .setTitle("购买成功")
                .setMessage(championMsg)
                .setMessageGravity(Gravity.CENTER_HORIZONTAL.or(Gravity.CENTER_VERTICAL))
                .setPositiveButton(TvUtils.getString(R.string.confirm)) { dialog, _ ->
                    vipViewModel?.setLoopRefresh(false)
                    dialog.dismiss()
                    act.setResult(RESULT_OK)
                    act.finish()
                }
            val dialog = builder.create()
            // If the activity is gone, nothing is shown and loop refresh stays off.
            if (TvUtils.isActivityDestroy(act) || act.isFinishing) return@execute
            // Back key-up closes with RESULT_OK like the confirm button. Key-down is consumed so
            // the dialog does not close early.
            dialog.backListener = object : TvDialog.OnBackListener {
                override fun onBackUp(): Boolean {
                    dialog.dismiss()
                    act.setResult(RESULT_OK)
                    act.finish()
                    return true
                }

                override fun onBackDown(): Boolean {
                    return true
                }
            }
            dialog.show()
            vipViewModel?.setLoopRefresh(true)
        }
    }

    /**
     * Closes with RESULT_CANCELED and is not shown when the activity is destroyed or finishing.
     */
    private fun showOrderExpired(activity: Activity) {
        Task.UI_THREAD_EXECUTOR.execute {
            val builder = TvDialog.Builder(activity)
                .setType(1)
                .setTitle("订单失效")
                .setMessage("看上去订单失效了\n重新进入购买页扫码支付试试吧")
                .setMessageGravity(Gravity.CENTER_HORIZONTAL.or(Gravity.CENTER_VERTICAL))
                .setPositiveButton(TvUtils.getString(R.string.confirm)) { dialog, _ ->
                    vipViewModel?.setLoopRefresh(false)
                    dialog.dismiss()
                    activity.setResult(RESULT_CANCELED)
                    activity.finish()
                }
            val dialog = builder.create()
            if (TvUtils.isActivityDestroy(activity) || activity.isFinishing) return@execute
            dialog.show()
        }
    }

    /**
     * The message includes the account mid and the view model's order id, or an empty id when
     * there is none.
     */
    private fun showPurchaseFailed(activity: Activity, mid: Long?) {
        Task.UI_THREAD_EXECUTOR.execute {
            val builder = TvDialog.Builder(activity)
                .setType(1)
                .setTitle("购买失败")
                .setMessage("看上去购买失败了，别着急，联系客服看看\n客服电话：4000000000\nUID：$mid\n订单号：${vipViewModel?.getOrderId()?:""}")
                .setMessageGravity(Gravity.CENTER_HORIZONTAL.or(Gravity.CENTER_VERTICAL))
                .setPositiveButton(TvUtils.getString(R.string.confirm)) { dialog, _ ->
                    vipViewModel?.setLoopRefresh(false)
                    dialog.dismiss()
                    activity.setResult(RESULT_CANCELED)
                    activity.finish()
                }
            val dialog = builder.create()
            if (TvUtils.isActivityDestroy(activity) || activity.isFinishing) return@execute
            dialog.show()
        }
    }

    /**
     * Shows the login QR code as type 3, then hands the URL to the view model for login polling.
     */
    private fun onQrAuthUrl(url: QRAuthUrl?) {
        url ?: return
        val qrUrl = url.url
        showQrCode(qrUrl, 3)
        vipViewModel?.startLoginQrPolling(this, url)
    }

    /**
     * Called from refreshLoginState whenever the user is logged in. For non-lesson items it queues
     * an immediate season query. It then cancels the login QR reload and the login polling, and
     * reports 200 if the login state changed since the start.
     */
    private fun stopPolling() {
        handler.removeMessages(4)
        if (!isLesson) {
            val msg = Message.obtain()
            msg.what = 4
            msg.arg1 = if (vipViewModel?.isLoginSucceeded() == true) 1 else 0
            handler.sendMessage(msg)
        }

        handler.removeMessages(3)
        vipViewModel?.cancelLoginQrPolling()

        if (wasLoggedInAtStart != BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            setResult(200)
        }
    }

    /**
     * Type 2 is an order QR code and type 3 is a login QR code; other types draw the code but
     * schedule nothing. The bitmap is built on the calling thread, and the views are updated on
     * the UI thread.
     */
    fun showQrCode(qrCodeUrl: String, type: Int) {
        val size = FoundationAlias.getFapp().resources.getDimensionPixelSize(R.dimen.px_260)
        val bitmap = qrCodeUrl.getQrCodeBitmap(size, 0, 0.0f)
        // If no bitmap can be built, the matching request is retried after 4 s.
        if (bitmap == null) {
            showQrErrorWithText("获取二维码失败，点击重试")

            if (type == 2) {
                handler.removeMessages(2)
                handler.sendEmptyMessageDelayed(2, 4000)
            } else if (type == 3) {
                handler.removeMessages(3)
                handler.sendEmptyMessageDelayed(3, 4000)
            }
        } else {
            Task.UI_THREAD_EXECUTOR.execute {
                // The previous bitmap is detached from the view before it is recycled, so the view
                // never draws a recycled bitmap. The tag keeps the current bitmap for the next
                // swap.
                val oldBitmap = ivQrcode.getTag(R.id.barcode)
                if (oldBitmap is Bitmap) {
                    ivQrcode.setImageBitmap(null)
                    if (!oldBitmap.isRecycled) {
                        oldBitmap.recycle()
                    }
                }
                ivQrcode.setTag(R.id.barcode, bitmap)
                ivQrcode.setImageBitmap(bitmap)
                ivQrcode.animate()?.alpha(1f)?.start()
                hide(qrcodeLoadingView)
                invisible(qrcodeReload)


                // Refresh timers: an order QR code is re-created after pollTimeoutMs, and a login
                // QR code is reloaded after 480,000 ms, which is 8 minutes.
                if (type == 2) {
                    handler.removeMessages(2)
                    handler.sendEmptyMessageDelayed(2, pollTimeoutMs)
                } else if (type == 3) {
                    handler.removeMessages(3)
                    handler.sendEmptyMessageDelayed(3, 480_000)
                }
            }
        }
    }

    /**
     * From the QR area, DPAD up jumps to the login button and DPAD down to the open-VIP button.
     * The key is consumed even when the target is hidden, so focus stays where it is.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) when(event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (currentFocus == qrcodeReload || currentFocus == flPayPanel) {
                    if (btnLogin.visibility == View.VISIBLE) {
                        btnLogin.requestFocus()
                    }
                    return true
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (currentFocus == qrcodeReload || currentFocus == flPayPanel) {
                    if (btnOpenVip.visibility == View.VISIBLE) {
                        btnOpenVip.requestFocus()
                    }
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }


    private fun showQrError() {
        showQrErrorWithText("")
    }

    /**
     * Fades the QR code out and makes the retry holder visible, focusable and focused, so a single
     * press retries.
     */
    fun showQrErrorWithText(str: String) {
        Task.UI_THREAD_EXECUTOR.execute {
            hide(qrcodeLoadingView)
            ivQrcode.animate()?.alpha(0f)?.start()
            qrcodeReload.visibility = View.VISIBLE
            qrcodeReload.isFocusable = true
            qrcodeReload.requestFocus()
        }
    }

    /**
     * The retry holder is made non-focusable while loading, so focus cannot land on a hidden
     * button.
     */
    fun showQrLoading() {
        Task.UI_THREAD_EXECUTOR.execute {
            ivQrcode.animate()?.alpha(0f)?.start()
            qrcodeReload.visibility = View.INVISIBLE
            qrcodeReload.isFocusable = false
            show(qrcodeLoadingView)
        }
    }

    /**
     * Chooses between the two flows by current login state: a logged-in user gets an order, a
     * logged-out user gets a login QR code.
     */
    private fun requestOrder() {
        val isLogin = BiliAccount.get(FoundationAlias.getFapp()).isLogin
        if (isLogin) {
            vipViewModel?.createOrder2(BiliAccount.get(this).accessKey, seasonId, seasonType?:0)
        } else {
            vipViewModel?.loadLoginQrAuthCode(seasonId?:"", seasonType?:0)
        }
    }

    /**
     * The badge image comes from the remote config key read by faceLogoProvider.
     */
    private fun updateVipBadge() {

        val isVip = TvUtils.isTvVip()
        if (isVip) {
            show(bigVipBadge)
            TvImageLoader.get().displayImage(faceLogoProvider, bigVipBadge)
        } else {
            hide(bigVipBadge)
        }
    }

    /**
     * Prices are in cents and formatted to two decimals. A VIP user or a lesson with a discount
     * name shows the discount as the pink top price and the full price struck through below.
     * Otherwise the full price is on top in grey, and the discount, if named, is pink below. For
     * example, "1800" and "1200" give 18.00 struck through and 12.00 in pink.
     */
    private fun refreshPriceUi() {
        tvDevice.text = showDevice

        showPrices()

        if ((isLesson || TvUtils.isTvVip()) && !vipDiscountPriceName.isNullOrEmpty()) {
            show(tvBottomPrice)
            tvBottomPrice.text = "$priceName${formatPrice(price)}元"
            setGreyColor(tvBottomPrice)
            // Assigning flags replaces every paint flag, so anti-aliasing is turned back on right
            // after.
            tvBottomPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            tvBottomPrice.paint.isAntiAlias = true

            tvTopPrice.text = vipDiscountPriceName
            tvPrice.text = "${formatDiscountPrice()}元"
            setPinkColor(tvTopPrice)
            setPinkColor(tvPrice)
            return
        }
        tvTopPrice.text = priceName
        tvPrice.text = "${formatPrice(price)}元"
        setGreyColor(tvTopPrice)
        setGreyColor(tvPrice)

        if (!vipDiscountPriceName.isNullOrEmpty()) {
            show(tvBottomPrice)
            tvBottomPrice.text = "$vipDiscountPriceName${formatDiscountPrice()}元"
            setPinkColor(tvBottomPrice)
            // Clears the strike-through a VIP layout may have left on this view.
            tvBottomPrice.paint.flags = 0
        } else {
            hide(tvBottomPrice)
        }
    }

    /**
     * The open-VIP button shows only for a logged-in non-VIP user on a non-lesson item. A
     * logged-in user stops login polling and sees the avatar, and prices stay hidden unless
     * requestPrices is true. A logged-out user sees the login button and the intent prices in the
     * non-VIP layout.
     */
    private fun refreshLoginState(requestPrices: Boolean) {
        val account = BiliAccount.get(FoundationAlias.getFapp())
        if (!isLesson && account.isLogin && !TvUtils.isTvVip()) {
            btnOpenVip.visibility = View.VISIBLE
        } else {
            btnOpenVip.visibility = View.GONE
        }
        if (account.isLogin) {
            stopPolling()
            show(groupAvatar)
            hide(btnLogin)
            TvImageLoader.get().displayImage(ImageUrlHelper.forTitleIcon(account.accountInfoFromCache?.avatar), ivAvatar)
            tvLoginPrompt.text = account.accountInfoFromCache?.userName

            if (!requestPrices) {
                hidePrices()
                return
            }
            refreshPriceUi()
        } else {
            tvDevice.text = showDevice

            showPrices()
            show(btnLogin)
            hide(groupAvatar)
            tvLoginPrompt.text = if (isLesson) "本课程需登录后购买" else "本片需登录后购买"

            tvTopPrice.text = priceName
            tvPrice.text = "${formatPrice(price)}元"
            setGreyColor(tvTopPrice)
            setGreyColor(tvPrice)

            if (!vipDiscountPriceName.isNullOrEmpty()) {
                show(tvBottomPrice)
                tvBottomPrice.text = "$vipDiscountPriceName${formatDiscountPrice()}元"
                setPinkColor(tvBottomPrice)
                tvBottomPrice.paint.flags = 0
            } else {
                hide(tvBottomPrice)
            }
        }

        updateVipBadge()
    }

    /**
     * Delegates to refreshLoginState unchanged.
     */
    private fun setLoginState(requestPrices: Boolean) {
        refreshLoginState(requestPrices)
    }

    private fun hidePrices() {
        hide(tvBottomPrice)
        hide(tvPrice)
        hide(tvTopPrice)
    }

    private fun showPrices() {
        show(tvTopPrice)
        show(tvPrice)
        show(tvBottomPrice)
    }

    /**
     * Converts cents to a two-decimal string. For example, "1990" gives "19.90" and null gives
     * "0.00". Unparseable text returns "0.0", which has one decimal.
     */
    private fun formatPrice(price: String?): String {
        try {
            val format = DecimalFormat("0.00")
            val p = price?.toFloat() ?: 0.0f
            return format.format(p / 100)
        } catch (e: Exception) {
            return "0.0"
        }
    }

    /**
     * Formats vipDiscountPrice in the same way as formatPrice.
     */
    private fun formatDiscountPrice(): String {
        try {
            val format = DecimalFormat("0.00")
            val p = vipDiscountPrice?.toFloat() ?: 0.0f
            return format.format(p / 100)
        } catch (e: Exception) {
            return "0.0"
        }
    }

    private fun setGreyColor(tv: TextView) {
        tv.setTextColor(ContextCompat.getColor(tv.context, R.color.grey_white))
    }

    private fun setPinkColor(tv: TextView) {
        tv.setTextColor(ContextCompat.getColor(tv.context, R.color.pink))
    }

    private fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the view's layout space, while hide uses GONE and frees it.
     */
    private fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    private fun hide(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Request code 1000. The flag set here makes onResume request the order again when the user
     * comes back.
     */
    private fun routeToTeenagerScreen() {
        needRefreshOnResume = true
        val request = RouteRequest.Builder(schemeUri("/teenager_half_screen"))
            .requestCode(1000)
            .build()
        BLRouter.routeTo(request, this@PayActivity)
    }

    /**
     * Passes the base context through Hooks.hookAttachContext before the activity attaches it.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    /**
     * Parsed once, on first use. The safe call returns null when the parse result is null.
     */
    private val faceLogoProvider: String? by lazy {
        val json = AppRemoteConfig.getInstance().getString("logo_list")
        val jsonObj = JSON.parseObject(json)
        jsonObj?.getString("face_logo")
    }

    companion object

}
