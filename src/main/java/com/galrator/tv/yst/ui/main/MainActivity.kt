package com.galrator.tv.yst.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.RouteRequest
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.view.BiliImageView
import com.galrator.tv.yst.R
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.databinding.ActivityMainBinding
import com.galrator.tv.yst.player.facade.ICompatiblePlayer
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.support.thirdparty.ExternalBean
import com.galrator.tv.yst.ui.base.BaseActivity
import com.galrator.tv.yst.ui.introduction.IntroductionActivity
import com.galrator.tv.yst.ui.main.content.IMainPagerFragment
import com.galrator.tv.yst.ui.main.splash.SplashFragment
import com.galrator.tv.yst.ui.main.splash.SplashManager
import com.galrator.tv.yst.widget.TvDialog
import com.vallevan.lib.IMain
import com.vallevan.lib.route.schemeUri
import java.util.Timer

/**
 * The home screen (route /main). MainFragment (top bar, tab strip, tab pages) fills controller_view; when the route
 * asks for the splash (splash=true, from the launcher), SplashFragment covers it in fl_splash, checks the licence and
 * calls [onEnterHome], and until then the home takes no keys; without it the home takes over at once. The pages reach the host through [IMain].
 */
class MainActivity : BaseActivity(), IMain {
    private var binding: ActivityMainBinding? = null

    var mainFragment: MainFragment? = null
        private set
    private var splashFragment: SplashFragment? = null
    /** Held here: its request's callback holds it only weakly. */
    private var splashManager: SplashManager? = null

    /** The top bar's bubble image (setBubbleIcon, PopupImageSubscriber) and the timer that dismisses it. */
    var popupWindow: PopupWindow? = null
    var refreshTimer: Timer? = null

    /** The zone (tab) to open, and how the home was opened: from outside the app, or by a route naming the zone. */
    var zoneId: Int? = null
        private set
    var fromOutsideFlag = false
        private set
    var fromRouter = false
        private set
    var needInsertZone = false
        private set
    private var from: String? = null

    private var ogvFirstInit = true
    private var idvFocused = false
    private var jumpFromVipHalf = false
    private val subContentPool = RecyclerView.RecycledViewPool()

    override fun getContentLayoutId(): Int = R.layout.activity_main

    override fun continueCreate(savedInstanceState: Bundle?) {
        binding = ActivityMainBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        readLaunch(intent)
        val fragments = supportFragmentManager
        if (savedInstanceState == null) {
            val main = MainFragment()
            val transaction = fragments.beginTransaction().add(R.id.controller_view, main, TAG_MAIN)
            if (intent.getStringExtra("splash") == "true") {
                val splash = SplashFragment()
                transaction.add(R.id.fl_splash, splash, TAG_SPLASH)
                splashFragment = splash
            }
            transaction.commitNow()
            mainFragment = main
            // Without the splash step (a route or a link past its own licence check), the home takes over at once.
            if (splashFragment == null) onEnterHome()
        } else {
            mainFragment = fragments.findFragmentByTag(TAG_MAIN) as? MainFragment
            splashFragment = fragments.findFragmentByTag(TAG_SPLASH) as? SplashFragment
        }
    }

    private fun readLaunch(intent: Intent) {
        val zone = intent.getStringExtra("zoneId")
        zoneId = (zone ?: intent.getStringExtra("bundle_zone_id"))?.toIntOrNull()
        from = intent.getStringExtra("from") ?: intent.getStringExtra("bundle_from")
        val outsideFrom = intent.getStringExtra("bundle_from")
        fromOutsideFlag = intent.getStringExtra("fromOutside") == "true" ||
            (!outsideFrom.isNullOrEmpty() && outsideFrom != "in")
        fromRouter = zone != null
        needInsertZone = intent.getStringExtra("needInsertZone") == "true"
    }

    /** The licence is granted and the splash is done: the home takes over, and the server's splash dialogs may show. */
    fun onEnterHome() {
        splashFragment = null
        binding?.flSplash?.visibility = View.GONE
        requestTitleFocusViewFocus()
        IntroductionActivity.checkPop(this, null)
        splashManager = SplashManager(this).also { it.loadSplashDialog() }
    }

    /** A splash ad plays inside the home (MainFragment), so the splash picture makes way for it. */
    fun updateSplashAdState() {
        splashFragment?.let {
            it.removeSelf()
            binding?.flSplash?.visibility = View.GONE
        }
    }

    fun onSplashAdFinished() {
        onEnterHome()
    }

