/*
 * Builds the header strip of a second-level zone page, with a search entry, an avatar and account
 * area, a buy-VIP button, an info area and a coupon bubble. onViewCreated looks up the views,
 * reads the remote logo config and registers this fragment as the click and focus listener. Each
 * onResume asks TopBarRequester to load, and the TopBarListener callback onItemsLoaded stores the
 * items, fills the buy-VIP text and icon, and builds a CouponBannerController. onClick dispatches
 * on view id, opens activities or VIEW intents and sends click reports. The isLoginFocus flag is
 * set by a login click and consumed on the next resume.
 */
package com.galrator.tv.yst.ui.index.v2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.alibaba.fastjson.JSON
import com.bilibili.api.BiliConfig
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.config.AppRemoteConfig
import com.bilibili.lib.foundation.getFapp
import com.bilibili.lib.image.TvImageLoader
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.view.BiliImageView
import com.bilibili.lib.ui.BaseFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.main.TopbarItem
import com.galrator.tv.yst.databinding.FragmentZoneSloganBinding
import com.galrator.tv.yst.report.InfoEyesReportHelper
import com.galrator.tv.yst.report.NeuronReportHelper
import com.galrator.tv.yst.report.appendUrlParam
import com.galrator.tv.yst.support.ImageUrlHelper
import com.galrator.tv.yst.support.OnlineParamsHelper
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.account.AccountHelper
import com.galrator.tv.yst.ui.main.topBar.CouponBannerController
import com.galrator.tv.yst.ui.main.topBar.TopBarListener
import com.galrator.tv.yst.ui.main.topBar.TopBarRequester
import com.galrator.tv.yst.ui.personal.MainMyActivity
import com.galrator.tv.yst.ui.search.SearchActivity
import com.galrator.tv.yst.ui.vip.VipActivity
import com.galrator.tv.yst.widget.FixedViewPager
import com.vallevan.lib.binding.ViewBindingBinder
import tv.danmaku.android.log.BLog

/**
 * 二级分区page顶部合并的fragment
 */
