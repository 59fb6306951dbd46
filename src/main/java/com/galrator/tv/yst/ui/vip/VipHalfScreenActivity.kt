/*
 * Shows a half-screen VIP purchase panel with a scannable QR code for the selected offer, the
 * user's account state and an optional auto-play countdown. continueCreate reads the launch
 * extras, finds the views and calls loadVipPanel; the panel response makes its first price entry
 * selectedContent, and refreshQrcode turns that entry into a QR code. The QR code comes either
 * from VipPayManager's logged-in order task or from a background request without login followed by
 * a QrLoginPoller. Background work reports back through showQrcodeBitmap and showQrError, which
 * both post to the UI thread, while orders sent to workerHandler are polled every 2.5 seconds on
 * the VIP#BUY thread. onDestroy releases the account subscription, executor, poller, worker thread
 * and countdown timer.
 */
package com.galrator.tv.yst.ui.vip

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.WorkerThread
import androidx.constraintlayout.widget.ConstraintLayout
import bolts.Task
import com.bilibili.api.BiliConfig
import com.bilibili.base.MainThread
import com.bilibili.droid.thread.BThreadPoolExecutor
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.passport.BiliPassportApi
import com.bilibili.lib.passport.QRAuthUrl
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.GeneralResponse
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.okretro.call.BiliCall
import com.bilibili.okretro.utils.ExBilowUtil
import com.bilibili.pvtracker.IPvTracker
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.vip.VipPanel
import com.galrator.tv.yst.api.vip.VipQrcode
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.XiaomiInstantHelper
import com.galrator.tv.yst.support.bilow.LoginParamHelper
import com.galrator.tv.yst.support.getQrCodeBitmap
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.account.TvVipInfo
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.widget.CircleImageView
import com.galrator.tv.yst.widget.DrawRelativeLayout
import com.galrator.tv.yst.widget.component.BaseHalfScreenActivity
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import org.json.JSONObject
import tv.danmaku.android.log.BLog

/**
 * The class is open: requestVipPanel and createQrcodeTask are the override points, and
 * loadBackground and bindContent behave differently when this is a ParamizedVipHalfScreenActivity.
 */
open class VipHalfScreenActivity : BaseHalfScreenActivity(), IPvTracker {
    /**
     * Subscribed to the sign-in, sign-out and account-update topics in continueCreate and
     * unsubscribed in onDestroy; the null check there prevents a second subscription.
     */
    private var accountListener: VipPayManager.AccountObserver? = null
    var avatarView: CircleImageView? = null
        private set
    private var backgroundView: SimpleDraweeView? = null
    var bigVipBadge: View? = null
    private var countdownTimer: Timer? = null
    private var currencyView: TextView? = null
    private var currentPriceView: TextView? = null
    var enterType: String? = null
        private set
    var extrasJson: String? = null
        private set
    /**
     * Milliseconds after which the screen closes itself; it is read with a default of 0 and acted
     * on only when above 1000.
     */
    private var finishTime: Long? = null
    var internalLinkId: String? = null
        private set
    private var internalTrackId: String? = null
    var isMainRecommend: String? = null
        private set
    var layoutAccout: View? = null
    var llLayoutUnlogin: View? = null
    var loadingView: LoadingImageView? = null
        private set
    var loginNowView: TextView? = null
        private set
    var loginPromptView: TextView? = null
        private set
    var nameView: TextView? = null
        private set
    private var ogvPayInfo: ConstraintLayout? = null
    private var ogvPayMainText: TextView? = null
    var ogvPaySubText: TextView? = null
        private set
    var openVipView: TextView? = null
        private set
    private var originPriceView: TextView? = null
    var panelContentView: View? = null
    private var qrErrorHolder: DrawRelativeLayout? = null
    private var qrLayout: View? = null
    private var qrLoading: ProgressBar? = null
    /**
     * Current login poller, set by startLoginPolling and cleared by the poller's onPollingStopped
     * callback, so null means the next QR code without login starts a new poller.
     */
    var qrTask: QrLoginPoller? = null
    private var qrcodeImage: ImageView? = null
    private var qrcodeTips: TextView? = null
    var regionId: String? = null
        private set
    private var seasonId: String? = null
    private var specialTipView: TextView? = null
    var spmidFrom: String? = null
        private set
    var source: String? = null
        private set
    private var subTitleLeftView: TextView? = null
    private var tipsView: TextView? = null
    private var titleView: TextView? = null
    private var type: String? = null
    var url: String? = null
        private set
    var user: VipPanel.User? = null
    var vipFromSpmid: String? = null
        private set
    private var vipGuideText: String? = null
    private var vipGuideDuration: Int = 0
    var vipSpmid: String? = null
        private set
    /**
     * Price entry that the QR code and price views describe. It is first chosen from the panel and
     * replaced when a refreshed QR code is reported usable.
     */
    var selectedContent: VipPanel.Content? = null

    val tag: String = "VipHalfScreenActivity"
    /**
     * Kept as a string from the launch extras; updateAccountView compares it with "1004", "1006"
     * and "1011", and openVipPage parses it, using 0 when it is null or not a number.
     */
    var requestCode: String? = "-1"
        private set
    /**
     * Order data keyed by the QR key string; the map is passed into VipPayManager, and the entry
     * for a key is removed when that key's QR code is refreshed.
     */
    val qrcodeOrders: HashMap<String, VipQrcode> = HashMap()
    /**
     * Runs the logged-in QR order task and is shut down in onDestroy.
     */
    val pollExecutor: ExecutorService = getThreadFactory()
    private val workerThread: HandlerThread = HandlerThread("VIP#BUY")
    /**
     * Seconds left on the auto-play countdown, shown and then decremented once per timer tick.
     */
    private var countdown: Int = 10
    /**
     * Cleared by any key press or by an order status of 1; while it stays true, PaymentCallback
     * may finish the screen once no countdown is running.
     */
    private var autoPlayEnabled: Boolean = true

