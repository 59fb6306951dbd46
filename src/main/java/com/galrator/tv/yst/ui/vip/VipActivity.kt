/*
 * Shows a membership purchase page. On creation it reads the launch extras into a tracking JSON
 * string, binds the header views, subscribes to account changes and then asks VipPayManager for a
 * price panel. A loaded panel fills MonthlyPaymentWidget, which is added once as a tagged
 * fragment, and triggers a page-art request whose reply sets the background, the badge and the
 * list's display style. Every key press is counted by an injected dispatch step and then steered
 * between the header buttons and the price list. Orders are polled on a dedicated HandlerThread
 * through PaymentHandler, which reposts its task every 2.5 seconds until onDestroy raises
 * pageState, stops the executor, clears the handler and drops all subscriptions.
 */
package com.galrator.tv.yst.ui.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.KeyDownStats
import com.bilibili.api.BiliConfig
import com.bilibili.droid.thread.BThreadPoolExecutor
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.ghost.api.Insertion
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.tribe.core.internal.Hooks
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.okretro.ServiceGenerator
import com.bilibili.pvtracker.IPvTracker
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.BiliApiApiService
import com.galrator.tv.yst.api.main.PageBG
import com.galrator.tv.yst.api.vip.VipPanel
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.support.ChannelHelper
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.ServerClock
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.XiaomiInstantHelper
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.account.TvVipInfo
import com.galrator.tv.yst.ui.base.BaseReloadActivity
import com.galrator.tv.yst.ui.base.LoadingImageView
import com.galrator.tv.yst.ui.redeem.VipRedeemActivity
import com.galrator.tv.yst.ui.setting.FaqActivity
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.galrator.tv.yst.util.NeuronAttributeUtil
import com.galrator.tv.yst.widget.CircleImageView
import com.vallevan.lib.BundleUtil
import com.vallevan.lib.route.schemeUri
import org.json.JSONObject
import tv.danmaku.android.log.BLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * Serves as its own OnIndexSelectedListener only to start a login: onIndexSelected ignores the
 * index it is given.
 */
class VipActivity : BaseReloadActivity(), IPvTracker, OnIndexSelectedListener {

    private var spmidFrom: String? = null
    private var enterType: String? = null
    private var regionId: String? = null
    private var isMainRecommend: String? = null
    private var url: String? = null
    var source: String? = null
        private set
    /**
     * The "-1" default is replaced in continueCreate by the "requestCode" extra. refreshUserView
     * sets an activity result only when the value is "1004" or "1006".
     */
    var requestCode: String? = "-1"
        private set

    /**
     * Comes from the "selected_index" extra. It is returned to the caller in refreshUserView when
     * it is zero or more, and it is passed to every order poll.
     */
    var selectedIndex: Int = -1
        private set
    /**
     * Holds the last background URL that was applied, so a repeated page-art reply with the same
     * picture does not reload it.
     */
    private var backgroundPic: String? = null
    private var faceLogo: String? = ""
    private var avatarView: CircleImageView? = null
    var nameView: TextView? = null
        private set
    var bigVipBadgeView: SimpleDraweeView? = null
        private set
    private var deadlineView: TextView? = null
    private var backgroundView: SimpleDraweeView? = null
    private var infoImage: SimpleDraweeView? = null
    private var accountSubscriber: VipPayManager.AccountObserver? = null
    private var from: String? = null
    private var fromSpmid: String? = null
    private var spmid: String? = null
    private var extrasJson: String? = null

    private var couponToken: String? = null
    private var couponTokenName: String? = null
    private var type: String? = null
    /**
     * Set by onPanelError and cleared at the start of startPurchase. While it is true, a confirm
     * key retries the load instead of acting on the focused view.
     */
    private var loadFailed: Boolean = false
    private var internalLinkId: String? = null
    private var internalTrackId: String? = null
    var currentFragment: Fragment? = null
        private set

    /**
     * The same instance is added in continueCreate and removed in onDestroy, so it must not be
     * reassigned in between. Any TV vip info change redraws the header.
     */
    private var tvVipInfoListener = { _: TvVipInfo? ->
        refreshUserView()
    }

    /**
     * Kotlin runs property initializers in declaration order. This thread must be created and
     * started before paymentHandler below reads its looper, so moving it after that line would
     * break construction.
     */
    private val handlerThread = HandlerThread("VIP#BUY").apply {
        start()
    }

