/*
 * Runs the TV home screen: a ViewPager of category pages with a tab indicator above it, plus a top
 * bar holding search, account, VIP-purchase, coupon-bubble and teenager-mode buttons.
 * onViewCreated binds the views and connects the pager to a CommonNavigator through
 * MainTitleAdapter. onResume inserts category zones through ZoneInsertHelper while
 * MainFragmentHelper.needRefreshTab is set, then asks TopBarRequester to load; top-bar items
 * arrive in onItemsLoaded, which fills the VIP entry, coupon banner and bubble icon. timerRefresh
 * and a RegionGetMessage from EventBus can both rebuild the tabs through reloadCategories. As
 * SplashAdHost it hides the pager and top bar while a splash ad plays.
 */
package com.galrator.tv.yst.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.core.MainFragmentSetUpListener
import app.core.PageAnimRes
import app.core.SessionConfigHelper
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.view.BiliImageView
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.pvtracker.PageViewTracker
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.category.CategoryManager
import com.galrator.tv.yst.api.category.CategoryMeta
import com.galrator.tv.yst.api.category.RegionGetMessage
import com.galrator.tv.yst.api.category.RelCategotyBean
import com.galrator.tv.yst.api.main.TopbarItem
import com.galrator.tv.yst.databinding.ActivityMainControllerBinding
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.report.appendUrlParam
import com.galrator.tv.yst.support.IdvLoadCache
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.support.ad.SplashAdHelper
import com.galrator.tv.yst.support.ad.SplashAdHost
import com.galrator.tv.yst.support.thirdparty.CoocaaVoiceControlManager
import com.galrator.tv.yst.ui.base.BaseFragment
import com.galrator.tv.yst.ui.gray.ThemeConfigHelper
import com.galrator.tv.yst.ui.main.content.IMainPagerFragment
import com.galrator.tv.yst.ui.main.content.IndividualHelper
import com.galrator.tv.yst.ui.main.topBar.CouponBannerController
import com.galrator.tv.yst.ui.main.topBar.GuideTipLayout
import com.galrator.tv.yst.ui.main.topBar.TopBarListener
import com.galrator.tv.yst.ui.main.topBar.TopBarRequester
import com.galrator.tv.yst.ui.messagedialog.MessageDialogActivity
import com.galrator.tv.yst.ui.notification.NotificationPushManager
import com.galrator.tv.yst.ui.personal.MainMyActivity
import com.galrator.tv.yst.ui.search.SearchActivity
import com.galrator.tv.yst.ui.setting.SettingActivity
import com.galrator.tv.yst.ui.transition.TransitionHandler
import com.galrator.tv.yst.ui.vip.VipActivity
import com.galrator.tv.yst.util.ZoneInsertHelper
import com.galrator.tv.yst.util.SetupTimeManager
import com.galrator.tv.yst.widget.FeedbackView
import com.galrator.tv.yst.widget.FixedSpeedScroller
import com.galrator.tv.yst.widget.FixedViewPager
import com.galrator.tv.yst.widget.indicator.MagicIndicator
import com.galrator.tv.yst.widget.indicator.MagicIndicatorLeftListner
import com.galrator.tv.yst.widget.indicator.ViewPagerHelper
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.CommonNavigator
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.galrator.tv.yst.widget.indicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.vallevan.lib.IIndividual
import com.vallevan.lib.binding.ViewBindingBinder
import com.vallevan.lib.lifecycle.ViewModelGenerator
import com.vallevan.lib.route.schemeUri
import com.vallevan.lib.util.res2Dimension
import com.vallevan.lib.util.setTopMargin
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.danmaku.android.log.BLog

/**
 * 主页
 * 1. 顶部搜索
 * 2. 头像：可直接跳转至我的页面
 * 3. vip购买：可直接跳转至 TV 购买页面
 * 4. 顶部分区导航
 * 5. IDV（Individual）特殊页面
 */