    /**
     * The worker thread must be started before workerHandler is built below, because property
     * initialisers and init blocks run in declaration order and the handler needs the thread's
     * looper.
     */
    init {
        workerThread.start()
    }

    /**
     * Handler on the VIP#BUY thread that receives orders to poll; its loop ends when
     * workerThread.quit() runs in onDestroy.
     */
    val workerHandler: Handler = OrderPollHandler(this, BiliAccount.get(FoundationAlias.getFapp()), workerThread.looper)

    private val panelListener: VipPayManager.PanelCallback = object : VipPayManager.PanelCallback {
        // When neither the all list nor the vip list has a price, the full VIP page opens and the
        // method returns. Otherwise the first entry of all wins over vip. A null panel always
        // takes that early return, which is why panel can be dereferenced with !! further down.
        override fun onPanelLoaded(panel: VipPanel?) {
            val allPrices = panel?.all?.prices
            if (allPrices == null || allPrices.size <= 0) {
                val vip = panel?.vip
                if (vip == null) {
                    openVipPage()
                    return
                }
                val vipPrices = vip.prices
                if (vipPrices == null || vipPrices.size <= 0) {
                    openVipPage()
                    return
                }
            }
            if ((panel?.all?.prices?.size ?: 0) > 0) {
                selectedContent = panel!!.all.prices[0]
                user = panel.user
            } else if ((panel?.vip?.prices?.size ?: 0) > 0) {
                selectedContent = panel!!.vip.prices[0]
                user = panel.user
            }
            // Starts the QR request for the chosen entry before the price views are filled.
            refreshQrcode()
            selectedContent?.let { bindContent(it) }
            panelContentView?.visibility = View.VISIBLE
            loadingView?.setRefreshComplete()
            loadBackground(panel!!.backgroundImage)
            // false means that, for the matching request codes, a VIP user only gets a result here
            // and the screen stays open.
            updateAccountView(false)
        }

        override fun onPanelError(error: Throwable?) {
            // Only a logged-in user's error goes through the login check; in every case the
            // loading view switches to its error state.
            if (BiliAccount.get(this@VipHalfScreenActivity).isLogin) {
                TvUtils.isLoginCheck(error, this@VipHalfScreenActivity)
            }
            loadingView?.setRefreshError()
        }

        // Makes the request callback drop its result once the activity is finishing or destroyed.
        override fun onCancel(): Boolean {
            return isFinishing || TvUtils.isActivityDestroy(this@VipHalfScreenActivity)
        }
    }

    private val qrListener: VipPayManager.QrCallback = object : VipPayManager.QrCallback {
        // The cached order for key is dropped; the QR code is rebuilt only when the refreshed
        // content is reported usable.
        override fun onQrcodeRefreshed(key: String, usable: Boolean, content: VipPanel.Content) {
            val qrcode = qrcodeOrders.remove(key)
            BLog.e("vip", "$key [] ${qrcode?.token}")
            if (usable) {
                selectedContent = content
                refreshQrcode()
            }
        }

        // Called by the order task once it has a URL; the returned access key and token pair, or
        // null when no bitmap could be made, goes back to VipPayManager.
        override fun onQrcodeCreated(key: String, url: String, accessKey: String, token: String, content: VipPanel.Content): Pair<String, String>? {
            return generateLoginQrcode(key, url, accessKey, token, content)
        }
    }

    /**
     * Re-renders the account area whenever TV VIP info changes; it is registered in continueCreate
     * and removed in onDestroy.
     */
    private val tvVipListener: (TvVipInfo?) -> Unit = {
        updateAccountView(false)
    }

    /**
     * Index from the launch extras, forwarded to the VIP page, to pollOrderStatus and in the
     * result intent; -1 is the value before extras are read.
     */
    var selectedIndex: Int = -1
        private set

    private fun onViewMoreClick(v: View) {
        NeuronReportHelper.reportClick("ott-vip.half-screen-cashier.view-more.0.click")
        openVipPage()
    }

    /**
     * Opens the full VIP page with this screen's launch values as extras. Null strings are sent as
     * empty strings, except spmid_from, which is left out, and is_main_recommend, whose toString()
     * turns null into "null". The parsed requestCode lets onActivityResult receive the page's
     * outcome.
     */
    private fun openVipPage() {
        val builder = RouteRequest.Builder(schemeUri("/vip")).extras {
            put("from", "halfScreenVip")
            val spmid = this@VipHalfScreenActivity.spmidFrom
            if (spmid != null) {
                put("spmid_from", spmid)
            }
            put("is_main_recommend", this@VipHalfScreenActivity.isMainRecommend.toString())
            put("regionid", this@VipHalfScreenActivity.regionId ?: "")
            put("enter_type", this@VipHalfScreenActivity.enterType ?: "")
            put("source", this@VipHalfScreenActivity.source ?: "")
            put("vip_from_spmid", this@VipHalfScreenActivity.vipFromSpmid ?: "")
            put("vip_spmid", this@VipHalfScreenActivity.vipSpmid ?: "")
            put("internal_link_id", this@VipHalfScreenActivity.internalLinkId ?: "")
            put("url", this@VipHalfScreenActivity.url ?: "")
            put("internal_track_id", this@VipHalfScreenActivity.internalTrackId ?: "")
            put("selected_index", this@VipHalfScreenActivity.selectedIndex.toString())
        }
        val code = requestCode?.toIntOrNull() ?: 0
        BLRouter.routeTo(builder.requestCode(code).build(), TvUtils.getWrapperActivity(this))
    }