    private var panelCallback = object : VipPayManager.PanelCallback {
        override fun onPanelLoaded(panel: VipPanel?) {
            // Only a panel that carries a price list is acted on. A null panel or null prices
            // leaves the loading view spinning and changes nothing else.
            val prices = panel?.all?.prices
            if (prices != null) {
                vipPanel = panel
                showMonthlyPayment(prices, false)
                loadingView?.setRefreshComplete()

                val explain = vipPanel?.user?.vipExplain
                // The expiry text is shown only to a logged-in user whose panel has a non-empty
                // explanation. In every other case the view is hidden, so stale text from a
                // previous account is not left on screen.
                if (explain != null && explain.isNotEmpty() && BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
                    deadlineView?.visibility = View.VISIBLE
                    deadlineView?.text = vipPanel?.user?.vipExplain
                } else {
                    deadlineView?.visibility = View.GONE
                }

                // After a reload, focus moves back to the top of the list.
                var fragment = currentFragment
                if (fragment is MonthlyPaymentWidget) {
                    fragment.scrollToFirstItem()
                }
                refreshUserView()
            }
        }

        override fun onPanelError(error: Throwable?) {
            // The confirm key can now retry the load. TvUtils.isLoginCheck receives the error only
            // while the account is logged in.
            loadFailed = true
            if (BiliAccount.get(this@VipActivity).isLogin) {
                TvUtils.isLoginCheck(error, this@VipActivity)
            }
            loadingView?.setRefreshError(false)
        }

        // Returns true once the page is finishing or destroyed, which tells VipPayManager that the
        // page is gone.
        override fun onCancel(): Boolean {
            return isFinishing || TvUtils.isActivityDestroy(this@VipActivity)
        }
    }

    // Polls order status on the background thread started above
    val paymentHandler: Handler = PaymentHandler(this, BiliAccount.get(FoundationAlias.getFapp()), handlerThread.looper)

    /**
     * A single widget instance is reused across reloads. showMonthlyPayment only swaps its data
     * and adds it to the layout once.
     */
    private val monthlyPaymentWidget = MonthlyPaymentWidget()
    val executor: ExecutorService = createExecutor()
    /**
     * onDestroy sets its flag to true, and PollTask stops rescheduling itself once it sees that
     * flag.
     */
    val pageState = VolatileFlag()
    var vipPanel: VipPanel? = null

    var loadingView: LoadingImageView? = null
        private set
    var loginNow: View? = null
    var btnServiceAgreement: View? = null
    var tvRedeemCode: View? = null
    var btnHelperCenter: View? = null
    var unloginTextView: TextView? = null
        private set

    private var bottomShadow: View? = null

    /**
     * Creates the named "vip" pool that onDestroy shuts down.
     */
    private fun createExecutor(factory: ThreadFactory = Executors.defaultThreadFactory()): ExecutorService {
        return BThreadPoolExecutor("vip")
    }

    // Key event hook shared by the listed pages: counts key-down events before the page handles them
    @Insertion(
        isStatic = false,
        name = "dispatchKeyEvent",
        owner = [
            "com.galrator.tv.yst.ui.main.MainActivity",
            "com.galrator.tv.yst.ui.videoPlay.VideoPlayActivity",
            "com.galrator.tv.yst.ui.index.IndexActivity",
            "com.galrator.tv.yst.ui.coupon.CouponActivity",
            "com.galrator.tv.yst.ui.continuous.activity.CtsActivity",
            "com.galrator.tv.yst.ui.egLive.EgLiveActivity",
            "com.galrator.tv.yst.ui.egLive.EgLiveListActivity",
            "com.galrator.tv.yst.ui.favorite.FavoriteActivity",
            "com.galrator.tv.yst.ui.continuous.activity.FeedActivityV2",
            "com.galrator.tv.yst.ui.personal.MainMyActivity",
            "com.galrator.tv.yst.ui.egLive.NormalLiveActivity",
            "com.galrator.tv.yst.ui.search.SearchActivity",
            "com.galrator.tv.yst.ui.continuous.smartchannel.SmartChannelActivity",
            "com.galrator.tv.yst.ui.bangumi.timetable.TimeTableActivity",
            "com.galrator.tv.yst.ui.timeline.TimelineActivity",
            "com.galrator.tv.yst.ui.history.VideoHistoryActivity",
            "com.galrator.tv.yst.ui.vip.VipActivity",
            "com.galrator.tv.yst.ui.index.v2.ZoneIndexActivity",
            "com.galrator.tv.yst.ui.topic.VodTopicActivity",
            "com.galrator.tv.yst.ui.setting.SettingActivity",
            "com.galrator.tv.yst.ui.rank.RankLevelActivity.dispatchKeyEvent"
        ]
    )
    private fun hookYstPageKeyEvent(instance: Any, event: KeyEvent?): Boolean {

        if (event?.action == KeyEvent.ACTION_DOWN) {
            KeyDownStats.incrementKeyDownCount()
        }
        return (instance as VipActivity).originDispatchKeyEvent(event)
    }