class ZoneSearchLoginCompositeFragment : BaseFragment(), View.OnClickListener,
    TopBarListener, OnFocusChangeListener {

    companion object {

        /**
         * Argument key for the Boolean read back by readShowRightArg, which defaults to true when
         * the key is absent.
         */
        private const val SHOW_RIGHT_INFO_PARAM = "show_right"

        /**
         * Puts the flag into the fragment arguments rather than a field, so the framework restores
         * it when it recreates the fragment.
         */
        fun newInstance(showRightInfo: Boolean): ZoneSearchLoginCompositeFragment {
            val args = Bundle()
            args.putBoolean(SHOW_RIGHT_INFO_PARAM, showRightInfo)
            val fragment = ZoneSearchLoginCompositeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only by a login click on the account area; the next onResume reads it to choose where
     * focus goes, then clears it, so the jump happens at most once per click.
     */
    private var isLoginFocus = false //是否应该点亮登录按钮

    //头部运营相关
    private var topbarItems: List<TopbarItem>? = null

    //各种控件
    private var topBarContainer: ViewGroup? = null
    /**
     * Hidden in onResume whenever teenager mode is on and shown otherwise.
     */
    private var searchIcon: View? = null
    private var loginLayout: View? = null
    private var loginIv: SimpleDraweeView? = null//未登录图标
    private var portraitIv: BiliImageView? = null//登录头像
    private var bigVipIcon: SimpleDraweeView? = null
    private var buyVipTv: TextView? = null
    private var buyVipIcon: SimpleDraweeView? = null

    private var buyVipRegainLayout: View? = null
    private var nameTv: TextView? = null//“登录”
    private var recommendLayout: View? = null
    private var recommendText: TextView? = null
    private var timeText: TextView? = null
    private var nbvView: View? = null
    private var dividingLine: View? = null
    private var ystView: View? = null
    /**
     * Filled from the "face_logo" key of the remote config; when non-empty it replaces the bundled
     * big-VIP badge image.
     */
    private var faceLogo: String? = ""

    //展示权益
    var logo: String? = ""
    /**
     * Together with logo, this holds image URLs for the buy-VIP icon; both must be non-empty
     * before either is used, otherwise the default selector drawable is shown.
     */
    var logoFocus: String? = ""
    /**
     * Mirrors the focus state of the buy-VIP area, so loadBuyVipIcon picks the focused image when
     * it reruns after items load.
     */
    var isFocus: Boolean? = false

    //vip充值的来源
    private var mVipSource = "4"
    /**
     * Null when the fragment has no arguments; setInfoVisible then receives false because the call
     * compares with true.
     */
    private var showRightInfo: Boolean? = true
    /**
     * Created in onItemsLoaded and null until then, so the pause, resume and release calls below
     * do nothing before the first load.
     */
    private var topBarPresenter: CouponBannerController? = null
    /**
     * Receives this fragment as its listener, which is how loaded items reach onItemsLoaded.
     */
    private var loginStatePresenter = TopBarRequester(this)
    /**
     * The lambda supplies the fragment's current root view to the binder; onDestroy sets the
     * binding to null.
     */
    private var binding by ViewBindingBinder<FragmentZoneSloganBinding, ZoneSearchLoginCompositeFragment>(
        FragmentZoneSloganBinding::class.java
    ) { this.view }

    /**
     * Uses the online sale text when one is configured, else the local string.
     */
    private fun updateBuyVipText() {
        buyVipTv?.text = getVipText(R.string.title_bar_status_vip_buy)
    }

    /**
     * Called on every resume, so the header items are requested again each time the page returns.
     */
    private fun refreshUserState() {
        loginStatePresenter.load()
    }

    /**
     * With a URL, the avatar is rounded into a circle, loaded, and sized to px_60 with no left
     * margin. Without one, rounding is removed, the default icon is shown, the big-VIP badge is
     * hidden and the view is sized to px_30 with a px_25 margin.
     */
    private fun loadAvatar(avatarUrl: String?) {
        // The later !! dereferences rely on this early return.
        portraitIv ?: return
        //登录后头像变化
        val (avatarSize, leftMargin) = if (!avatarUrl.isNullOrEmpty()) {
            val roundingParams = RoundingParams()
            roundingParams.roundAsCircle = true
            portraitIv!!.getGenericProperties().roundingParams = roundingParams
            BiliImageLoader.with(this).url(avatarUrl).into(portraitIv!!)
            TvUtils.getDimensionPixelSize(R.dimen.px_60) to 0
        } else {
            portraitIv!!.getGenericProperties().roundingParams = null
            portraitIv!!.setImageResource(R.drawable.selector_top_bar_ic_my)
            //无头像时隐藏大会员icon
            bigVipIcon?.visibility = View.GONE
            TvUtils.getDimensionPixelSize(R.dimen.px_30) to TvUtils.getDimensionPixelSize(R.dimen.px_25)
        }

        // The safe cast yields null for any other parent layout type, and then size and margin
        // stay unchanged.
        val frameLP = portraitIv!!.layoutParams as? FrameLayout.LayoutParams
        frameLP?.run {
            this.leftMargin = leftMargin
            this.height = avatarSize
            this.width = avatarSize
            portraitIv?.requestLayout()
        }
    }

    /**
     * Chooses the focused or unfocused URL from isFocus, and falls back to the default drawable
     * unless both URLs are present.
     */
    private fun loadBuyVipIcon() {
        if (!logo.isNullOrEmpty() && !logoFocus.isNullOrEmpty()) {
            if (isFocus == true) {
                TvImageLoader.get().displayImage(logoFocus, buyVipIcon)
            } else {
                TvImageLoader.get().displayImage(logo, buyVipIcon)
            }
        } else {
            buyVipIcon?.setImageResource(R.drawable.selector_vip_default_icon)
        }
    }

    /**
     * Reads the JSON string under "logo_list". If parsing yields null, all three fields keep their
     * previous values, and a missing key sets its field to null.
     */
    private fun loadLogoConfig() {
        val logoAnim = JSON.parseObject(AppRemoteConfig.getInstance().getString("logo_list"))
        logoAnim?.let {
            faceLogo = logoAnim.getString("face_logo")
            logo = logoAnim.getString("logo")
            logoFocus = logoAnim.getString("logo_focus")
        }
    }

    private fun getVipText(@StringRes id: Int): String? {
        return formatVipText(id, null)
    }

    //在线配置的文案为空白或"0"时使用本地文案
    private fun formatVipText(@StringRes id: Int, vipPrice: String?): String? {
        var text: String? = OnlineParamsHelper.vipSale()
        if (text?.isBlank() == true || text == "0") {
            text = if (vipPrice == null) TvUtils.getString(id) else TvUtils.getString(id, vipPrice)
        }
        return text
    }

    /**
     * When arguments are null the safe call yields null rather than the default true.
     */
    private fun readShowRightArg() {
        showRightInfo = arguments?.getBoolean(SHOW_RIGHT_INFO_PARAM, true)
    }

    /**
     * Passes the bubble container inside the top bar to TvUtils.handleLinearFocus; it runs after
     * the coupon banner is shown and whenever login-area visibility changes.
     */
    private fun refreshFocusGroup() {
        val weatherView = topBarContainer?.findViewById<ViewGroup?>(R.id.llBubbleContainer)
        TvUtils.handleLinearFocus(weatherView)
    }

    /**
     * Shows the badge only for a VIP user outside unlogged home mode; it is hidden otherwise.
     */
    fun updateBigVipBadge() {
        //登录 && 大会员
        if (TvUtils.isTvVip() && !BiliConfig.isUnLoginHomeMode()) {
            bigVipIcon?.visibility = View.VISIBLE
        } else {
            bigVipIcon?.visibility = View.GONE
        }
    }

    /**
     * Toggles the time, nbv, dividing-line and yst views together; the info layout itself keeps
     * its visibility.
     */
    fun setInfoVisible(visible: Boolean) {
        val realVisible = if (visible) View.VISIBLE else View.GONE
        timeText?.visibility = realVisible
        nbvView?.visibility = realVisible
        dividingLine?.visibility = realVisible
        ystView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Item types 4 and 6 configure the buy-VIP button, and type 7 becomes the coupon; other types
     * are only stored in topbarItems for onClick. If several type-7 items arrive, the last one
     * wins.
     */
    override fun onItemsLoaded(data: List<TopbarItem>) {
        topbarItems = data
        BiliAccount.get(getFapp()).isLogin
        var couponItem: TopbarItem? = null
        data.forEach {
            when (it.type) {
                4, 6 -> {
                    // 购买会员
                    if (it.name.isNullOrEmpty()) {
                        updateBuyVipText()
                    } else {
                        buyVipTv?.text = it.name
                    }
                    // Item icons replace the logo URLs only when both are given, resized to a
                    // px_34 square. loadBuyVipIcon runs either way, so without item icons the
                    // remote-config URLs stay in use.
                    if (!it.icon.isNullOrEmpty() && !it.focusedIcon.isNullOrEmpty()) {
                        val size = TvUtils.getDimensionPixelSize(R.dimen.px_34)
                        logoFocus = ImageUrlHelper.forCustom(it.focusedIcon, size, size)
                        logo = ImageUrlHelper.forCustom(it.icon, size, size)
                    }
                    loadBuyVipIcon()
                }

                7 -> {
                    couponItem = it
                }
            }
        }
        // Built even when couponItem is null, and show() is called right away, before the focus
        // group is refreshed.
        topBarPresenter = CouponBannerController(couponItem, binding?.includeTopBar).apply { show() }
        refreshFocusGroup()
    }

    fun getBuyVipTextView(): TextView? {
        return buyVipTv
    }

    /**
     * Each branch starts its target screen and then sends a Neuron click report; the account and
     * search branches also send an InfoEyes event.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_account -> {
                // Returns without reporting when the fragment is detached.
                val context = this@ZoneSearchLoginCompositeFragment.activity ?: return
                val map = HashMap<String, String>()
                // A logged-in user opens the personal page and reports option 7. Otherwise login
                // starts with request code 101, isLoginFocus is set for the next resume, and
                // option 4 is reported.
                if (BiliAccount.get(context).isLogin) {
                    MainMyActivity.start(context)
                    map["option"] = "7"
                } else {
                    val args = HashMap<String, String>()
                    args["from"] = "in"
                    args["resource"] = "home"
                    AccountHelper.login(
                        context, 101, "2", InfoEyesReportHelper.argsToJson(args),
                        AccountHelper.buildLoginExtend("ott-platform.ott-topbar.titlebar.all.click")
                    )
                    isLoginFocus = true
                    InfoEyesReportHelper.reportGeneral("tv_global_click", "2")
                    map["option"] = "4"
                }
                NeuronReportHelper.reportClick("ott-platform.ott-topbar.titlebar.all.click", map)
            }

            R.id.flMineContainer -> {
                //跳转“我的界面”
                MainMyActivity.start(context)
            }

            R.id.search_icon -> {
                SearchActivity.start(activity, 0)
                InfoEyesReportHelper.reportGeneral("tv_global_click", "1")
                val map = HashMap<String, String>()
                map["option"] = "1"
                NeuronReportHelper.reportClick("ott-platform.ott-topbar.titlebar.all.click", map)
                NeuronReportHelper.reportClick("ott-platform.ott-index.search.0.click")
            }

            // For every type-5 item, a non-empty uri opens as a VIEW intent limited to this app's
            // package. The option-6 report is sent for each type-5 item even when its uri is
            // empty.
            R.id.layout_info -> {
                if (activity != null) {
                    topbarItems.orEmpty().forEach {
                        BLog.d("item type = ${it.type}")
                        when (it.type) {
                            5 -> {
                                // 滚动消息
                                if (!TextUtils.isEmpty(it.uri)) {
                                    val url = Uri.parse(it.uri)
                                    val intentT = Intent().apply {
                                        action = Intent.ACTION_VIEW
                                        addCategory(Intent.CATEGORY_DEFAULT)
                                        `package` = activity?.packageName
                                        data = url
                                    }
                                    startActivity(intentT)
                                }

                                val map = HashMap<String, String>()
                                map["option"] = "6"
                                NeuronReportHelper.reportClick("ott-platform.ott-topbar.titlebar.all.click", map)
                            }
                        }
                    }
                }
            }


            // Uses the first type-4 or type-6 item. With no uri it opens VipActivity; otherwise
            // the spmid is appended to the uri and the result is opened as a VIEW intent. Both
            // reports use mVipSource, which is "4".
            R.id.buyVipRegain -> {
                val buyVipItem = topbarItems?.firstOrNull {
                    it.type == 4 || it.type == 6
                }
                val uri = buyVipItem?.uri
                if (uri.isNullOrEmpty()) {
                    VipActivity.start(
                        activity, "global", "",
                        "ott-platform.ott-upgrade.member.all.click"
                    )
                } else {
                    val url = Uri.parse(uri.appendUrlParam(null, "ott-platform.ott-upgrade.member.all.click"))
                    startActivity(Intent(Intent.ACTION_VIEW, url))
                }
                InfoEyesReportHelper.reportGeneral("tv_global_click", mVipSource)
                val map = HashMap<String, String>()
                map["vip"] = mVipSource
                NeuronReportHelper.reportClick("ott-platform.ott-upgrade.member.all.click", map)
            }

            // Each type-7 item with a uri opens it with the cmsId and spmid appended. The raw uri
            // is also passed as the "url" extra. The bubble report carries the item's name and
            // uri.
            R.id.view_coupon -> {
                // 领取会员，由后台控制的一个运营位
                if (activity == null) return

                topbarItems.orEmpty().forEach {
                    BLog.d("item type = ${it.type}")
                    when (it.type) {
                        7 -> {
                            // 优惠券，打开指向页面
                            if (!TextUtils.isEmpty(it.uri)) {
                                val url = Uri.parse(
                                    it.uri.appendUrlParam(
                                        it.cmsId,
                                        "ott-platform.top-navigation.notification-bubble.0.click"
                                    )
                                )
                                val intentC = Intent(Intent.ACTION_VIEW, url).apply {
                                    putExtra("spmid_from", "ott-platform.top-navigation.notification-bubble.0.click")
                                    putExtra("url", it.uri)
                                }
                                startActivity(intentC)
                            }

                            val map = HashMap<String, String>()
                            map["txt"] = it.name
                            map["url"] = it.uri
                            NeuronReportHelper.reportClick(
                                "ott-platform.top-navigation.notification-bubble.0.click", map
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Inflates the layout without attaching it; the views are looked up later in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_zone_slogan, container, false)
    }

    /**
     * Releases the coupon controller before clearing the binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        topBarPresenter?.release()
        binding = null
    }

    /**
     * Registered only on the info layout, so recommendText's selected state follows that layout's
     * focus.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        recommendText?.isSelected = hasFocus
    }

    override fun onPause() {
        super.onPause()
        topBarPresenter?.pause()
    }

    /**
     * Reloads the user state on every resume, then hides search in teenager mode.
     */
    override fun onResume() {
        super.onResume()
        refreshUserState()
        searchIcon?.visibility = if (BiliConfig.isTeenagerMode()) View.GONE else View.VISIBLE

        // After a login click, a user who comes back logged in gets focus on the buy-VIP area;
        // otherwise focus goes to the login label.
        if (isLoginFocus) {
            if (BiliAccount.get(getFapp()).isLogin) {
                buyVipRegainLayout?.requestFocus()
            } else {
                nameTv?.requestFocus()
            }
            isLoginFocus = false
        }
        topBarPresenter?.resume()
    }

    /**
     * loadLogoConfig must run before the faceLogo check and the first loadBuyVipIcon call, because
     * both read the fields it fills.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readShowRightArg()
        topBarContainer = view.findViewById(R.id.includeTopBar)
        //搜索框
        searchIcon = view.findViewById(R.id.search_icon)
        searchIcon?.setOnClickListener(this)
        //登录账户区域
        loginLayout = view.findViewById(R.id.layout_account)
        loginIv = view.findViewById(R.id.sv_login)
        portraitIv = view.findViewById(R.id.sv_portrait)

        loadLogoConfig()

        //大会员icon
        bigVipIcon = view.findViewById(R.id.iv_big_vip_badge)
        if (!faceLogo.isNullOrEmpty()) {
            TvImageLoader.get().displayImage(faceLogo, bigVipIcon)
        } else {
            bigVipIcon?.setActualImageResource(R.drawable.ui_bigvip_badge2)
        }
        // The badge starts hidden whatever image was set; updateBigVipBadge or loadAvatar decide
        // later.
        bigVipIcon?.visibility = View.GONE
        //运营信息区域
        recommendLayout = view.findViewById(R.id.layout_info)
        recommendLayout?.setOnClickListener(this)
        recommendLayout?.onFocusChangeListener = this

        //登录&会员购切换的区域
        buyVipRegainLayout = view.findViewById(R.id.buyVipRegain)
        buyVipTv = view.findViewById(R.id.buyVipText)
        buyVipIcon = view.findViewById(R.id.sv_buy_vip)
        buyVipRegainLayout?.setOnClickListener(this)
        loadBuyVipIcon()
        // Records focus for loadBuyVipIcon, and swaps images here only when both URLs are present,
        // so the default drawable is left alone.
        buyVipRegainLayout?.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            isFocus = hasFocus
            if (!logoFocus.isNullOrEmpty() && !logo.isNullOrEmpty()) {
                if (hasFocus) {
                    TvImageLoader.get().displayImage(logoFocus, buyVipIcon)
                } else {
                    TvImageLoader.get().displayImage(logo, buyVipIcon)
                }
            }
        }
        // Starts hidden; refreshLoginViews at the end of this method makes it visible.
        buyVipRegainLayout?.visibility = View.GONE
        loginIv?.setImageResource(R.drawable.selector_top_bar_ic_login)

        val couponView = view.findViewById<View>(R.id.view_coupon)
        couponView?.setOnClickListener(this)
        //登录账号的label
        nameTv = view.findViewById(R.id.name)
        //登录账户区域点击
        loginLayout?.setOnClickListener(this)
        //login后“我的界面”区域点击
        val frameLayout = this.view?.findViewById<FrameLayout>(R.id.flMineContainer)
        frameLayout?.setOnClickListener(this)

        val viewPager = view.findViewById<FixedViewPager>(R.id.view_pager)

        recommendText = view.findViewById(R.id.info)
        timeText = view.findViewById(R.id.time)
        nbvView = view.findViewById(R.id.nbv)
        dividingLine = view.findViewById(R.id.dividing_line)
        ystView = view.findViewById(R.id.v_yst)
        recommendText?.setOnClickListener(this)
        // With showRightInfo null or false, the time and divider views are hidden.
        setInfoVisible(showRightInfo == true)

        //刷新登录状态
        refreshLoginViews()
        updateBuyVipText()
    }

    fun getBuyVipIcon(): SimpleDraweeView? = buyVipIcon
    fun getTopBarContainer(): ViewGroup? = topBarContainer
    /**
     * Both branches hide the login layout and show the buy-VIP area; they differ in the avatar and
     * in moving focus. refreshFocusGroup runs only if either visibility changed. On the first call
     * after onViewCreated, the buy-VIP area goes from GONE to VISIBLE, so the refresh runs, and
     * later calls in the same state skip it.
     */
    fun refreshLoginViews() {
        val biliAccount = BiliAccount.get(getFapp())
        val accountOldVisibility = loginLayout?.visibility
        val buyOldVisibility = buyVipRegainLayout?.visibility
        when {
            biliAccount.isLogin -> {
                //登录，隐藏登录按钮，展示用户相关信息
                val mInfo = biliAccount.loadAccountFromCache(biliAccount.mid())
                loadAvatar(mInfo?.avatar)
                loginLayout?.visibility = View.GONE
                buyVipRegainLayout?.visibility = View.VISIBLE
                // The login layout has just been hidden, so focus is moved off it instead of being
                // lost.
                if (loginLayout?.hasFocus() == true) {
                    buyVipRegainLayout?.requestFocus()
                }
            }

            else -> {
                //未登录，展示默认头像
                loadAvatar(null)
                loginLayout?.visibility = View.GONE
                buyVipRegainLayout?.visibility = View.VISIBLE
            }
        }
        if (accountOldVisibility != loginLayout?.visibility || buyOldVisibility != buyVipRegainLayout?.visibility) {
            refreshFocusGroup()
        }
    }
}