    /**
     * Clicking the QR area re-runs the whole QR flow for the current selection, which is how an
     * error is retried.
     */
    private fun onRetryClick(v: View) {
        refreshQrcode()
    }

    /**
     * Panel request used by loadVipPanel; a missing season id is sent as an empty string.
     */
    open fun requestVipPanel(extend: JSONObject): BiliCall<GeneralResponse<VipPanel>> {
        return VipPayManager.getHalfScreenPanel(this, seasonId ?: "", spmidFrom, extend)
    }

    /**
     * Shows the loading state first even when nothing is selected. In continueCreate it runs
     * before the panel arrives, so both branches below do nothing and the spinner stays until
     * onPanelLoaded calls it again.
     */
    fun refreshQrcode() {
        BLog.i("QRCODE", "refreshQR...")
        showQrLoading()
        // For id 42 and buy count 3 the key is the literal text "42 + 1 + 3"; tryShowCachedQrcode
        // and buildQrcodeTask build the same format.
        val key = "${selectedContent?.id} + 1 + ${selectedContent?.buyNum}"
        val accessKey = BiliAccount.get(FoundationAlias.getFapp()).accessKey
        // A stored access key is used for the logged-in order flow unless logged out outside home mode
        if (!accessKey.isNullOrEmpty() &&
            (BiliAccount.get(FoundationAlias.getFapp()).isLogin || BiliConfig.homeModeSwitch)
        ) {
            // Example: with a stored access key but logged out and home mode off, the branch
            // without login below runs instead.
            val content = selectedContent ?: return
            startQrcodeLogin(key, content)
            return
        }
        selectedContent?.let { requestQrcodeWithoutLogin(it) }
    }

    /**
     * Content with a direct link is drawn at once. Otherwise an order task of type 2 is built with
     * the account's access key and mid and handed to VipPayManager.bindQrcodeTask, which reports
     * back through qrListener.
     */
    fun startQrcodeLogin(key: String, content: VipPanel.Content) {
        if (tryShowCachedQrcode(content)) {
            return
        }
        // A null source is passed on as the string "null" through toString(), and the auth URL
        // starts as null.
        val task = createQrcodeTask(
            pollExecutor, key, qrcodeOrders, BiliAccount.get(FoundationAlias.getFapp()).accessKey,
            BiliAccount.get(FoundationAlias.getFapp()).mid(), null, content.id, source.toString(), content.buyNum,
            2, spmidFrom, extrasJson, content.couponToken, internalTrackId
        )
        VipPayManager.bindQrcodeTask(this, qrListener, key, content, qrcodeOrders, task)
    }

    // Shows a QR code built straight from the content's link when it has no product id
    fun tryShowCachedQrcode(content: VipPanel.Content): Boolean {
        // Returns true whenever the direct-link case applies, even when drawing failed, so neither
        // caller starts a network request for such content. The bitmap uses the px_558 size, not
        // the px_500 used elsewhere.
        if (content.productId == null && !TextUtils.isEmpty(content.link)) {
            val key = "${content.id} + 1 + ${content.buyNum}"
            val bitmap = content.link.getQrCodeBitmap(FoundationAlias.getFapp().resources.getDimensionPixelSize(R.dimen.px_558))
            if (bitmap == null) {
                showQrError("获取二维码失败，点击重试")
            } else {
                showQrcodeBitmap(key, bitmap, content)
            }
            return true
        }
        return false
    }

    /**
     * Returns early once finishing. For content without a direct link it shows loading and runs
     * buildQrcodeTask on a background thread, which reports back only through the UI-posting show
     * methods.
     */
    fun requestQrcodeWithoutLogin(content: VipPanel.Content) {
        if (isFinishing) {
            return
        }
        BLog.i("MonthlyPaymentFragment", "refreshQrcodeWithoutLogin content: $content")
        if (tryShowCachedQrcode(content)) {
            return
        }
        showQrLoading()
        Task.callInBackground {
            buildQrcodeTask(content)
        }
    }

    /**
     * Paramized instances keep their own background; others load imageUrl, or a fixed default
     * image when it is null or empty, as on the first call from continueCreate.
     */
    fun loadBackground(imageUrl: String?) {
        if (this !is ParamizedVipHalfScreenActivity) {
            val image = if (TextUtils.isEmpty(imageUrl)) "http://cdn.example/app/vip_half_screen_bg.png" else imageUrl
            TvImageLoader.get().displayImage(image, backgroundView)
        }
    }

    /**
     * At most one poller runs at a time. An existing poller is fed the new auth code, content, key
     * and order, and a new one is created only after the previous one has reported
     * onPollingStopped.
     */
    private fun startLoginPolling(authCode: String, content: VipPanel.Content, key: String, qrcode: VipQrcode) {
        val task = qrTask
        if (task == null) {
            val poller = QrLoginPoller(this, object : QrLoginPoller.PollCallback {
                // New content without a login restarts the QR flow that needs no login.
                override fun onContentReady(nextContent: VipPanel.Content) {
                    Log.e("NeuronManager outLogin", Log.getStackTraceString(Throwable()))
                    requestQrcodeWithoutLogin(nextContent)
                }

                // A login key restarts the logged-in order flow under that key.
                override fun onOrderReady(loginKey: String, nextContent: VipPanel.Content) {
                    Log.e("NeuronManager Login", Log.getStackTraceString(Throwable()))
                    startQrcodeLogin(loginKey, nextContent)
                }

                override fun onPollingStopped() {
                    qrTask = null
                }
            })
            qrTask = poller
            poller.updateData(authCode, content, key, qrcode)
            // updateData runs before the poller starts, so its first pass already has the data.
            Task.callInBackground(poller)
        } else {
            task.updateData(authCode, content, key, qrcode)
        }
    }