    /** Shows the top bar's bubble image for a while (PopupImageSubscriber). */
    fun setBubbleIcon(icon: String?) {
        if (icon.isNullOrEmpty()) return
        val view = BiliImageView(this)
        BiliImageLoader.acquire(view).useOrigin().asDrawable().url(icon).submit().subscribe(PopupImageSubscriber(view, this))
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event == null) return super.dispatchKeyEvent(event)
        val splash = splashFragment
        if (splash != null) {
            if (event.action == KeyEvent.ACTION_DOWN && splash.onKeyDown(event.keyCode, event)) return true
            if (event.keyCode != KeyEvent.KEYCODE_BACK) return true
            return super.dispatchKeyEvent(event)
        }
        val page = getCurrentFragment() as? IMainPagerFragment
        if (page?.dispatchKeyEvent(event, currentFocus) == true) return true
        // Down from a tab enters its page where the page says (getRequestFocus); the tab keeps its selected look.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN && isIndicatorFocused()) {
            setInterceptItemViewSelected()
            val target = page?.getRequestFocus()
            if (target != null) {
                target.requestFocus()
                if (target.hasFocus()) return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /** Back goes to the tab strip first (with the page scrolled to its top), then asks with the exit window. */
    override fun onBackPressed() {
        if (splashFragment != null) {
            if (!showChannelDialog()) super.onBackPressed()
            return
        }
        if (isTitleFocused() != true) {
            go2Top()
            go2Title()
            return
        }
        showExitDialog()
    }

    /**
     * The exit window: with the boot start offered (the remote config's auto_launch set it up, AppConfigManager), the one
     * with its switch, as many times a day as its freq allows; else the plain one. Exit leaves (through the channel's
     * return-visit guide, if the config names one), the other button stays.
     */
    private fun showExitDialog() {
        val freq = TvPreferenceHelper.getAutoStartFreq(this)
        val withBoot = TvPreferenceHelper.getAutoStart(this) != -1 && freq > 0
        if (withBoot) TvPreferenceHelper.setAutoStartFreq(this, freq - 1)
        TvDialog.Builder(this)
            .setType(if (withBoot) TvDialog.TYPE_EXIT_MAIN else TvDialog.TYPE_EXIT_MAIN_NO_BOOT)
            .setTitle(getString(R.string.exit_main_title))
            .setPositiveButton(getString(R.string.exit_main_yes)) { dialog, _ ->
                dialog.dismiss()
                if (!showChannelDialog()) finish()
            }
            .setNegativeButton(getString(R.string.exit_main_no)) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    override fun onDestroy() {
        refreshTimer?.cancel()
        popupWindow?.dismiss()
        super.onDestroy()
    }

    override fun setOGVFirstInit(isInit: Boolean) {
        ogvFirstInit = isInit
    }

    override fun isOGVFirstInit(): Boolean = ogvFirstInit

    /** Focus leaves the tab strip for the page: the tab keeps its selected look. */
    override fun setInterceptItemViewSelected() {
        mainFragment?.pageListener?.setPreFocusing(true)
    }

    override fun isIndicatorFocused(): Boolean = mainFragment?.isIndicatorFocused() == true

    /** A page opened from outside takes the focus once. */
    override fun idvNeedFocus(): Boolean = fromOutsideFlag && !idvFocused

    override fun idvUpdateFocus() {
        idvFocused = true
    }

    override fun getAdPlayer(): ICompatiblePlayer? = null

    override fun isFromOutside(): Boolean? = fromOutsideFlag

    override fun getFrom(): String? = from

    override fun getExternalBean(): ExternalBean? = null

    override fun go2Title() {
        requestTitleFocusViewFocus()
    }

    override fun go2Top() {
        (getCurrentFragment() as? IMainPagerFragment)?.go2Top()
    }

    override fun notGoTitle(): Boolean = false

    override fun go2Fragment(morePage: Int) {
        mainFragment?.viewPager?.setCurrentItem(morePage, false)
    }

    override fun getCurrentItem(): Int = mainFragment?.viewPager?.currentItem ?: 0

    override fun getCurrentFragment(): Fragment? = mainFragment?.pagerAdapter?.getCurrentFragment()

    override fun isTitleFocused(): Boolean? = mainFragment?.isIndicatorFocused()

    override fun clickFocusTitle() {
        mainFragment?.magicIndicator?.findFocus()?.performClick()
    }

    override fun requestTitleFocusViewFocus() {
        mainFragment?.magicIndicator?.requestFocus()
    }

    override fun isTabMenuVisible(): Boolean? = mainFragment?.magicIndicator?.isShown

    override fun getTopBarBgVisible(): Int? = mainFragment?.getTopBarBgVisibility()

    override fun showTopBar(show: Boolean, hasBg: Boolean) {
        mainFragment?.setTabVisibility(show, hasBg)
    }

    override fun showTopBarBg(show: Boolean) {
        if (!show) mainFragment?.hideTopBarBg(false)
    }

    override fun requestTabFocus() {
        requestTitleFocusViewFocus()
    }

    override fun allowHideTopLayer(): Boolean = splashFragment == null

    override fun getInsertAd(): AutoPlayCard? = null

    override fun removeAd() {
    }

    override fun displayBg(url: String?) {
        mainFragment?.setBackgroundImage(url)
    }

    override fun getSubContentPool(): RecyclerView.RecycledViewPool = subContentPool

    override fun setJumpFromVipHalf(jumpFromVipHalf: Boolean) {
        this.jumpFromVipHalf = jumpFromVipHalf
    }

    override fun setAreaBgMaskLayer(show: Boolean) {
        mainFragment?.setBackgroundVisible(show)
    }

    companion object {
        private const val TAG_MAIN = "main"
        private const val TAG_SPLASH = "splash"

        /** Opens the home screen (the other screens' way back home). */
        @JvmStatic
        fun launch(context: Context) {
            BLRouter.routeTo(RouteRequest.Builder(schemeUri("/main")).build(), context)
        }

        @JvmStatic
        fun launchMain(context: Context) = launch(context)

        @JvmStatic
        fun launchHome(context: Context) = launch(context)

        @JvmStatic
        fun start(context: Context) = launch(context)
    }
}