class MainFragment : BaseFragment(), View.OnClickListener, View.OnFocusChangeListener, SplashAdHost,
    TopBarListener, ITabViewGetter {

    // 顶部条背景
    private var topBarBg: View? = null

    // 导航条
    var magicIndicator: MagicIndicator? = null
        private set
    /**
     * Built in initTitleIndicator and handed to the navigator as its adapter; refreshTitleAdapter
     * calls notifyDataSetChanged on it when the titles change.
     */
    var pageListener: MainTitleAdapter? = null
    private var topBar: View? = null

    // 顶部条头像和用户名区域
    var layoutAccount: View? = null
        private set
    private var layoutPersonal: View? = null
    var personalText: TextView? = null
    private var portraitView: BiliImageView? = null
    private var bigVipBadge: SimpleDraweeView? = null
    var buyVipText: TextView? = null
        private set
    var buyVipIcon: SimpleDraweeView? = null
        private set
    /**
     * Sent as the general click value and as the "vip" parameter when the buy-VIP entry is
     * clicked; this private field is only set here.
     */
    private var vipSource = "4"
    /**
     * Badge image URL read from remote config in loadLogoConfig; when it is null or empty the
     * badge falls back to the bundled drawable.
     */
    private var faceLogo: String? = ""
    /**
     * Unfocused and focused URLs for the buy-VIP icon, first read from remote config and later
     * replaced by applyTopbarItem; they are used only when both are non-empty.
     */
    var logoUrl: String? = ""
        private set
    /**
     * Mirrors the focus state of buyVipRegainView so that refreshVipIcon picks the matching URL
     * after the icons are reloaded.
     */
    var logoFocused: Boolean? = false
    var logoFocusUrl: String? = ""
        private set

    private var infoLayout: View? = null
    private var infoText: TextView? = null
    private var feedbackView: View? = null
    private var feedbackWidget: FeedbackView? = null

    // 顶部搜索
    private var searchIconLayout: LinearLayout? = null
    /**
     * onDestroyView removes refreshRunnable from handler when both are set, so a queued refresh
     * cannot run after the view is gone.
     */
    var handler: Handler? = null
    var refreshRunnable: Runnable? = null
    /**
     * Formats time as 24-hour hours and minutes in the device locale, e.g. 9:05 pm becomes
     * "21:05".
     */
    val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    var timeText: TextView? = null
        private set
    private var relCategory: RelCategotyBean? = null
    lateinit var viewHistory: GuideTipLayout
    /**
     * Keyed by page position, not by list order. switchToPrimaryIndividualTab, timerRefresh and
     * getCurrentCategoryMeta look pages up by viewPager.currentItem.
     */
    var mainTitles: HashMap<Int/*页面position*/, MainTitle>? = null
    private var bgImageView: BiliImageView? = null
    private var couponBanner: CouponBannerController? = null

    var titleText: TextView? = null
        private set

    /**
     * Created on first use in registerReceivers; the same instance must be passed to
     * unregisterReceiver in releaseReceivers.
     */
    private val redDotReceiver by lazy { RedDotReceiver(this) }
    private var buyVipRegainView: View? = null
    /**
     * The lambda hands the generator the current activity, and viewModel is nullable, so every use
     * goes through safe calls.
     */
    private val viewModelGenerator = ViewModelGenerator({ activity }, MainViewModel::class.java)
    private val viewModel: MainViewModel? by viewModelGenerator

    /**
     * Binds ActivityMainControllerBinding to the fragment's root view returned by the lambda;
     * onDestroy clears the delegated binding by setting it to null.
     */
    private val bindingHolder = ViewBindingBinder<ActivityMainControllerBinding, MainFragment>(ActivityMainControllerBinding::class.java) {
        view
    }

    private var binding: ActivityMainControllerBinding? by bindingHolder
    private var includeTopBarGroup: ViewGroup? = null

    /**
     * Held through a WeakReference so that SetupTimeManager keeping this listener does not keep
     * the fragment reachable.
     */
    private val setUpListener = MainFragmentSetUpListener(WeakReference(this))

    /**
     * Set when a logged-out user opens the VIP page from the account button; the next onResume
     * uses it to move focus back into the top bar and then clears it.
     */
    var needFocus = false
    /**
     * -1 means no tab is waiting for the history bubble; showBubbleAtTab resets it to -1 once the
     * tab view for that index is found.
     */
    var pendingTabIndex = -1
    /**
     * Records the page that was showing when a timer-driven category reload starts; onResume
     * resets it to -1.
     */
    var savedPagerIndex = -1

    var titleContainerView: View? = null
        private set

    private var adminSettingLayout: LinearLayout? = null
    private var teenagerOutLayout: LinearLayout? = null

    /**
     * load() is started from refreshTopBar on each resume; the top-bar items come back through
     * onItemsLoaded.
     */
    private var topBarHelper: TopBarRequester = TopBarRequester(this)

    private var categoryPresenter: ZoneInsertHelper = ZoneInsertHelper.createHelper()

    /**
     * 当前是否在加载动画
     */
    private var lottieActive = false


    fun isLottieActive(): Boolean {
        return lottieActive
    }

    fun setLottieActive(lottieActive: Boolean) {
        this.lottieActive = lottieActive
    }

    /**
     * Inflates the ad layout from the vs_ad stub only when a splash ad needs it; returns null when
     * the fragment has no view or the stub is no longer in the hierarchy.
     */
    override fun inflateAdView(): View? {
        return view?.findViewById<ViewStub>(R.id.vs_ad)?.inflate()
    }

    /**
     * Looks for an individuation category whose feedId IndividualHelper marks as primary, and
     * jumps to it without a scroll animation. The HashMap is not iterated in position order. A
     * match that is already the current page is skipped, and the scan goes on to later entries.
     */
    override fun switchToPrimaryIndividualTab() {
        val titles = mainTitles ?: return
        for ((position, mainTitle) in titles) {
            if (mainTitle.categoryMeta.isIndividuation &&
                IndividualHelper.isPrimary(mainTitle.categoryMeta.feedId.toString())
            ) {
                if (viewPager?.currentItem != position) {
                    viewPager?.setCurrentItem(position, false)
                    return
                }
            }
        }
    }

    /**
     * Receivers are registered when attached and released in onDetach, so they cover the whole
     * attached lifetime, not just the view's lifetime.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerReceivers()
    }

    private fun registerReceivers() {
        // Red-dot broadcasts with this action reach redDotReceiver, which holds this fragment;
        // releaseReceivers removes it again.
        activity?.registerReceiver(redDotReceiver, IntentFilter("intent.action.home.red.dot.coming"))
        // Returning false from the idle handler removes it after one run. So
        // NotificationPushManager.register() runs once, when the attaching thread's queue first goes
        // idle, not inside onAttach.
        Looper.myQueue().addIdleHandler {
            NotificationPushManager.register()
            false
        }
    }

    /**
     * Undoes both registrations made in registerReceivers.
     */
    private fun releaseReceivers() {
        activity?.unregisterReceiver(redDotReceiver)
        NotificationPushManager.unregister()
    }

    /**
     * attachToRoot is false because the FragmentManager attaches the returned view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_main_controller, container, false)
    }

    /**
     * Teenager mode hides the title, search, feedback and VIP entry, shows the admin-setting and
     * exit buttons, and widens the indicator's left padding from px_6 to px_60. Focus is handed
     * back to the bubble container afterwards because the set of visible buttons has changed.
     * onItemsLoaded calls this after every top-bar load.
     */
    private fun updateTeenagerLayout() {
        if (BiliConfig.isTeenagerMode()) {
            titleText?.visibility = View.GONE
            // Arguments of a safe call are evaluated only when magicIndicator is non-null, so
            // these !! reads cannot throw here.
            magicIndicator?.setPadding(TvUtils.getDimensionPixelSize(R.dimen.px_60), magicIndicator!!.paddingTop, magicIndicator!!.paddingRight, magicIndicator!!.paddingBottom)
            searchIconLayout?.visibility = View.GONE
            feedbackWidget?.visibility = View.GONE
            buyVipRegainView?.visibility = View.GONE
            adminSettingLayout?.visibility = View.VISIBLE
            teenagerOutLayout?.visibility = View.VISIBLE
        } else {
            titleText?.visibility = View.VISIBLE
            magicIndicator?.setPadding(TvUtils.getDimensionPixelSize(R.dimen.px_6), magicIndicator!!.paddingTop,
                magicIndicator!!.paddingRight, magicIndicator!!.paddingBottom)
            searchIconLayout?.visibility = View.VISIBLE
            adminSettingLayout?.visibility = View.GONE
            teenagerOutLayout?.visibility = View.GONE
            feedbackWidget?.visibility = View.VISIBLE
            buyVipRegainView?.visibility = View.VISIBLE
        }
        requestBubbleFocus()
    }

    private fun requestBubbleFocus() {
        // TvUtils.handleLinearFocus receives the llBubbleContainer row of the top bar; the focus
        // result depends on which of its children are visible right now.
        TvUtils.handleLinearFocus(includeTopBarGroup?.findViewById<ViewGroup>(R.id.llBubbleContainer))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Finds and wires the views in a required order: loadLogoConfig runs before the badge and
        // icon are drawn, and viewPager is assigned before initTitleIndicator, which binds the
        // indicator to that field. Tracking, EventBus and the splash host are set up last.
        SetupTimeManager.trace("MainFragment onViewCreated")

        bgImageView = view.findViewById(R.id.bg_area)
        topBarBg = view.findViewById(R.id.top_bar_bg)
        magicIndicator = view.findViewById(R.id.magic_indicator)
        topBar = view.findViewById(R.id.top_bar)
        titleContainerView = view.findViewById(R.id.title_container)
        titleText = view.findViewById(R.id.tv_title)

        searchIconLayout = view.findViewById(R.id.search_icon)
        // takeIf yields null when focus is lost, which falls through to run and resets the
        // typeface; a missing text view also reaches run, where the safe call does nothing.
        searchIconLayout?.setOnFocusChangeListener { v, hasFocus ->
            v.findViewById<TextView>(R.id.iv_search_text)?.takeIf { hasFocus }?.apply {
                typeface = Typeface.DEFAULT_BOLD
            } ?: run {
                v.findViewById<TextView>(R.id.iv_search_text)?.typeface = Typeface.DEFAULT
            }
        }
        searchIconLayout?.setOnClickListener(this)

        layoutAccount = view.findViewById(R.id.layout_account)
        layoutAccount?.setOnFocusChangeListener { v, hasFocus ->
            v.findViewById<TextView>(R.id.name)?.takeIf { hasFocus }?.apply {
                typeface = Typeface.DEFAULT_BOLD
            } ?: run {
                v.findViewById<TextView>(R.id.name)?.typeface = Typeface.DEFAULT
            }
        }
        layoutPersonal = view.findViewById(R.id.layout_personal)
        // The personal_text view is looked up again on every focus change and stored in
        // personalText before its style is changed.
        layoutPersonal?.setOnFocusChangeListener { _, hasFocus ->
            personalText = view.findViewById(R.id.personal_text)
            personalText.takeIf { hasFocus }?.apply {
                updateTextStyle(this, true)
            } ?: run {
                updateTextStyle(personalText, false)
            }
        }

        portraitView = view.findViewById(R.id.sv_portrait)
        bigVipBadge = view.findViewById(R.id.iv_big_vip_badge)

        // Has to run before the two lines below and before refreshVipIcon, because it fills
        // faceLogo, logoUrl and logoFocusUrl.
        loadLogoConfig()

        if (!faceLogo.isNullOrEmpty()) {
            TvImageLoader.get().displayImage(faceLogo, bigVipBadge)
        } else {
            bigVipBadge?.setActualImageResource(R.drawable.ui_bigvip_badge2)
        }

        infoLayout = view.findViewById(R.id.layout_info)
        infoLayout?.apply { setOnClickListener(this@MainFragment) }
        infoLayout?.apply { onFocusChangeListener = this@MainFragment }

        buyVipRegainView = view.findViewById(R.id.buyVipRegain)
        buyVipText = view.findViewById(R.id.buyVipText)
        buyVipText?.typeface = Typeface.DEFAULT_BOLD
        buyVipIcon = view.findViewById(R.id.sv_buy_vip)

        // Draws the icon from the remote-config URLs; applyTopbarItem may replace them once the
        // top-bar items load.
        refreshVipIcon()

        // logoFocused is recorded on every change. The icon is swapped only when both URLs exist
        // and no Lottie animation is active, so a playing animation is never covered by the static
        // image.
        buyVipRegainView?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            updateTextStyle(buyVipText, hasFocus)
            logoFocused = hasFocus
            if (logoFocusUrl != null && logoFocusUrl!!.isNotEmpty() && logoUrl != null && logoUrl!!.isNotEmpty()) {
                if (hasFocus) {
                    if (!isLottieActive()) {
                        TvImageLoader.get().displayImage(logoFocusUrl, buyVipIcon)
                    }
                } else { // 非lottie加载状态
                    if (!isLottieActive()) {
                        TvImageLoader.get().displayImage(logoUrl, buyVipIcon)
                    }
                }
            }
        }
        buyVipRegainView?.setOnClickListener(this)
        // Starts hidden; updateAccountButtons at the end of this method decides whether it becomes
        // visible.
        buyVipRegainView?.visibility = View.GONE

        feedbackView = view.findViewById(R.id.view_feedback)
        // Pointing right-focus at the view itself keeps D-pad right presses from moving focus out
        // of the feedback view.
        feedbackView?.apply { nextFocusRightId = R.id.view_feedback }
        binding?.includeTopBar?.viewCoupon?.setOnClickListener(this)

        adminSettingLayout = view.findViewById(R.id.view_admin_setting)
        adminSettingLayout?.setOnClickListener(this)
        teenagerOutLayout = view.findViewById(R.id.view_teenager_out)
        teenagerOutLayout?.setOnClickListener(this)

        layoutAccount?.setOnClickListener(this)
        this.view?.findViewById<FrameLayout>(R.id.flMineContainer)?.setOnClickListener(this)
        // Must be assigned before the adapter block below, which configures this pager and passes
        // it to initTitleIndicator.
        viewPager = view.findViewById(R.id.view_pager)
        timeText = view.findViewById(R.id.time)
        viewHistory = view.findViewById(R.id.view_history_container)!!
        infoText = view.findViewById(R.id.info)
        infoText?.setOnClickListener(this)
        includeTopBarGroup = view.findViewById(R.id.includeTopBar)
        // Shifts the red dot up by px_6 through a negative top margin.
        this.view?.findViewById<ImageView>(R.id.ivRedDot)?.let {
            it.setTopMargin(-res2Dimension(R.dimen.px_6))
        }

        // Uses childFragmentManager, so the page fragments are nested in this fragment and follow
        // its lifecycle.
        pagerAdapter = MainFragmentAdapter(childFragmentManager)
        pagerAdapter?.let {
            viewPager?.run {
                adapter = it
                // Keeps one page on each side of the current page alive.
                offscreenPageLimit = 1
                // This applies only on devices whose SDK_INT is below the value from
                // OnlineParamsHelper.aboveOpenDynamicEffect. Devices at or above it keep the
                // default page scroll.
                if (Build.VERSION.SDK_INT < OnlineParamsHelper.aboveOpenDynamicEffect) {
                    try {
                        // Reads ViewPager's private mScroller field by reflection; if the field
                        // cannot be found or set, the exception is logged and the default scroller
                        // stays in place.
                        val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
                        scrollerField.isAccessible = true
                        val scroller = FixedSpeedScroller(FoundationAlias.getFapp(), AccelerateInterpolator())
                        scrollerField[this] = scroller
                        scroller.duration = 0
                    } catch (e: Exception) {
                        BLog.e("MainFragment", e.message, e)
                    }
                }
                initTitleIndicator(this)
            }
        }

        // The title text depends on the follow switch from ThemeConfigHelper; updateTeenagerLayout
        // may hide it later.
        if (ThemeConfigHelper.getFollowSwitch()) {
            titleText?.text = "动态"
        } else {
            titleText?.text = "常看"
        }

        PageViewTracker.getInstance().observePageChange(viewPager)
        // Forces the first onResume to insert the category zones.
        MainFragmentHelper.needRefreshTab = true
        // onMessageEvent receives events on the main thread from here on; the unregister happens
        // in onDestroy, not onDestroyView.
        EventBus.getDefault().register(this)
        // Cleared again in onDestroyView so that the splash-ad helper does not call back into a
        // fragment without views.
        SplashAdHelper.setHost(this)
        updateAccountButtons()
        showVipBuyTitle()
        SetupTimeManager.trace("MainFragment onViewCreated:end")
    }

    /**
     * 设置导航栏文字颜色。
     */
    fun updateTabTextColors(isFocused: Boolean) {
        // Nothing to do when the focus state is unchanged, so repeated focus events do not recolor
        // every tab.
        if (tabTextFocused == isFocused) {
            return
        }
        tabTextFocused = isFocused
        // 获取颜色值，如果为空或未初始化则重新获取
        if (dimTextColor == null) {
            dimTextColor = TvUtils.getColor(R.color.white_60)
        }
        if (brightTextColor == null) {
            brightTextColor = TvUtils.getColor(R.color.white)
        }

        // A missing navigator or adapter gives a count of 0, which returns before the loop.
        val pagerCount = navigator?.adapter?.count ?: 0
        if (pagerCount <= 0) return
        for (i in 0 until pagerCount) {
            // 获取对应的 Title 视图
            val titleView = navigator?.getTitleContainer()?.getChildAt(i)
            if (titleView is ClipPagerTitleView) {
                // 给裁剪的标题View赋色
                val textColor = if (tabTextFocused) dimTextColor else brightTextColor
                textColor?.let { titleView.setTextColor(it) }
            } else if (titleView is CommonPagerTitleView) {
                val textColor = if (tabTextFocused) dimTextColor else brightTextColor
                textColor?.let { titleView.findViewById<TextView>(R.id.tv_title)?.setTextColor(it) }
            }
        }
    }

    /**
     * Created in initTitleIndicator; updateTabTextColors and showBubbleAtTab read tab views
     * through it.
     */
    var navigator: CommonNavigator? = null
    var pagerAdapter: MainFragmentAdapter? = null
        private set
    var viewPager: FixedViewPager? = null
        private set
    var tabEnabled = true

    private fun initTitleIndicator(pager: ViewPager) {
        // Does nothing when the indicator view is missing. In that case navigator and pageListener
        // stay null, and later callers go through safe calls.
        magicIndicator?.let { indicator ->
            //step1 构建CommonNavigator并设置adapter
            navigator = CommonNavigator(context, activity)
            navigator?.setSkimOver(true)
            // The adapter receives mainTitles as it is at this moment, which may be null, plus the
            // pager's current item; refreshTitleAdapter tells it when titles change.
            pageListener = MainTitleAdapter(
                this@MainFragment,
                navigator!!,
                pager,
                mainTitles,
                pager.currentItem
            )
            navigator?.adapter = pageListener
            //step2 将CommonNavigator与MagicIndicator关联
            indicator.setNavigator(navigator!!)
            //step3 将MagicIndicator与ViewPager关联
            ViewPagerHelper.bind(indicator, viewPager)

            MessageDialogActivity.handleMainPageChange(pager, WeakReference(activity))
            SetupTimeManager.trace("MainFragment initTitle:ViewPagerHelper.binded")
        }
        // Gives initial D-pad focus to the tab row.
        magicIndicator?.requestFocus()
        // Installed only once per indicator. Outside teenager mode it reports a click with option
        // "2" and routes to /feed with the page animations; it returns true in every case,
        // including teenager mode, where it does nothing else.
        if (magicIndicator?.magicIndicatorLeftListner == null) {
            magicIndicator?.magicIndicatorLeftListner = object : MagicIndicatorLeftListner {
                override fun onMagicIndicatorLeft(): Boolean {
                    if (!BiliConfig.isTeenagerMode()) {
                        NeuronReportHelper.reportClick("ott-platform.ott-topbar.titlebar.all.click", mapOf("option" to "2"))
                        BLRouter.routeTo(RouteRequest.Builder(schemeUri("/feed"))
                            .extras { }
                            .overridePendingTransition(PageAnimRes.enterAnim, PageAnimRes.exitAnim)
                            .build(), this@MainFragment.context)
                    }
                    return true
                }
            }
        }
    }

    fun refreshTitleAdapter() {
        pageListener?.notifyDataSetChanged()
    }

    /**
     * Reads the currently cached category list from CategoryManager and hands it to insertZones.
     * Callers set needRefreshTab before calling this.
     */
    private fun reloadCategories() {
        SetupTimeManager.trace("MainFragment refreshTab:enter")
        val list = CategoryManager.getRelCategory(WeakReference(FoundationAlias.getFapp())).list
        SetupTimeManager.trace("MainFragment refreshTab:refreshData")
        categoryPresenter.insertZones(this, list, null)
    }

    override fun timerRefresh(bgRefresh: Boolean) {
        // A background refresh always reloads the categories. A foreground one is skipped when the
        // current tab's meta has keepCache set, or when the current page is an IIndividual. For
        // example, with currentItem 2 of 5 titles and keepCache true on title 2, nothing happens.
        super.timerRefresh(bgRefresh)
        if (!bgRefresh) {
            // A missing pager gives -1, which fails the range check, so the keepCache test is
            // skipped.
            val currentItem = viewPager?.currentItem ?: -1
            if (currentItem >= 0 && currentItem < (mainTitles?.size ?: 0)) {
                if (mainTitles?.get(currentItem)?.categoryMeta?.keepCache == true) {
                    return
                }
            }
            if (pagerAdapter?.getCurrentFragment() is IIndividual) {
                return
            }
        }
        context?.let {
            CategoryManager.refresh(WeakReference(it), true, object : CategoryManager.UpdateListener {
                override fun onFinished(beans: List<CategoryMeta>) {
                    // The reload runs only if the fragment is still resumed when the refresh
                    // finishes; otherwise the result is dropped, and needRefreshTab is left as it
                    // was.
                    if (isResumed) {
                        savedPagerIndex = viewPager?.currentItem ?: -1
                        MainFragmentHelper.needRefreshTab = true
                        reloadCategories()
                    }
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()

        SetupTimeManager.trace("MainFragment onResume:enter")
        // Cleared on each resume, so the index saved by timerRefresh only describes the reload
        // that ran while resumed.
        savedPagerIndex = -1

        // Captured before the block below may clear the flag, so the focus logic further down sees
        // the value from the start of the resume.
        val needRefreshTab = MainFragmentHelper.needRefreshTab
        if (needRefreshTab) {
            IdvLoadCache.resetLoad()
            val relCategory = categoryPresenter.insertZoneIfNeeded(this)
            this.relCategory = relCategory
            // A default category set triggers another refresh with an empty listener and leaves
            // needRefreshTab true, so the next resume tries again. A real category set clears the
            // flag. The later region message compares against this stored relCategory.
            if (relCategory != null && relCategory.isDefault) {
                CategoryManager.refresh(WeakReference(activity), true, object : CategoryManager.UpdateListener {
                    override fun onFinished(beans: List<CategoryMeta>) {
                    }
                })
            } else {
                MainFragmentHelper.needRefreshTab = false
            }
        }

        refreshTopBar()

        // A logged-in user gets focus on the buy-VIP entry; a logged-out user gets the account
        // button, but only when the tabs were not rebuilt in this resume. The flag is consumed
        // either way.
        if (needFocus) {
            if (BiliAccount.get(FoundationAlias.getFapp()).isLogin) {
                buyVipRegainView?.requestFocus()
            } else if (!needRefreshTab) {
                layoutAccount?.requestFocus()
            }
            needFocus = false
        }

        // Registered on every resume with the same weakly referenced listener object.
        SetupTimeManager.addSetUpListener(setUpListener)

        SetupTimeManager.trace("MainFragment onResume:end")
        observeViewModel()

        // Paired with pause in onPause; couponBanner is null until the first onItemsLoaded.
        couponBanner?.resume()
    }

    fun refreshTopBar() {
        topBarHelper.load()
    }

    private fun observeViewModel() {
        // An observer is added only when the LiveData has none, so repeated resumes do not stack
        // observers; the red-dot info is still requested on every resume.
        if (viewModel?.redDotNeedShownLiveDta?.hasObservers() != true) {
            viewModel?.redDotNeedShownLiveDta?.observe(this, Observer<Boolean> { updateRedDot(it == true) })
        }
        viewModel?.requestRedDotInfo()
    }

    fun updateRedDot(visible: Boolean) {
        // Looks the dot up in the current view each time, so it does nothing once the view is
        // gone.
        view?.findViewById<ImageView>(R.id.ivRedDot)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // Cancels the pending refresh, resets the page adapter and the individual-page load cache,
        // and detaches the splash host, since all of these point at views that are being
        // destroyed.
        super.onDestroyView()

        refreshRunnable?.let { handler?.removeCallbacks(it) }
        pagerAdapter?.reset()
        IdvLoadCache.resetLoad()

        SplashAdHelper.setHost(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guarded with isRegistered because unregistering an object that is not registered makes
        // EventBus log a warning.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        couponBanner?.release()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Matches the registration done in onAttach.
        releaseReceivers()
    }

    override fun onPause() {
        super.onPause()
        // Clears both listeners on the voice-control manager singleton while the home screen is
        // paused.
        val coocaaVoiceControlManager: CoocaaVoiceControlManager = CoocaaVoiceControlManager
        coocaaVoiceControlManager.fullScreenListener = null
        coocaaVoiceControlManager.switchListener = null

        this.couponBanner?.pause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(regionGetMessage: RegionGetMessage) {
        BLog.i("CategoryManager", "receive region message need refresh")
        if (regionGetMessage.msg == "com.galrator.tv.yst.REGION_GET_FINISH") {
            SetupTimeManager.trace("MainFragment onMessageEvent:RegionGetMessage enter")
            val curList = CategoryManager.getRelCategory(WeakReference(FoundationAlias.getFapp())).list
            val oldList = relCategory?.list
            if (curList != null && oldList != null) {
                var isEqual = curList.size == oldList.size
                if (isEqual) {
                    for (i in curList.indices) {
                        val meta = oldList[i]
                        val curMeta = curList[i]
                        if (meta?.name != curMeta?.name || meta?.tid != curMeta?.tid) {
                            isEqual = false
                            break
                        }
                    }
                }
                if (!isEqual) {
                    // needRefreshTab is raised only for the duration of the reload and then
                    // cleared, and relCategory is marked as not default.
                    MainFragmentHelper.needRefreshTab = true
                    reloadCategories()
                    relCategory?.setDefault(false)
                    MainFragmentHelper.needRefreshTab = false
                    BLog.e("CategoryManager", "新旧数据不一致需要刷新tab")
                }
            }
        }
    }


    companion object {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Page-view tracking on the pager is switched on only while this fragment is shown.
        PageViewTracker.getInstance().observeCurPageChange(viewPager, !hidden)
    }

    override fun onClick(view: View?) {
        // Dispatches by view id; ids without a branch are ignored.
        when (view?.id) {
            R.id.search_icon -> {
                SearchActivity.start(activity, 0)
                InfoEyesReportHelper.reportGeneral("tv_global_click", "1")
                NeuronReportHelper.reportClick("ott-platform.ott-topbar.titlebar.all.click", mapOf("option" to "1"))
            }

            R.id.buyVipRegain -> {
                // Uses the first item of type 4 or 6. Without a uri it opens VipActivity;
                // otherwise it opens an ACTION_VIEW intent on the uri with the cmsId and click id
                // appended by appendUrlParam.
                val mItem = topbarItems?.firstOrNull { it.type == 4 || it.type == 6 }
                val cmsId = mItem?.cmsId ?: ""
                val itemUri = mItem?.uri
                if (itemUri.isNullOrEmpty()) {
                    VipActivity.start(activity, "global", "", "ott-platform.ott-upgrade.member.all.click", null, null, cmsId)
                } else {
                    val uri = Uri.parse(itemUri.appendUrlParam(cmsId, "ott-platform.ott-upgrade.member.all.click"))
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }
                InfoEyesReportHelper.reportGeneral("tv_global_click", vipSource)
                NeuronReportHelper.reportClick("ott-platform.ott-upgrade.member.all.click", mapOf("vip" to vipSource))
            }

            R.id.layout_account -> {
                if (activity != null) {
                    val params = HashMap<String, String>()
                    // A logged-in user goes to MainMyActivity with option "7". A logged-out user
                    // gets the VIP page with the first type-4 item's cmsId and option "4", and
                    // needFocus makes the next onResume restore focus.
                    if (BiliAccount.get(activity).isLogin) {
                        // 跳转个人中心
                        MainMyActivity.start(activity)
                        params["option"] = "7"
                    } else {
                        //开通VIP
                        val item = topbarItems?.firstOrNull { it.type == 4 }
                        VipActivity.start(activity, "global", "", "ott-platform.ott-upgrade.member.all.click", null, null, item?.cmsId ?: "")
                        val map = HashMap<String, String>()
                        map["from"] = "in"
                        map["resource"] = "home"
                        needFocus = true
                        InfoEyesReportHelper.reportGeneral("tv_global_click", "2")
                        params["option"] = "4"
                    }

                    NeuronReportHelper.reportClick("ott-platform.ott-topbar.titlebar.all.click", params)
                }
            }

            R.id.flMineContainer -> { //个人中心
                MainMyActivity.start(context)
            }

            R.id.layout_info -> {
                if (activity != null) {
                    // Every type-5 item is handled. One with a uri opens an ACTION_VIEW intent
                    // restricted to this app's package, and the click is reported even when the
                    // uri is empty.
                    topbarItems?.forEach { item ->
                        BLog.d("item type = ${item.type}")
                        if (item.type == 5) {
                            if (!TextUtils.isEmpty(item.uri)) {
                                val uri = Uri.parse(item.uri)
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                intent.addCategory("android.intent.category.DEFAULT")
                                intent.setPackage(activity?.packageName)
                                intent.data = uri
                                startActivity(intent)
                            }
                            NeuronReportHelper.reportClick("ott-platform.ott-topbar.titlebar.all.click", mapOf("option" to "6"))
                        }
                    }
                }
            }

            R.id.view_coupon -> {
                if (activity != null) {
                    // Type-7 items open their uri with tracking parameters appended and pass the
                    // click id, cmsId and raw uri as intent extras; the item name and uri are
                    // reported as click parameters.
                    topbarItems?.forEach { item ->
                        BLog.d("item type = ${item.type}")
                        if (item.type == 7) {
                            if (!TextUtils.isEmpty(item.uri)) {
                                val uri = Uri.parse(item.uri.appendUrlParam(item.cmsId,
                                    "ott-platform.top-navigation.notification-bubble.0.click",
                                    "ott-platform.top-navigation.notification-bubble.0"))
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                intent.putExtra("spmid_from", "ott-platform.top-navigation.notification-bubble.0.click")
                                intent.putExtra("internal_link_id", item.cmsId ?: "")
                                intent.putExtra("url", item.uri)
                                startActivity(intent)
                            }
                            val params = mutableMapOf(
                                "txt" to (item.name ?: ""),
                                "url" to (item.uri ?: "")
                            )
                            NeuronReportHelper.reportClick("ott-platform.top-navigation.notification-bubble.0.click", params)
                        }
                    }
                }

            }

            R.id.view_admin_setting -> {
                // Opens the settings screen at position 2.
                SettingActivity.startAtPosition(activity, 2)
            }

            R.id.view_teenager_out -> {
                BLRouter.routeTo(RouteRequest.Builder(schemeUri("/teenager_verify_dialog"))
                    .extras { }
                    .build(), this.activity)
            }
        }
    }

    fun updateBigVipBadge() {
        // The badge is shown only for a TV VIP who is not in the unlogged home mode; updateAvatar
        // hides it again when there is no avatar.
        bigVipBadge?.let { image ->
            if (TvUtils.isTvVip() && !BiliConfig.isUnLoginHomeMode()) {
                image.visibility = View.VISIBLE
            } else {
                image.visibility = View.GONE
            }
        }
    }

    private fun updateAvatar(avatarUrl: String?) {
        // With an avatar URL the portrait is loaded as a circle at px_60 with no left margin.
        // Without one, the default icon is shown at px_30 with a px_25 left margin and the big VIP
        // badge is hidden. The size is applied only when the portrait sits in a FrameLayout.
        val image = portraitView ?: return
        val size: Int
        var marginLeft = 0
        if (!avatarUrl.isNullOrEmpty()) {
            val mLogoRoundIcon = RoundingParams()
            mLogoRoundIcon.roundAsCircle = true
            image.getGenericProperties().roundingParams = mLogoRoundIcon
            BiliImageLoader.with(this).url(avatarUrl).into(image)
            size = TvUtils.getDimensionPixelSize(R.dimen.px_60)
        } else {
            image.getGenericProperties().roundingParams = null
            image.setImageResource(R.drawable.selector_top_bar_ic_my)
            size = TvUtils.getDimensionPixelSize(R.dimen.px_30)
            marginLeft = TvUtils.getDimensionPixelSize(R.dimen.px_25)
            bigVipBadge?.visibility = View.GONE
        }
        val params = image.layoutParams
        if (params is FrameLayout.LayoutParams) {
            params.leftMargin = marginLeft
            params.height = size
            params.width = size
            image.requestLayout()
        }
    }

    fun updateAccountButtons() {
        // Returns until onViewCreated has found topBar. The account layout ends up hidden in both
        // branches, and the buy-VIP entry is shown unless a logged-in user is in teenager mode.
        // Focus held by the account layout is moved to the buy-VIP entry. Bubble focus is reset
        // only when one of the two visibilities changed; for example, a repeat call with nothing
        // changed returns early.
        if (topBar == null) {
            return
        }
        val account = BiliAccount.get(FoundationAlias.getFapp())
        val oldAccountVisibility = layoutAccount?.visibility
        val oldBuyVipVisibility = buyVipRegainView?.visibility
        if (account.isLogin) {
            val info = account.loadAccountFromCache(account.mid())
            updateAvatar(info?.avatar)
            layoutAccount?.visibility = View.GONE
            if (!BiliConfig.isTeenagerMode()) {
                buyVipRegainView?.visibility = View.VISIBLE
            }
            if (layoutAccount?.hasFocus() == true) {
                buyVipRegainView?.requestFocus()
            }
        } else {
            updateAvatar(null)
            layoutAccount?.visibility = View.GONE
            buyVipRegainView?.visibility = View.VISIBLE
        }
        if (oldAccountVisibility == layoutAccount?.visibility && oldBuyVipVisibility == buyVipRegainView?.visibility) {
            return
        }
        requestBubbleFocus()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Only infoLayout uses this fragment as its focus listener, so the info text's selected
        // state follows the info layout's focus.
        infoText?.isSelected = hasFocus
    }

    private fun updateTextStyle(textView: TextView?, hasFocus: Boolean) {
        textView?.apply {
            if (hasFocus) {
                typeface = Typeface.DEFAULT_BOLD
            } else {
                typeface = Typeface.DEFAULT
            }
        }
    }

    private fun loadLogoConfig() {
        // Reads the logo_list JSON from remote config. When parsing gives null, the three URL
        // fields keep their current values.
        val topbarStr = AppRemoteConfig.getInstance().getString("logo_list")
        val json = JSON.parseObject(topbarStr)
        if (null != json) {
            faceLogo = json.getString("face_logo")
            logoUrl = json.getString("logo")
            logoFocusUrl = json.getString("logo_focus")
        }
    }

    private fun refreshVipIcon() {
        // Both URLs are needed; with either one missing the bundled selector icon is used. With
        // both present, logoFocused picks the focused or the normal URL.
        if (!logoUrl.isNullOrEmpty() && !logoFocusUrl.isNullOrEmpty()) {
            if (logoFocused == true) {
                TvImageLoader.get().displayImage(logoFocusUrl, buyVipIcon)
                return
            }
            TvImageLoader.get().displayImage(logoUrl, buyVipIcon)
            return
        }
        buyVipIcon?.setImageResource(R.drawable.selector_vip_default_icon)
    }

    private fun showVipBuyTitle() {
        // The online sale text wins over the local title_bar_status_vip_buy string when it is set.
        buyVipText?.text = getVipSaleText(R.string.title_bar_status_vip_buy)
    }

    private fun getVipSaleText(@StringRes res: Int): String? {
        return getVipSaleText(res, null)
    }

    // 线上配置的促销文案为空白或 "0" 时使用本地文案
    private fun getVipSaleText(@StringRes res: Int, arg: String?): String? {
        // A blank or "0" online value is replaced by the local string, formatted with arg when one
        // is given. A null online value passes through unchanged, so the result can be null.
        var text = OnlineParamsHelper.vipSale()
        if (text?.isBlank() == true || text == "0") {
            text = if (arg == null) {
                TvUtils.getString(res)
            } else {
                TvUtils.getString(res, arg)
            }
        }
        return text
    }

    override fun getContent(): View? {
        // Returns the current page's translation content when that page implements
        // IMainPagerFragment, otherwise null.
        return (pagerAdapter?.getCurrentFragment() as? IMainPagerFragment)?.getTranslationContent()
    }

    override fun getTitleContainer(): View? {
        return titleContainerView
    }

    var pageIndex = 0

    override fun onSplashAdShow() {
        // INVISIBLE rather than GONE, so the pager and top bar keep their layout while the ad
        // covers them.
        viewPager?.visibility = View.INVISIBLE
        topBar?.visibility = View.INVISIBLE
        val localActivity: MainActivity? = activity as MainActivity?
        if (localActivity != null) {
            localActivity.updateSplashAdState()
        }
    }

    override fun onSplashAdFinish(): Boolean {
        // Restores the pager and top bar and lets MainActivity move focus and update its ad state.
        // Returns what the current page reports from splashAdIsInsert, or false when the page is
        // not an IIndividual.
        SplashAdHelper.onSplashFinished()
        viewPager?.visibility = View.VISIBLE
        topBar?.visibility = View.VISIBLE
        val localActivity: MainActivity? = activity as MainActivity?
        if (localActivity != null) {
            localActivity.requestTitleFocusViewFocus()
            localActivity.updateSplashAdState()
            localActivity.onSplashAdFinished()
        }

        val mainFragment = pagerAdapter?.getCurrentFragment()
        return (mainFragment as? IIndividual)?.splashAdIsInsert() ?: false
    }

    fun restoreTabs() {
        // Ignored until SetupTimeManager reports setup is over. After that it shows the top bar,
        // calls showTab(true) on every cached page fragment, and asks the current individual page
        // to recover its content.
        if (!SetupTimeManager.setupOver) {
            return
        }
        topBar?.visibility = View.VISIBLE
        val fragments: SparseArray<Fragment>? = pagerAdapter?.getFragments()
        if (fragments != null) {
            for (index in 0 until fragments.size()) {
                (fragments.valueAt(index) as? IMainPagerFragment)?.showTab(true)
            }
        }
        (pagerAdapter?.getCurrentFragment() as? IIndividual)?.recoverContent()
    }

    /**
     * True until the first onItemsLoaded finishes, so a type-8 bubble icon is applied only from
     * the first load.
     */
    var topBarReady = true
        private set

    private var topbarItems: List<TopbarItem>? = null
    override fun onItemsLoaded(data: List<TopbarItem>) {
        // Items arriving after the fragment is detached or being removed are dropped.
        if (isDetached || isRemoving) {
            return
        }
        this.topbarItems = data

        var infoItem: TopbarItem? = null
        for (item in data) {
            when (item.type) {
                // Each type-4 or type-6 item reports an exposure, using the cmsId of the first
                // such item in the list, and sets the VIP text from its name or from the default
                // sale text.
                4, 6 -> {
                    val mItem = topbarItems?.firstOrNull { it.type == 4 || it.type == 6 }
                    val cmsId = mItem?.cmsId ?: ""
                    val resName = TransitionHandler.instance.resource ?: ""
                    val map = mutableMapOf("internal_link_id" to cmsId, "resource_id" to resName)
                    NeuronReportHelper.reportExposure("ott-platform.ott-upgrade.member.purchase-entrance.show", map)
                    if (!TextUtils.isEmpty(item.name)) {
                        buyVipText?.text = item.name
                    } else {
                        showVipBuyTitle()
                    }

                    val lottieView = view?.findViewById<LottieAnimationView>(R.id.lottiePurchuseVIPView)
                    val mLottieUrl = item.lottieUrl
                    // A non-blank Lottie URL replaces the static icon with the animation; if
                    // loading fails, applyTopbarItem falls back to the static icon and the failure
                    // reason is tracked. continue skips the static path for this item.
                    if (!mLottieUrl.isNullOrBlank()) {
                        setLottieActive(true)
                        lottieView?.apply {
                            visibility = View.VISIBLE
                            buyVipIcon?.apply {
                                visibility = View.GONE
                            }
                            setAnimationFromUrl(mLottieUrl)
                            playAnimation()

                            setFailureListener {
                                // 降级处理
                                applyTopbarItem(this@MainFragment, lottieView, item)
                                Neurons.trackT(false, "top.bar.lottie.vip", mutableMapOf("reason" to it.toString())) {
                                    true
                                }
                            }

                        }

                        continue
                    }
                    setLottieActive(false)
                    applyTopbarItem(this@MainFragment, lottieView, item)
                }

                7 -> {
                    // When several type-7 items arrive, the last one is the one shown by the
                    // coupon banner.
                    infoItem = item
                }

                8 -> {
                    if (topBarReady) {
                        (activity as? MainActivity)?.setBubbleIcon(item.icon)
                    }
                }
            }
        }
        topBarReady = false
        // A new banner controller is built on every load from the type-7 item, which may be null,
        // and the teenager layout is applied afterwards.
        val couponBanner = CouponBannerController(infoItem, binding?.includeTopBar)
        couponBanner.show()
        this.couponBanner = couponBanner
        updateTeenagerLayout()
    }

    private fun applyTopbarItem(fragment: MainFragment, lottieView: LottieAnimationView?, item: TopbarItem) {
        // 显示buyvipicon，隐藏lottie
        fragment.buyVipIcon?.visibility = View.VISIBLE
        lottieView?.visibility = View.GONE
        fragment.setLottieActive(false)
        val itemIcon = item.icon
        if (!itemIcon.isNullOrEmpty()) {
            val itemFocusedIcon = item.focusedIcon
            if (!itemFocusedIcon.isNullOrEmpty()) {
                val size = TvUtils.getDimensionPixelSize(R.dimen.px_34)
                fragment.logoFocusUrl = ImageUrlHelper.forCustom(itemFocusedIcon, size, size)
                fragment.logoUrl = ImageUrlHelper.forCustom(itemIcon, size, size)
            }
        }
        fragment.refreshVipIcon()
    }

    fun isBothTrue(conditionA: Boolean, conditionB: Boolean) = conditionA && conditionB

    fun showBubbleAtTab() {
        // Does nothing while pendingTabIndex is -1. Exceptions are swallowed by runCatching, and
        // the index is cleared only once the tab view exists, so a call made before the tabs are
        // laid out can be retried.
        if (activityDie() || pendingTabIndex == -1) {
            return
        }
        runCatching {
            val indexView = navigator?.getCurrentView(pendingTabIndex)
            if (indexView != null) {
                val bubbleLocation = IntArray(2)
                indexView.getLocationInWindow(bubbleLocation)
                // The bubble is centred on the tab and then shifted left by px_90 plus px_14; for
                // example, a tab at x 400 with width 200 gives 500 minus those two offsets.
                val bubbleX = bubbleLocation[0] + indexView.width / 2 -
                    indexView.resources.getDimensionPixelOffset(R.dimen.px_90) -
                    indexView.resources.getDimensionPixelOffset(R.dimen.px_14)

                // 获取 ApplicationContext
                val context = applicationContext
                val dialogContent = SessionConfigHelper.getBubbleText(context)
                // The tip is shown only when there is session bubble text; the pending index is
                // still cleared when there is none.
                if (!dialogContent.isNullOrEmpty()) {
                    viewHistory.setTipText(dialogContent, bubbleX)
                    viewHistory.showIfNeeded()
                }
                pendingTabIndex = -1
            }
        }
    }

    fun hideViewHistoryTip() {
        // Only a visible tip is asked to hide.
        if (viewHistory.visibility == View.VISIBLE) {
            viewHistory.hideTip()
        }
    }

    /**
     * Color caches filled on first use in updateTabTextColors; tabTextFocused starts false, so the
     * first call with false returns without coloring anything.
     */
    private var dimTextColor: Int? = null
    private var brightTextColor: Int? = null
    private var tabTextFocused = false

    fun setTabVisibility(visible: Boolean, showTopBarBg: Boolean) {
        // Ignored until setup is over. With showTopBarBg, showing the tabs removes the top-bar
        // background (GONE), and hiding them keeps its space (INVISIBLE).
        if (!SetupTimeManager.setupOver) {
            return
        }
        if (visible) {
            (pagerAdapter?.getCurrentFragment() as? IMainPagerFragment)?.showTab(true)
        }
        topBar?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        if (showTopBarBg) {
            topBarBg?.visibility = if (visible) View.GONE else View.INVISIBLE
        }
    }

    fun hideTopBarBg(force: Boolean) {
        // Ignored until setup is over; afterwards the top-bar background is always set to GONE.
        if (!SetupTimeManager.setupOver) {
            return
        }
        topBarBg?.visibility = View.GONE
    }

    fun getTopBarBgVisibility(): Int? = topBarBg?.visibility

    fun isIndicatorFocused(): Boolean {
        // True only while focus is inside the indicator and not on the view tagged
        // "region-management".
        if (magicIndicator?.hasFocus() != true) {
            return false
        }
        return magicIndicator?.findFocus()?.tag != "region-management"
    }

    fun isTopBarGroupFocused(): Boolean = includeTopBarGroup?.hasFocus() == true

    fun isTopBarFocused(): Boolean = topBar?.hasFocus() == true

    fun isViewPagerFocused(): Boolean = viewPager?.hasFocus() == true

    fun getSearchIconLayout(): LinearLayout? = searchIconLayout

    fun getCurrentCategoryMeta(): CategoryMeta? {
        // Guards the position with the title count; mainTitles is keyed by position, so the lookup
        // uses the pager's current item directly.
        val currentItem = viewPager?.currentItem ?: -1
        if (currentItem >= 0 && (mainTitles?.size ?: 0) > currentItem) {
            return mainTitles?.get(currentItem)?.categoryMeta
        }
        return null
    }

    fun setBackgroundImage(url: String?) {
        // The image's tag holds the URL that was last loaded. A blank URL passes the previous one
        // to TvUtils.clearFresco and hides the image. The same URL as the tag only makes the image
        // visible again without reloading it; a new URL is loaded and stored in the tag.
        val image = bgImageView ?: return
        val tag = image.tag
        if (url.isNullOrBlank()) {
            if (tag is String) {
                TvUtils.clearFresco(tag)
            }
            image.visibility = View.GONE
            setBackgroundVisible(false)
            return
        }
        image.visibility = View.VISIBLE
        setBackgroundVisible(true)
        if (tag is String && url == tag) {
            return
        }
        BiliImageLoader.with(this).url(url).into(image)
        image.tag = url
    }

    fun setBackgroundVisible(visible: Boolean) {

    }

}