    /**
     * Runs on the order task's thread. It draws the URL into a px_500 bitmap, shows it through the
     * UI-posting helpers and then returns the access key and token for polling.
     */
    @WorkerThread
    fun generateLoginQrcode(key: String, url: String, accessKey: String, token: String, content: VipPanel.Content): Pair<String, String>? {
        val qrCodeBitmap = url.getQrCodeBitmap(FoundationAlias.getFapp().resources.getDimensionPixelSize(R.dimen.px_500))
        if (qrCodeBitmap == null) {
            showQrError("获取二维码失败，点击重试")
            return null
        }
        showQrcodeBitmap(key, qrCodeBitmap, content)
        return Pair(accessKey, token)
    }

    /**
     * Background body of the flow without login. Direct links are drawn at once. Otherwise it
     * fetches a VipQrcode synchronously with buy count 1, turns its url into a QRAuthUrl through
     * BiliPassportApi.arAuthUrlNew, draws that URL and starts login polling with the auth code.
     */
    private fun buildQrcodeTask(content: VipPanel.Content) {
        if (!TextUtils.isEmpty(content.link) && content.productId == null) {
            val key = "${content.id} + 1 + ${content.buyNum}"
            val qrCodeBitmap = content.link.getQrCodeBitmap(FoundationAlias.getFapp().resources.getDimensionPixelSize(R.dimen.px_500))
            if (qrCodeBitmap == null) {
                showQrError("获取二维码失败，点击重试")
            } else {
                showQrcodeBitmap(key, qrCodeBitmap, content)
            }
            return
        }
        var vipQrcode: VipQrcode? = null
        // Any exception in the request or the conversion, and an empty order url, leave qrcodeInfo
        // null and end in the link error below.
        val qrcodeInfo: QRAuthUrl? = try {
            vipQrcode = ExBilowUtil.extractResponseData(
                ServiceGenerator.createService(BiliApiApiService::class.java).getQrcodeWithoutLogin(
                    content.id, 1, source, ChannelHelper.getChannel(FoundationAlias.getFapp()),
                    spmidFrom, extrasJson, internalTrackId
                ).execute()
            )
            if (!TextUtils.isEmpty(vipQrcode!!.url)) {
                BiliPassportApi.arAuthUrlNew(LoginParamHelper.getLoginCommonParams(), vipQrcode.url)
            } else {
                null
            }
        } catch (e: Exception) {
            BLog.e("MonthlyPaymentFragment", "refreshQrcodeWithoutLogin e: $e")
            null
        }
        if (qrcodeInfo?.url == null) {
            showQrError("获取链接失败，点击重试")
            return
        }
        val key = "${content.id} + 1 + ${content.buyNum}"
        val qrCodeBitmap = qrcodeInfo.url.getQrCodeBitmap(FoundationAlias.getFapp().resources.getDimensionPixelSize(R.dimen.px_500))
        if (qrCodeBitmap == null) {
            showQrError("获取二维码失败，点击重试")
            return
        }
        showQrcodeBitmap(key, qrCodeBitmap, content)
        // vipQrcode is non-null here because qrcodeInfo can only be non-null after the request has
        // assigned it.
        startLoginPolling(qrcodeInfo.authCode, content, key, vipQrcode!!)
    }

    /**
     * Posts to the UI thread because callers run on background threads; nothing is shown once the
     * activity is finishing.
     */
    private fun showQrcodeBitmap(key: String, bitmap: Bitmap, content: VipPanel.Content) {
        BLog.i("QRCODE", "showQrcodeBitmap(), start...")
        Task.UI_THREAD_EXECUTOR.execute {
            if (isFinishing) {
                return@execute
            }
            val imageView = qrcodeImage
            if (imageView != null) {
                // The previous QR bitmap is kept as a view tag so it can be recycled
                val tag = imageView.getTag(R.id.barcode)
                if (tag is Bitmap) {
                    // The old bitmap is detached from the view before it is recycled, so the view
                    // never draws a recycled bitmap.
                    imageView.setImageBitmap(null)
                    if (!tag.isRecycled) {
                        tag.recycle()
                    }
                }
                imageView.setTag(R.id.barcode, bitmap)
                imageView.setImageBitmap(bitmap)
            }
            // Falls back to the default tip string when the content gives none.
            if (TextUtils.isEmpty(content.qrTip)) {
                qrcodeTips?.text = String.format(getString(R.string.vip_month_payment_qr_default_tips))
            } else {
                qrcodeTips?.text = content.qrTip
            }
            qrLoading?.visibility = View.GONE
            // Fades the image in; showQrLoading and showQrError fade it back to zero.
            qrcodeImage?.animate()?.alpha(1.0f)?.start()
            qrErrorHolder?.visibility = View.INVISIBLE
            BLog.i("QRCODE", "showQrcodeBitmap(), end...")
        }
    }

    /**
     * Posts to the UI thread, so background callers may use it, and it does not check isFinishing.
     * The error holder becomes visible and focusable, and showQrLoading undoes both.
     */
    fun showQrError(text: String) {
        Task.UI_THREAD_EXECUTOR.execute {
            qrcodeTips?.text = text
            qrLoading?.visibility = View.GONE
            qrcodeImage?.animate()?.alpha(0.0f)?.start()
            qrErrorHolder?.visibility = View.VISIBLE
            qrErrorHolder?.isFocusable = true
        }
    }