    /**
     * Sends every key through the counting step before the page's focus handling sees it.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return hookYstPageKeyEvent(this, event)
    }

    /**
     * Only key-down events are steered here. Key-up and null events go straight to the default
     * dispatch, and the return value is true only when this method itself moved focus.
     */
    private fun originDispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event == null) {
            return super.dispatchKeyEvent(event)
        }
        val fragment = currentFragment
        return if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // After a load failure a confirm key reloads the panel. Otherwise the focused view
                // gets the click as usual.
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_ENTER -> {
                    // Confirm keys retry loading the panel after a failure
                    if (loadFailed) {
                        startPurchase()
                        return true
                    }
                    return super.dispatchKeyEvent(event)
                }
                // DOWN from the login button, or from the agreement, help or redeem buttons, jumps
                // straight to the list's first item rather than letting the default focus search
                // choose a target. Without the widget, default handling applies.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    val loginButton = loginNow
                    if ((loginButton != null && loginButton.hasFocus()) && fragment is MonthlyPaymentWidget) {
                        fragment.scrollToFirstItem()
                        true
                    } else {
                        val agreementButton = btnServiceAgreement
                        if ((agreementButton != null && agreementButton.hasFocus()) ||
                            (btnHelperCenter?.hasFocus() == true) ||
                            (tvRedeemCode?.hasFocus() == true)) {
                            if (fragment is MonthlyPaymentWidget) {
                                fragment.scrollToFirstItem()
                                true
                            } else {
                                super.dispatchKeyEvent(event)
                            }
                        } else {
                            super.dispatchKeyEvent(event)
                        }
                    }
                }
                // UP from the first list item goes to the login button if it is visible, making it
                // focusable first, and otherwise to the agreement button.
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (fragment is MonthlyPaymentWidget && fragment.isFirstItemFocused) {
                        val loginButton = loginNow
                        if (loginButton != null && loginButton.visibility == View.VISIBLE) {
                            loginNow?.apply {
                                isFocusable = true
                                isFocusableInTouchMode = true
                                requestFocus()
                            }
                        } else {
                            btnServiceAgreement?.requestFocus()
                        }
                        true
                    } else {
                        super.dispatchKeyEvent(event)
                    }
                }
                // LEFT from the agreement button enters the list at its first item.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (btnServiceAgreement != null && btnServiceAgreement!!.hasFocus() && fragment is MonthlyPaymentWidget) {
                        fragment.scrollToFirstItem()
                        true
                    } else {
                        super.dispatchKeyEvent(event)
                    }
                }
                // RIGHT from the login button moves to the agreement button.
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (loginNow != null && loginNow!!.hasFocus()) {
                        btnServiceAgreement?.requestFocus()
                        true
                    } else {
                        super.dispatchKeyEvent(event)
                    }
                }
                else -> super.dispatchKeyEvent(event)
            }
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun continueCreate(savedInstanceState: Bundle?) {
        // Every launch extra is read here before any view is bound. Missing string extras come
        // back through BundleUtil's defaults.
        from = BundleUtil.getString(intent.extras, "from")
        source = BundleUtil.getString(intent.extras, "source")
        requestCode = BundleUtil.getString(intent.extras, "requestCode")
        spmidFrom = BundleUtil.getString(intent.extras, "spmid_from")
        regionId = BundleUtil.getString(intent.extras, "regionid")
        enterType = BundleUtil.getString(intent.extras, "enter_type")
        fromSpmid = BundleUtil.getString(intent.extras, "vip_from_spmid")
        spmid = BundleUtil.getString(intent.extras, "vip_spmid")
        internalLinkId = BundleUtil.getString(intent.extras, "internal_link_id")
        BLog.e("VipActivity", "continueCreate: internalLinkId:$internalLinkId")
        isMainRecommend = BundleUtil.getString(intent.extras, "is_main_recommend")
        url = BundleUtil.getString(intent.extras, "url")
        // A missing "selected_index" extra takes whatever default BundleUtil.getInteger returns,
        // converted to Int.
        selectedIndex = BundleUtil.getInteger(intent.extras, "selected_index").toInt()
        couponTokenName = BundleUtil.getString(intent.extras, "couponTokenName", "")
        couponToken = BundleUtil.getString(intent.extras, "couponToken", "")
        type = BundleUtil.getString(intent.extras, "type", "")
        internalTrackId = BundleUtil.getString(intent.extras, "internal_track_id", "")

        // Only non-empty values are written. For example, regionId "" and url "x" give
        // {"url":"x"}.
        val extras = JSONObject()
        if (!TextUtils.isEmpty(regionId)) {
            extras.put("regionid", regionId)
        }
        if (!TextUtils.isEmpty(isMainRecommend)) {
            extras.put("is_main_recommend", isMainRecommend)
        }
        if (!TextUtils.isEmpty(url)) {
            extras.put("url", url)
        }
        if (!TextUtils.isEmpty(enterType)) {
            extras.put("enter_type", enterType)
        }
        if (!TextUtils.isEmpty(fromSpmid)) {
            extras.put("from_spmid", fromSpmid)
        }
        if (!TextUtils.isEmpty(spmid)) {
            extras.put("spmid", spmid)
        }
        // Both coupon keys are added only when the name and the id are both present. A lone name
        // or a lone id adds neither.
        if (!TextUtils.isEmpty(couponTokenName) && !TextUtils.isEmpty(couponToken)) {
            extras.put("token-name", couponTokenName)
            extras.put("token-id", couponToken)
        }

        if (!internalLinkId.isNullOrEmpty()) {
            extras.put("internal_link_id", internalLinkId)
        }
        // Adds the resource id that TransitionHandler currently holds, when it is non-empty.
        if (TransitionHandler.instance.resource != null && TransitionHandler.instance.resource!!.isNotEmpty()) {
            extras.put("resource_id", TransitionHandler.instance.resource)
        }

        if (type != null && !type!!.isBlank()) {
            extras.put("type", type)
        }

        // The serialized extras go to the widget as trackingSource, and showMonthlyPayment passes
        // the same string again on every reload.
        extrasJson = extras.toString()
        monthlyPaymentWidget.deviceId = spmidFrom
        monthlyPaymentWidget.trackingSource = extrasJson
        monthlyPaymentWidget.fromPage = from
        monthlyPaymentWidget.extraParam = internalTrackId
        val content = findViewById<ViewGroup>(R.id.loading_view_content)!!
        // The loading overlay lives inside loading_view_content and keeps spinning until
        // panelCallback marks it complete or failed.
        loadingView = LoadingImageView.attachTo(content)
        loadingView?.setRefreshing()
        btnServiceAgreement = findViewById(R.id.btn_service_agreement)
        // Each focus listener casts its view to Button, so these layout ids must be Buttons. Focus
        // switches the label to bold and back.
        btnServiceAgreement?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            (btnServiceAgreement as Button).setTypeface(if (hasFocus) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }
        tvRedeemCode = findViewById(R.id.tv_redeem_code)
        tvRedeemCode?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            (tvRedeemCode as Button).setTypeface(if (hasFocus) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }
        btnHelperCenter = findViewById(R.id.btn_helper_center)
        btnHelperCenter?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            (btnHelperCenter as Button).setTypeface(if (hasFocus) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }

        loginNow = findViewById(R.id.login_now)
        loginNow?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            (loginNow as Button).setTypeface(if (hasFocus) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }
        unloginTextView = findViewById(R.id.tv_unlogin)
        avatarView = findViewById(R.id.avatar)!!
        nameView = findViewById(R.id.name)
        bigVipBadgeView = findViewById(R.id.big_vip_badge)
        backgroundView = findViewById(R.id.bg_area)
        bottomShadow = findViewById(R.id.bottom_shadow)
        deadlineView = findViewById(R.id.tv_deadline)
        infoImage = findViewById(R.id.image_info)
        // The null check stops a second subscription if this runs again. onDestroy unsubscribes
        // the same three topics and clears the field.
        if (accountSubscriber == null) {
            accountSubscriber = VipPayManager.AccountObserver(this)
            BiliAccount.get(this).subscribe(
                accountSubscriber,
                Topic.SIGN_IN,
                Topic.ACCOUNT_INFO_UPDATE,
                Topic.SIGN_OUT
            )
        }
        AccountHelper.addTvVipInfoListener(tvVipInfoListener)

        // post queues the first panel load on the UI thread, so it starts only after this method
        // and the view setup have finished.
        content.post {
            startPurchase()
        }

        // Login uses request code 1000, and onActivityResult reloads the panel when that login
        // returns RESULT_OK.
        loginNow?.setOnClickListener {
            loginWithReport(
                "ott-vip.ott-member.login.0.click",
                "ott-vip.ott-member.login.0.click"
            )
        }

        // A fixed default background is shown until requestPageBg replaces it.
        val defaultImg = "http://i0.hdslb.com/bfs/app/5911b4d007c14f120dc62db1deef1eef8bce122d.png"
        TvImageLoader.get().displayImage(defaultImg, backgroundView)
    }

    /**
     * Blank URLs are ignored. A real background also hides the bottom shadow.
     */
    fun displayBg(url: String?) {
        if (url == null || url.isBlank()) {
            return
        }
        bottomShadow?.visibility = View.GONE
        TvImageLoader.get().displayImage(ImageUrlHelper.forFullScreenCover(url), backgroundView)
    }

    override fun getContentLayoutId(): Int {

        return R.layout.activity_vip
    }


    override fun getPvEventId(): String {
        return "ott-vip.ott-member.0.0.pv"
    }

    override fun getPvExtra(): Bundle? {
        return NeuronAttributeUtil.generatePvBundle(null, "ott-vip.ott-member.0.0")
    }

    fun helperCenterClick(view: View) {
        // Opens the FAQ at position 1 and reports "1". The agreement click reports "2" under the
        // same event name.
        FaqActivity.startAtPosition(this, 1)
        InfoEyesReportHelper.reportGeneral("tv_member_click", "1")
    }

    /**
     * 1000 is the request code sent by loginWithReport. A successful login reloads the panel so
     * that prices and header match the new account.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                startPurchase()
            }
        }
    }

    override fun onDestroy() {
        // The flag is raised first so a poll already running stops reposting. The tagged fragment
        // is removed with commitAllowingStateLoss because the state may already be saved at this
        // point.
        pageState.flag = true
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        val oldFragment = fm.findFragmentByTag("MonthlyPaymentFragment")
        if (oldFragment != null) {
            transaction.remove(oldFragment)
        }
        currentFragment = null
        transaction.commitAllowingStateLoss()
        super.onDestroy()
        // Unsubscribes the same topics that continueCreate subscribed, then nulls the field.
        if (accountSubscriber != null) {
            BiliAccount.get(applicationContext).unsubscribe(
                accountSubscriber,
                Topic.SIGN_IN,
                Topic.SIGN_OUT,
                Topic.ACCOUNT_INFO_UPDATE
            )
            accountSubscriber = null
        }
        AccountHelper.removeTvVipInfoListener(tvVipInfoListener)
        // Shuts down the executor, drops queued poll runs, then quits the thread with quitSafely,
        // which lets messages already due finish first.
        executor.shutdown()
        paymentHandler.removeCallbacksAndMessages(null)
        handlerThread.quitSafely()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // With "skip_home" set, Back opens /main with splash and backHome flags, finishes this
        // page 500 ms later and consumes the key. Without that flag, Back is handled normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val skiHome = BundleUtil.getBoolean(intent.extras, "skip_home", false)
            if (skiHome) {
                HandlerThreads.postDelayed(0, { finish() }, 500)

                val request = RouteRequest.Builder(schemeUri("/main"))
                    .extras {
                        put("splash", "true")
                        put("backHome", "true")
                    }
                    .build()
                BLRouter.routeTo(request, this)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStop() {
        super.onStop()
        // Vip info is refreshed every time the page stops, whether or not a purchase happened.
        AccountHelper.refreshVipInfo()
    }


    fun serviceAgreementClick(view: View) {
        VipAgreementActivity.openAgreementPage(this)
        InfoEyesReportHelper.reportGeneral("tv_member_click", "2")
    }

    fun redeemCodeClick(view: View) {
        VipRedeemActivity.launch(this)
    }

    /**
     * Each call clears the failure flag and requests a fresh panel. Unlike extrasJson, these five
     * keys are written regardless of whether their values are empty. The header is redrawn at once
     * from the panel already held.
     */
    fun startPurchase() {
        loadFailed = false
        val extras = JSONObject()
        extras.put("is_main_recommend", isMainRecommend)
        extras.put("regionid", regionId)
        extras.put("enter_type", enterType)
        extras.put("from_spmid", fromSpmid)
        extras.put("spmid", spmid)
        VipPayManager.loadVipPanel(
            this,
            panelCallback,
            spmidFrom,
            extras
        )
        refreshUserView()
    }

    override fun onIndexSelected(index: Int) {
        // Any selected index starts the same login with the full-screen cashier report id.
        val reportId = "ott-platform.pop-up-screen.full-screen-cashier.login.click"
        loginWithReport(reportId, reportId)
    }

    /**
     * Starts login with request code 1000 and a login extension built from reportId, where null
     * becomes "", then reports the click under reportArea.
     */
    private fun loginWithReport(reportId: String?, reportArea: String) {
        AccountHelper.login(
            this,
            1000,
            "5",
            null,
            AccountHelper.buildLoginExtend(reportId ?: "")
        )
        NeuronReportHelper.reportClick(reportArea)
    }

    private fun setAvatarVisibility(visibility: Int) {
        avatarView?.visibility = visibility
        bigVipBadgeView?.visibility = visibility
        nameView?.visibility = visibility
    }

    private fun setUnloginVisibility(visibility: Int) {
        unloginTextView?.visibility = visibility
        loginNow?.visibility = visibility
    }

    /**
     * Does nothing until continueCreate has bound avatarView, so calls that arrive earlier from
     * listeners have no effect. Name and avatar come from the current vipPanel and may be null
     * before the panel loads.
     */
    fun refreshUserView() {
        if (avatarView != null) {
            avatarView?.setBorder(TvUtils.getColor(R.color.white), TvUtils.getDimensionPixelSize(R.dimen.px_1).toFloat())
            val account = BiliAccount.get(FoundationAlias.getFapp())
            if (account.isLogin) {
                setAvatarVisibility(View.VISIBLE)
                setUnloginVisibility(View.GONE)
                TvImageLoader.get().displayImage(vipPanel?.user?.avatar, avatarView)
                nameView?.text = vipPanel?.user?.name
                // TV vip members get a pink name and the big badge. Others get a dimmed name with
                // no badge.
                if (TvUtils.isTvVip()) {
                    nameView?.setTextColor(TvUtils.getColor(R.color.pink))
                    bigVipBadgeView?.visibility = View.VISIBLE
                } else {
                    nameView?.setTextColor(TvUtils.getColor(R.color.white_40))
                    bigVipBadgeView?.visibility = View.GONE
                }
                // For launches with "1004" or "1006", a TV vip returns RESULT_OK, adding
                // selected_index when it is zero or more (for example 2 gives selected_index=2),
                // and returns early, skipping focus restore. A non-vip user gets result code 200.
                if (requestCode == "1004" || requestCode == "1006") {
                    if (TvUtils.isTvVip()) {
                        if (selectedIndex >= 0) {
                            val data = Intent()
                            data.putExtra("selected_index", selectedIndex)
                            setResult(RESULT_OK, data)
                        } else {
                            setResult(RESULT_OK)
                        }
                        return
                    } else {
                        setResult(200)
                    }
                }
                // Puts focus back on the list item that had it, but only while the widget is the
                // shown fragment.
                if (currentFragment == monthlyPaymentWidget) {
                    monthlyPaymentWidget.restoreLastFocus()
                }
            } else {
                setAvatarVisibility(View.GONE)
                setUnloginVisibility(View.VISIBLE)
                bigVipBadgeView?.visibility = View.GONE
                // In unlogged home mode the prompt uses the panel's user name, or "" if it is
                // missing. Otherwise it shows the fixed login prompt.
                if (BiliConfig.isUnLoginHomeMode()) {
                    unloginTextView?.text = vipPanel?.user?.name ?: ""
                } else {
                    unloginTextView?.text = "登录后开通会员"
                }
            }
        }
    }


    fun showCashierRights(url: String?) {
        if (url == null || url.isBlank()) {
            return
        }
        // The rights image is requested at the px_986 by px_50 dimension sizes.
        val width = FoundationAlias.getFapp().resources.getDimensionPixelOffset(R.dimen.px_986)
        val height = FoundationAlias.getFapp().resources.getDimensionPixelOffset(R.dimen.px_50)
        val ua = ImageUrlHelper.forCustomWithVer(url, width, height)
        TvImageLoader.get().displayImage(ua, infoImage)
    }

    fun showMonthlyPayment(content: List<VipPanel.Content>, mine: Boolean) {
        // The page-art request goes out first. The widget's data and tracking fields are then
        // refreshed on every call, but the widget is added only when it is neither attached nor
        // found by tag, so a reload never stacks a second copy.
        requestPageBg(this.canBuyTvVipNow(), mine)
        monthlyPaymentWidget.priceList = content
        monthlyPaymentWidget.deviceId = spmidFrom
        monthlyPaymentWidget.trackingSource = extrasJson
        monthlyPaymentWidget.extraParam = internalTrackId
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        currentFragment = monthlyPaymentWidget
        if (!monthlyPaymentWidget.isAdded && fm.findFragmentByTag("MonthlyPaymentFragment") == null) {
            ft.add(R.id.container, monthlyPaymentWidget, "MonthlyPaymentFragment").commitAllowingStateLoss()
        }
    }



    private fun requestPageBg(isGuide: Boolean, mine: Boolean) {
        // For example, mine=false with isGuide=true asks for "upgrade", while any other
        // combination asks for "sell". From onPanelLoaded, mine is always false.
        val businessType = if (!mine && isGuide) "upgrade" else "sell"
        val accountKey = BiliAccount.get(this).getAccessKey()
        val service = ServiceGenerator.createService(BiliApiApiService::class.java)
        val call = service.getBG(businessType, ChannelHelper.getChannel(this), accountKey)
        call.enqueue(object : BiliApiDataCallback<PageBG>() {
            private fun applyPageBg(bg: PageBG?, activity: VipActivity) {
                // Applies the page art. The rights image is shown only when present, an empty
                // background falls back to the default picture, and a new face logo replaces the
                // badge image.
                if (!bg?.cashier_rights_pic.isNullOrEmpty()) {
                    activity.showCashierRights(bg?.cashier_rights_pic)
                }
                if (bg?.background_pic.isNullOrEmpty()) {
                    val defaultImg = "http://i0.hdslb.com/bfs/app/5911b4d007c14f120dc62db1deef1eef8bce122d.png"
                    TvImageLoader.get().displayImage(defaultImg, backgroundView)
                } else {
                    // The background is reloaded only when the URL differs from the one last
                    // applied, and the new URL is then remembered.
                    if (backgroundPic == null || !backgroundPic!!.equals(bg?.background_pic)) {
                        activity.displayBg(bg?.background_pic)
                        backgroundPic = bg?.background_pic
                    }
                }
                if (!bg?.faceLogo.isNullOrEmpty()) {
                    faceLogo = bg?.faceLogo
                    TvImageLoader.get().displayImage(faceLogo, activity.bigVipBadgeView)
                }
            }

            override fun onDataSuccess(bg: PageBG?) {
                val activity = this@VipActivity
                activity.runOnUiThread {
                    applyPageBg(bg, activity)
                }
                // When the server's expose_style differs from the widget's, the adapter and layout
                // manager are detached and reattached, so the list drops its item views and
                // rebuilds them in the new style. The list then rebinds and scrolls to the top.
                if ((currentFragment as? MonthlyPaymentWidget)?.selectedIndex != bg?.expose_style) {
                    (currentFragment as? MonthlyPaymentWidget)?.selectedIndex = bg?.expose_style
                    (currentFragment as? MonthlyPaymentWidget)?.recyclerView?.adapter = null
                    (currentFragment as? MonthlyPaymentWidget)?.recyclerView?.layoutManager = null
                    (currentFragment as? MonthlyPaymentWidget)?.recyclerView?.adapter = (currentFragment as? MonthlyPaymentWidget)?.adapter
                    (currentFragment as? MonthlyPaymentWidget)?.recyclerView?.layoutManager = (currentFragment as? MonthlyPaymentWidget)?.layoutManager
                    (currentFragment as? MonthlyPaymentWidget)?.adapter?.notifyDataSetChanged()
                    (currentFragment as? MonthlyPaymentWidget)?.scrollToFirstItem()
                }
                (currentFragment as? MonthlyPaymentWidget)?.recyclerView?.visibility = View.VISIBLE
            }

            // Replies are dropped once the page is finishing or destroyed.
            override fun isCancel(): Boolean {
                return isFinishing || TvUtils.isActivityDestroy(this@VipActivity)
            }

            override fun onError(t: Throwable?) {
                (currentFragment as? MonthlyPaymentWidget)?.recyclerView?.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Decides whether the page shows the upgrade art. With no cached account info it returns
     * false.
     */
    fun canBuyTvVipNow(): Boolean {
        val accountInfo = BiliAccount.get(this).accountInfoFromCache ?: return false
        val canBuyTV = with(AccountHelper) { accountInfo.vipInfo.canBuyTvVip() }
        // Remaining time threshold in milliseconds
        val isLeftGreaterThanThirty = accountInfo.vipInfo.endTime - ServerClock.now() >= 2678410000L
        val isTvVip = AccountHelper.isTvVip()
        // guide1 holds for a user who can buy, is not a TV vip, and whose vip end is at least
        // 2678410000 ms past server time. A gap of 2678410000 passes, and 2678409999 fails.
        val guide1 = canBuyTV && isLeftGreaterThanThirty && !isTvVip
        // overdueTime is in seconds, so it is scaled to milliseconds. Missing TV vip info counts
        // as 0, which makes the later comparison run against time zero.
        val tvVipEndTime = (AccountHelper.getTvVipInfo()?.overdueTime ?: 0L) * 1000
        val isTvVipLeftGreaterThanThirty = accountInfo.vipInfo.endTime - tvVipEndTime >= 2678410000L
        val guide2 = canBuyTV && isTvVip && isTvVipLeftGreaterThanThirty
        return guide1 || guide2
    }

    /**
     * Runs on the "VIP#BUY" thread. Message what=1 carrying VipOrderParams records an order under
     * its token, so a repeated token replaces the earlier entry.
     */
    class PaymentHandler(
        private val activity: VipActivity,
        private val account: BiliAccount,
        looper: Looper
    ) : Handler(looper) {

        /**
         * Guards against starting a second poll chain. After the first message, later ones only
         * add entries to the map.
         */
        private var posted = false
        /**
         * Both collections are handed to VipPayManager.pollOrderStatus on every poll.
         */
        val pendingTasks = HashMap<String, VipOrderParams>()
        val pendingKeys = ArrayList<String>()
        val paymentCallback = PaymentCallback(activity)
        private val pollTask = PollTask(account, activity)

        class PaymentCallback(private val activity: VipActivity) : VipPayManager.OrderCheckCallback {

            override fun onPaySuccess(vipInfo: TvVipInfo?, selectIndex: Int, orderNo: String) {
                try {
                    val content = activity.monthlyPaymentWidget.selectedContent
                    if(content != null){
                        // overdueTime is in seconds and each selectIndex step removes 30 days
                        // (2592000 s). For example, overdueTime 10000000 with index 1 gives
                        // 7408000 s, which is 7408000000 ms.
                        val time = (vipInfo?.overdueTime ?: 0L) - selectIndex * 30 * 24 * 60 * 60
                        var activateTime = time * 1000L
                        // Falls back to the current time when the computed start is not positive
                        // or the account is not a TV vip.
                        if (activateTime <= 0 || !AccountHelper.isTvVip()) {
                            activateTime = System.currentTimeMillis()
                        }
                        XiaomiInstantHelper.reportPayVipSuccess(
                            activity,
                            orderNo,
                            content.price.toString(),
                            content.productId,
                            vipInfo?.vipType?.toString() ?: "",
                            activateTime,
                            (vipInfo?.overdueTime ?: 0L) * 1000,
                            content.remark,
                            content.productName
                        )
                    }
                } catch (e: Exception) {
                    // Any exception while building or sending the report is printed and goes no
                    // further.
                    e.printStackTrace()
                }

            }
        }

        /**
         * An inner class, so it reads and passes the handler's own pendingTasks, pendingKeys and
         * paymentCallback.
         */
        inner class PollTask(
            private val account: BiliAccount,
            private val activity: VipActivity
        ) : Runnable {
            override fun run() {
                // An empty map or a null access key skips the poll but still reschedules. A false
                // result from pollOrderStatus ends the chain without reposting.
                if (pendingTasks.isNotEmpty()) {
                    val accessKey = account.getAccessKey()
                    if (accessKey != null) {
                        if (!VipPayManager.pollOrderStatus(
                                pendingKeys,
                                pendingTasks,
                                accessKey,
                                activity,
                                paymentCallback,
                                activity.selectedIndex
                            )
                        ) {
                            return
                        }
                    }
                }
                // Reposts itself every 2500 ms until pageState is raised or the activity is
                // finishing or destroyed.
                if (!activity.pageState.flag && !activity.isFinishing && !TvUtils.isActivityDestroy(activity)) {
                    postDelayed(this, 2500)
                }
            }
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val params = msg.obj
                    if (params is VipOrderParams) {
                        pendingTasks[params.token] = params
                    }
                    if (!posted) {
                        posted = true
                        postDelayed(pollTask, 2500)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Starts the page with the given extras. regionid and enter_type are stored as Int extras,
         * and the defaults are "" and 0.
         */
        fun start(activity: Activity?, from: String, source: String, spmid_from: String? = "",
                  regionid: Int? = 0 ,  enter_type : Int? = 0, internalLinkId : String = "") {
            val intent = Intent(activity, VipActivity::class.java)
            intent.putExtra("from",  from)
            intent.putExtra("source",  source)
            intent.putExtra("spmid_from",  spmid_from)
            intent.putExtra("regionid",  regionid)
            intent.putExtra("enter_type",  enter_type)
            intent.putExtra("internal_link_id", internalLinkId)
            activity?.startActivity(intent)
        }
    }


    override fun attachBaseContext(newBase: Context) {
        // Passes the incoming base context through Hooks.hookAttachContext before the superclass
        // attaches it.
        super.attachBaseContext(Hooks.hookAttachContext(this, newBase))
    }

}