    /**
     * Changes views directly without posting, so it has to be called on the main thread.
     */
    fun showQrLoading() {
        qrcodeTips?.text = "加载中，请耐心等待"
        qrcodeImage?.animate()?.alpha(0.0f)?.start()
        qrErrorHolder?.visibility = View.INVISIBLE
        qrErrorHolder?.isFocusable = false
        qrLoading?.visibility = View.VISIBLE
    }

    /**
     * Closes the screen after duration milliseconds through a handler on the main looper.
     */
    private fun finishAfterDelay(duration: Long) {
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, duration)
    }

    /**
     * Fills the title, tips and price views from one price entry; Paramized instances show a fixed
     * title instead of the product name.
     */
    private fun bindContent(content: VipPanel.Content) {
        if (this is ParamizedVipHalfScreenActivity) {
            titleView?.text = "扫码支付"
        } else {
            titleView?.text = content.productName
        }
        subTitleLeftView?.text = content.remark
        if (TextUtils.isEmpty(content.superscript)) {
            tipsView?.visibility = View.GONE
        } else {
            tipsView?.text = content.superscript
            tipsView?.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(content.specialSuperscript)) {
            specialTipView?.visibility = View.GONE
        } else {
            specialTipView?.text = content.specialSuperscript
            specialTipView?.visibility = View.VISIBLE
        }
        // A missing current price is replaced by the original price, which is then cleared. Price
        // 0 with originPrice 3000 becomes price 3000 with originPrice 0, so the struck-through
        // price hides and 30 shows. This edits the entry in place, so binding it again changes
        // nothing.
        if (content.price <= 0L) {
            content.price = content.originPrice
            content.originPrice = 0L
        }
        // Prices are given in cents
        if (content.originPrice <= 0L) {
            originPriceView?.visibility = View.INVISIBLE
        } else {
            // suitType 10 adds a per-month suffix; integer division drops the cents, so 1999 shows
            // as 19.
            if (content.suitType == 10) {
                originPriceView?.text = "${content.originPrice / 10 / 10}元/月"
            } else {
                originPriceView?.text = "${content.originPrice / 10 / 10}元"
            }
            originPriceView?.visibility = View.VISIBLE
        }
        val price = content.price
        // The current price is hidden only when it is zero or less and the entry has no product
        // id.
        if (price <= 0L && content.productId == null) {
            currentPriceView?.visibility = View.GONE
            currencyView?.visibility = View.GONE
        } else {
            currentPriceView?.text = (price / 10 / 10).toString()
            currentPriceView?.visibility = View.VISIBLE
            if (content.suitType == 10) {
                currencyView?.text = "元/月"
            } else {
                currencyView?.text = "元"
            }
            currencyView?.visibility = View.VISIBLE
        }
    }

    /**
     * Only for logged-out users: the avatar swaps between two default drawables as focus moves.
     */
    private fun onAvatarFocusChanged(v: View, hasFocus: Boolean) {
        if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
            return
        }
        if (hasFocus) {
            TvImageLoader.get().displayImage(R.drawable.default_avater_my, avatarView)
        } else {
            TvImageLoader.get().displayImage(R.drawable.ic_user_center_default_avatar, avatarView)
        }
    }

    /**
     * Bold text marks the focused button; onOpenVipFocusChanged does the same for the open-VIP
     * view.
     */
    private fun onLoginNowFocusChanged(v: View, hasFocus: Boolean) {
        loginNowView?.typeface = if (hasFocus) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    private fun onOpenVipFocusChanged(v: View, hasFocus: Boolean) {
        openVipView?.typeface = if (hasFocus) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Starts login with request code 1000; for that code onActivityResult finishes the screen only
     * when the user is TV VIP afterwards.
     */
    private fun onLoginClick(v: View) {
        AccountHelper.login(this, 1000, "5", null, AccountHelper.buildLoginExtend("ott-vip.single-pay.login.0.click"))
        NeuronReportHelper.reportClick("ott-vip.single-pay.login.0.click")
    }

    /**
     * Order matters here: the launch extras are read first, then views are found and listeners
     * set, the account subscription and panel request start, and the countdown is set up last.
     */
    override fun continueCreate(savedInstanceState: Bundle?) {
        BundleUtil.getString(intent.extras, "from")
        source = BundleUtil.getString(intent.extras, "source")
        requestCode = BundleUtil.getString(intent.extras, "requestCode")
        seasonId = BundleUtil.getString(intent.extras, "bundle_season_id")
        finishTime = BundleUtil.getLong(intent.extras, "finish_time", 0L)
        spmidFrom = BundleUtil.getString(intent.extras, "spmid_from")
        regionId = BundleUtil.getString(intent.extras, "regionid")
        enterType = BundleUtil.getString(intent.extras, "enter_type")
        vipFromSpmid = BundleUtil.getString(intent.extras, "vip_from_spmid")
        vipSpmid = BundleUtil.getString(intent.extras, "vip_spmid")
        internalLinkId = BundleUtil.getString(intent.extras, "internal_link_id")
        isMainRecommend = BundleUtil.getString(intent.extras, "is_main_recommend")
        url = BundleUtil.getString(intent.extras, "url")
        selectedIndex = BundleUtil.getInteger(intent.extras, "selected_index").toInt()
        type = BundleUtil.getString(intent.extras, "type", "")
        internalTrackId = BundleUtil.getString(intent.extras, "internal_track_id", "")
        vipGuideText = BundleUtil.getString(intent.extras, "vipGuideText", "")
        // vipGuideDurition is the key as spelled; the default 0 means no countdown.
        vipGuideDuration = BundleUtil.getInteger(intent.extras, "vipGuideDurition", 0).toInt()
        // Extend JSON for the QR requests. Only non-empty values are added, plus resource_id from
        // TransitionHandler and a non-blank type.
        val jsonObject = JSONObject()
        if (!TextUtils.isEmpty(regionId)) {
            jsonObject.put("regionid", regionId)
        }
        if (!TextUtils.isEmpty(isMainRecommend)) {
            jsonObject.put("is_main_recommend", isMainRecommend)
        }
        if (!TextUtils.isEmpty(url)) {
            jsonObject.put("url", url)
        }
        if (!TextUtils.isEmpty(enterType)) {
            jsonObject.put("enter_type", enterType)
        }
        if (!TextUtils.isEmpty(vipFromSpmid)) {
            jsonObject.put("from_spmid", vipFromSpmid)
        }
        if (!TextUtils.isEmpty(vipSpmid)) {
            jsonObject.put("spmid", vipSpmid)
        }
        if (!TextUtils.isEmpty(internalLinkId)) {
            jsonObject.put("internal_link_id", internalLinkId)
        }
        if (!TransitionHandler.instance.resource.isNullOrEmpty()) {
            jsonObject.put("resource_id", TransitionHandler.instance.resource)
        }
        if (!type.isNullOrBlank()) {
            jsonObject.put("type", type)
        }
        extrasJson = jsonObject.toString()
        val time = finishTime
        // Values of 1000 ms or less, including the default 0, schedule no automatic finish.
        if (time != null && time > 1000L) {
            finishAfterDelay(time)
        }
        layoutAccout = findViewById(R.id.ll_login_account)
        llLayoutUnlogin = findViewById(R.id.ll_layout_unlogin)
        avatarView = findViewById<CircleImageView>(R.id.avatar)
        nameView = findViewById<TextView>(R.id.name)
        bigVipBadge = findViewById(R.id.big_vip_badge)
        backgroundView = findViewById<SimpleDraweeView>(R.id.bg_area)
        loginNowView = findViewById<TextView>(R.id.login_now)
        loginPromptView = findViewById<TextView>(R.id.login_prompt)
        openVipView = findViewById<TextView>(R.id.tv_open_vip)
        titleView = findViewById<TextView>(R.id.title)
        tipsView = findViewById<TextView>(R.id.tips)
        specialTipView = findViewById<TextView>(R.id.special_tip)
        subTitleLeftView = findViewById<TextView>(R.id.sub_title_left)
        val textView = findViewById<TextView>(R.id.origin_price)
        originPriceView = textView
        val paint: TextPaint? = textView?.paint
        // Strike-through for the original price
        paint?.flags = 16
        currencyView = findViewById<TextView>(R.id.currency)
        currentPriceView = findViewById<TextView>(R.id.current_price)
        ogvPaySubText = findViewById<TextView>(R.id.ogv_pay_sub_text)
        ogvPayMainText = findViewById<TextView>(R.id.ogv_pay_main_text)
        ogvPayInfo = findViewById<ConstraintLayout>(R.id.ogv_pay_info)
        qrLayout = findViewById(R.id.ll_qr)
        qrcodeImage = findViewById<ImageView>(R.id.qrcode)
        qrErrorHolder = findViewById<DrawRelativeLayout>(R.id.qr_error_holder)
        qrLoading = findViewById<ProgressBar>(R.id.qr_loading)
        qrcodeTips = findViewById<TextView>(R.id.qrcode_tips)
        layoutAccout?.setOnFocusChangeListener { view, hasFocus -> onAvatarFocusChanged(view, hasFocus) }
        loginNowView?.setOnFocusChangeListener { view, hasFocus -> onLoginNowFocusChanged(view, hasFocus) }
        openVipView?.setOnFocusChangeListener { view, hasFocus -> onOpenVipFocusChanged(view, hasFocus) }
        // The null check keeps the subscription single if continueCreate runs again on this
        // instance.
        if (accountListener == null) {
            accountListener = VipPayManager.AccountObserver(this)
            BiliAccount.get(this).subscribe(accountListener, Topic.SIGN_IN, Topic.ACCOUNT_INFO_UPDATE, Topic.SIGN_OUT)
        }
        AccountHelper.addTvVipInfoListener(tvVipListener)
        loadVipPanel()
        loginNowView?.setOnClickListener { onLoginClick(it) }
        openVipView?.setOnClickListener { onViewMoreClick(it) }
        qrLayout?.setOnClickListener { onRetryClick(it) }
        // Runs before the panel arrives, so with no selection yet it only shows the loading state.
        refreshQrcode()
        // Shows the default background until onPanelLoaded supplies the panel's image.
        loadBackground(null)
        qrLayout?.requestFocus()
        // The guide block appears when either a text or a duration is given; without a positive
        // duration it only shows the back-button hint.
        if (!vipGuideText.isNullOrEmpty() || vipGuideDuration > 0) {
            ogvPayInfo?.visibility = View.VISIBLE
            ogvPayMainText?.text = vipGuideText
            val duration = vipGuideDuration
            if (duration <= 0) {
                ogvPaySubText?.text = "按返回播放下个内容"
            } else {
                countdown = duration
                val timer = Timer()
                countdownTimer = timer
                // Fires at once and then every second, with the body posted to the main thread.
                // For duration 3 the text shows 3, 2, 1 and 0, and the tick that takes countdown
                // to -1 cancels the timer and nulls it, which PaymentCallback treats as the
                // countdown having ended.
                timer.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        MainThread.runOnMainThread {
                            ogvPaySubText?.text = "${countdown}秒后自动播放下个内容"
                            countdown -= 1
                            if (countdown < 0 && countdownTimer != null) {
                                countdownTimer?.cancel()
                                countdownTimer = null
                            }
                        }
                    }
                }, 0L, 1000L)
            }
        }
    }

    /**
     * Builds the executor behind pollExecutor, with the pool name vipHalf.
     */
    private fun getThreadFactory(threadFactory: ThreadFactory = Executors.defaultThreadFactory()): ExecutorService {
        return BThreadPoolExecutor("vipHalf")
    }

    /**
     * Override point for subclasses; the default passes every argument unchanged to
     * VipPayManager.requestQrcode, whose task yields the auth URL and order pair or null.
     */
    open fun createQrcodeTask(
        executor: Executor,
        key: String,
        orderMap: HashMap<String, VipQrcode>,
        accessKey: String?,
        mid: Long,
        authUrl: QRAuthUrl?,
        contentId: Long,
        source: String?,
        buyNum: Int,
        type: Int?,
        spmidFrom: String?,
        extend: String?,
        couponToken: String?,
        internalTrackId: String?
    ): Task<Pair<QRAuthUrl?, VipQrcode>?> {
        return VipPayManager.requestQrcode(
            executor, key, orderMap, accessKey, mid, authUrl, contentId, source, buyNum, type,
            spmidFrom, extend, couponToken, internalTrackId
        )
    }

    /**
     * Builds the panel extend JSON. On Android, JSONObject.put with a null value removes the key,
     * so unset launch values are left out.
     */
    fun loadVipPanel() {
        val jsonObject = JSONObject()
        jsonObject.put("is_main_recommend", isMainRecommend)
        jsonObject.put("regionid", regionId)
        jsonObject.put("url", url)
        jsonObject.put("enter_type", enterType)
        jsonObject.put("from_spmid", vipFromSpmid)
        jsonObject.put("spmid", vipSpmid)
        jsonObject.put("internal_link_id", internalLinkId)
        requestVipPanel(jsonObject).enqueue(object : BiliApiDataCallback<VipPanel>() {
            override fun onDataSuccess(data: VipPanel?) {
                panelListener.onPanelLoaded(data)
            }

            override fun isCancel(): Boolean {
                return panelListener.onCancel()
            }

            override fun onError(t: Throwable?) {
                panelListener.onPanelError(t)
            }
        })
        // Runs right after the request is enqueued and passes true. A logged-in TV VIP who arrived
        // with request code 1004, 1006 or 1011 therefore gets RESULT_OK and the screen finishes
        // before the panel loads.
        updateAccountView(true)
    }

    /**
     * Any key event stops the auto-play countdown for good and switches the hint to the
     * back-button text; the event is then handled as usual.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event == null) {
            return super.dispatchKeyEvent(event)
        }
        ogvPaySubText?.text = "按返回播放下个内容"
        autoPlayEnabled = false
        if (countdownTimer != null) {
            countdownTimer?.cancel()
            countdownTimer = null
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            event.keyCode
        }
        return super.dispatchKeyEvent(event)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_vip_half_screen
    }

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "ott-vip.half-screen-cashier.0.0.pv")
    }

    /**
     * 1000 is the login request from onLoginClick. For 1004, any result other than RESULT_OK (-1)
     * closes the screen without passing the result on. Every other code forwards resultCode and
     * data to the caller and finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            if (TvUtils.isTvVip()) {
                finish()
            }
            return
        }
        if (requestCode == 1004 && resultCode != -1) {
            finish()
            return
        }
        setResult(resultCode, data)
        finish()
    }

    /**
     * Releases what continueCreate and the QR flow started; quitting the worker thread discards
     * the order-poll posts still queued on it.
     */
    override fun onDestroy() {
        if (accountListener != null) {
            BiliAccount.get(applicationContext).unsubscribe(accountListener, Topic.SIGN_IN, Topic.SIGN_OUT, Topic.ACCOUNT_INFO_UPDATE)
            accountListener = null
        }
        AccountHelper.removeTvVipInfoListener(tvVipListener)
        pollExecutor.shutdown()
        qrTask?.stopPolling()
        workerThread.quit()
        if (countdownTimer != null) {
            countdownTimer?.cancel()
            countdownTimer = null
        }
        super.onDestroy()
    }

    /**
     * Asks AccountHelper to refresh VIP info every time the screen stops.
     */
    override fun onStop() {
        super.onStop()
        AccountHelper.refreshVipInfo()
    }

    /**
     * Renders the logged-in or logged-out account area. When logged in with request code 1004,
     * 1006 or 1011, a TV VIP gets result -1, carrying selected_index when it is 0 or more, and the
     * method returns without a QR refresh; a non-VIP gets result 200. finishActivity only decides
     * whether that VIP case also finishes.
     */
    private fun updateAccountView(finishActivity: Boolean) {
        val circleImageView = avatarView ?: return
        val biliAccount = BiliAccount.get(FoundationAlias.getFapp())
        circleImageView.setBorder(TvUtils.getColor(R.color.white), TvUtils.getDimensionPixelSize(R.dimen.px_1).toFloat())
        if (biliAccount.isLogin) {
            layoutAccout?.visibility = View.VISIBLE
            llLayoutUnlogin?.visibility = View.GONE
            TvImageLoader.get().displayImage(biliAccount.accountInfoFromCache?.avatar, circleImageView)
            nameView?.text = biliAccount.accountInfoFromCache?.userName
            if (TvUtils.isTvVip()) {
                nameView?.setTextColor(TvUtils.getColor(R.color.pink))
                bigVipBadge?.visibility = View.VISIBLE
            } else {
                nameView?.setTextColor(TvUtils.getColor(R.color.white_40))
                bigVipBadge?.visibility = View.GONE
            }
            if (requestCode == "1004" || requestCode == "1006" || requestCode == "1011") {
                if (TvUtils.isTvVip()) {
                    if (selectedIndex >= 0) {
                        val intent = Intent()
                        intent.putExtra("selected_index", selectedIndex)
                        setResult(-1, intent)
                    } else {
                        setResult(-1)
                    }
                    if (finishActivity) {
                        finish()
                    }
                    return
                }
                setResult(200)
            }
            // The other logged-in paths rebuild the QR code so it uses the account's access key.
            refreshQrcode()
            return
        }
        layoutAccout?.visibility = View.GONE
        llLayoutUnlogin?.visibility = View.VISIBLE
        bigVipBadge?.visibility = View.GONE
        // In unlogin home mode the prompt shows the panel user's name, which stays empty until a
        // panel with a user has loaded.
        if (BiliConfig.isUnLoginHomeMode()) {
            loginPromptView?.text = user?.name ?: ""
        } else {
            loginPromptView?.text = "需登录后购买"
        }
    }

    override fun getPvEventId(): String {
        return "ott-vip.half-screen-cashier.0.0.pv"
    }

    /**
     * Passes the new base context through Hooks.hookAttachContext before the normal attach.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

    // Collects pending orders on the worker thread and polls their status every 2.5 seconds
    class OrderPollHandler(
        activity: VipHalfScreenActivity,
        account: BiliAccount,
        looper: Looper
    ) : Handler(looper) {
        /**
         * Set by the first order message and never reset, so later messages only add orders to
         * orderMap.
         */
        private var pollingStarted: Boolean = false
        /**
         * Orders keyed by token; a repeated token replaces the earlier entry.
         */
        val orderMap: HashMap<String, VipOrderParams> = HashMap()
        /**
         * List handed to pollOrderStatus together with orderMap on each pass.
         */
        val pendingOrders: ArrayList<String> = ArrayList()
        val paymentCallback: PaymentCallback = PaymentCallback(activity)
        private val pollTask: OrderPollTask = OrderPollTask(this, account, activity)

        /**
         * Only what 1 is handled; a message whose obj is not VipOrderParams still starts the
         * polling loop if it has not started yet.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val obj = msg.obj
                if (obj is VipOrderParams) {
                    orderMap[obj.token] = obj
                }
                if (!pollingStarted) {
                    pollingStarted = true
                    postDelayed(pollTask, 2500L)
                }
            }
        }

        /**
         * One polling pass, run on the worker thread and re-posted to itself.
         */
        class OrderPollTask(
            private val handler: OrderPollHandler,
            private val account: BiliAccount,
            private val activity: VipHalfScreenActivity
        ) : Runnable {
            override fun run() {
                // With orders and an access key, pollOrderStatus runs, and a false result ends the
                // loop without a repost. With no orders or no key, the loop waits another 2.5
                // seconds, and it stops once the activity is finishing or destroyed.
                if (handler.orderMap.isNotEmpty()) {
                    val accessKey = account.accessKey
                    if (accessKey != null) {
                        if (!VipPayManager.pollOrderStatus(handler.pendingOrders, handler.orderMap, accessKey, activity, handler.paymentCallback, activity.selectedIndex)) {
                            return
                        }
                    }
                }
                if (!activity.isFinishing && !TvUtils.isActivityDestroy(activity)) {
                    handler.postDelayed(this, 2500L)
                }
            }
        }

        /**
         * Receives the outcome of order polling from VipPayManager.
         */
        class PaymentCallback(private val activity: VipHalfScreenActivity) : VipPayManager.OrderCheckCallback {
            /**
             * Reports a successful purchase of the selected entry through reportPayVipSuccess; any
             * exception is logged and goes no further.
             */
            override fun onPaySuccess(info: TvVipInfo?, months: Int, orderNo: String) {
                try {
                    val content = activity.selectedContent
                    if (content != null) {
                        val overdueTime = info?.overdueTime ?: 0L
                        // overdueTime is in seconds and a month counts as 30 days: overdueTime
                        // 5,000,000 with months 1 gives (5,000,000 − 2,592,000) × 1000 =
                        // 2,408,000,000 ms.
                        val openTime = (overdueTime - months * 30 * 24 * 60 * 60) * 1000
                        // The current time is used when that value is not positive or the account
                        // is not TV VIP.
                        val vipOpenTimestamp = if (openTime <= 0L || !AccountHelper.isTvVip()) System.currentTimeMillis() else openTime
                        val vipType = info?.vipType?.toString() ?: ""
                        val expireTime = (info?.overdueTime ?: 0L) * 1000
                        XiaomiInstantHelper.reportPayVipSuccess(
                            activity, orderNo, content.price.toString(), content.productId, vipType,
                            vipOpenTimestamp, expireTime, content.remark, content.productName
                        )
                    }
                } catch (e: Exception) {
                    BLog.e(activity.tag, "payCallback pay success exception:" + e + ", message:" + e.message)
                }
            }

            /**
             * Acts only when the guide block is shown. Status 1 stops the countdown and turns
             * auto-play off. Any other status finishes the screen when no countdown timer is
             * running and auto-play is still on, for example after the countdown ended or when
             * only a guide text was given.
             */
            override fun onOrderStatus(status: Int) {
                if (!activity.vipGuideText.isNullOrEmpty() || activity.vipGuideDuration > 0) {
                    if (status == 1) {
                        activity.autoPlayEnabled = false
                        if (activity.countdownTimer != null) {
                            activity.countdownTimer?.cancel()
                            activity.countdownTimer = null
                        }
                        MainThread.runOnMainThread {
                            activity.ogvPaySubText?.text = "按返回播放下个内容"
                        }
                    }
                    if (activity.countdownTimer == null && activity.autoPlayEnabled) {
                        activity.finish()
                    }
                }
            }
        }
    }
}
