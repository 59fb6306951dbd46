/*
 * Shows a tip widget over the player for items that need login, a TV VIP, or payment with a
 * preview, or that have a UGC guide, and keeps it out of the way of other player UI. showTip
 * checks the current AutoPlayCard and shows either a ticket tip or a preview tip widget, keeping
 * its token; hideTipDelayed posts a hide of that token to a handler. tipShowing records that a tip
 * is wanted, so most hides leave it set and the tip can come back later; only player state 6 and
 * reset clear it. onStart registers the lifecycle, widget, player-state, control-visibility and
 * account listeners that drive these calls, and onStop removes them. bindPlayerContainer must come
 * first, since every step goes through the container and does nothing while it is null.
 */
package com.galrator.tv.yst.video.service

import app.core.AutoPlayHelper
import app.core.BottomProgressWidget
import app.core.PlayerCopyRightWidget
import app.core.PreviewTipWidget
import app.core.TicketTipWidget
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.account.subscribe.PassportObserver
import com.bilibili.lib.account.subscribe.Topic
import com.bilibili.lib.foundation.FoundationAlias
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.bangumi.helper.UniformSeasonHelper
import com.galrator.tv.yst.api.video.PageListShowingListener
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.util.AutoPlayUtils
import com.galrator.tv.yst.video.service.helpers.AutoPlayLockChecker
import com.galrator.tv.yst.video.unite.PlayerUniteTopFunctionWidget
import com.vallevan.lib.Dimens
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.ControlContainerVisibleObserver
import tv.danmaku.biliplayerv2.service.LifecycleObserver
import tv.danmaku.biliplayerv2.service.LifecycleState
import tv.danmaku.biliplayerv2.service.OnWidgetStateChangeListener
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.biliplayerv2.widget.function.loading.PlayerBufferingWidget

class PreviewTipService : IPlayerService, PageListShowingListener, PlayerStateObserver,
    PassportObserver {
    private var playerContainer: PlayerContainer? = null
    /**
     * Token of the last tip widget shown; only showTip and reset write it, and onWidgetShow reads
     * isShowing on it to see whether the tip is on screen.
     */
    var widgetToken: FunctionWidgetToken? = null
        private set
    /**
     * Means a tip is wanted, not that it is visible, which is why hides keep it and the re-show
     * paths test it.
     */
    var tipShowing: Boolean = false
    /** The tip now stands for a preview that has ended (the item can't go on without paying). */
    var previewEnd: Boolean = false
    /**
     * Set true only in the resume branch, and only while a tip is wanted and play is not locked;
     * set false only on pause. Until that happens, a dismissed widget never brings the tip back.
     */
    private var tipPending: Boolean = false
    /**
     * Starts true; cleared on pause so showTip does nothing while the activity is in the
     * background.
     */
    private var lifecycleActive: Boolean = true
    /**
     * Copied from the login flag whenever resolveTipFlags reaches a cid; its early returns leave
     * the old value. onChange reads it.
     */
    private var loginRequired: Boolean = false // 是否需要登录

    /**
     * 白名单，当显示这些控件时，提示不需要隐藏
     */
    private val excludedWidgetClasses = arrayOf(
        TicketTipWidget::class.java,
        PreviewTipWidget::class.java,
        PlayerBufferingWidget::class.java,
        BottomProgressWidget::class.java,
        PlayerUniteTopFunctionWidget::class.java
    )

    /**
     * Created on first use, which is its registration in onStart.
     */
    private val controlVisibleObserver by lazy {
        ControlVisibleObserver()
    }

    private val widgetStateListener = object : OnWidgetStateChangeListener {
        override fun onWidgetDismiss(token: FunctionWidgetToken) {
            // 当其他控件消失时，重新显示提示
            if (isTrackedWidget(token)) {
                // Needs tipPending as well, so no re-show happens here between a pause and the
                // next resume.
                if (tipShowing && tipPending) {
                    showTip()
                }
            }
        }

        override fun onWidgetShow(token: FunctionWidgetToken) {
            // 当其他控件显示时，隐藏提示
            if (isTrackedWidget(token)) {
                // PlayerCopyRightWidget is ignored when it shows, but its dismiss still counts in
                // onWidgetDismiss.
                if (token.clazz != PlayerCopyRightWidget::class.java) {
                    if (tipShowing && widgetToken?.isShowing == true) {
                        hideTipDelayed()
                    }
                }
            }
        }
    }

    private val lifecycleObserver = object : LifecycleObserver {
        override fun onLifecycleChanged(state: LifecycleState) {
            when (state) {
                LifecycleState.ACTIVITY_PAUSE -> {
                    lifecycleActive = false
                    if (tipShowing) {
                        // Clearing tipPending stops widget dismissals from re-showing the tip
                        // while in the background.
                        tipPending = false
                        hideTipDelayed()
                    }
                }

                LifecycleState.ACTIVITY_RESUME -> {
                    lifecycleActive = true
                    // A resume while play is locked leaves tipPending unchanged and shows nothing.
                    if (tipShowing && !AutoPlayLockChecker.isPlayLocked(
                            playerContainer
                        )
                    ) {
                        tipPending = true
                        showTip()
                    }
                }

                else -> {}
            }
        }
    }

    private fun hideWidget(token: FunctionWidgetToken) {
        playerContainer?.functionWidgetService?.hideWidget(token)
    }

    /**
     * Returns (isLogin, isVip, isPreview); all three are false unless the current video's extra is
     * an AutoPlayCard of an OGV or class type with a current cid.
     */
    private fun resolveTipFlags(): Triple<Boolean, Boolean, Boolean> {
        val current = playerContainer?.videoPlayDirectorService?.currentVideo
        val card = current?.extra as? AutoPlayCard ?: return Triple(false, false, false)
        if (!(AutoPlayUtils.isOGV(card.cardType) || AutoPlayUtils.isClass(card.cardType))) {
            return Triple(false, false, false)
        }
        val cid = AutoPlayHelper.findCurrentCid(playerContainer, card).first
        if (cid == null) {
            return Triple(false, false, false)
        }
        // isVip needs the episode's VIP rule and a user who is not a TV VIP, so a TV VIP always
        // gets false here.
        val isVip = UniformSeasonHelper.isEpisodeVipOnTv(cid.watchRight) && !TvUtils.isTvVip()
        val isPreview = AutoPlayUtils.isNeedPay(cid) &&
                AutoPlayUtils.isVideoPreview(playerContainer?.playerCoreService?.mediaResource)
        // isLogin likewise needs a signed-out account, so after sign-in it is false for every
        // episode.
        val isLogin = UniformSeasonHelper.isEpisodeLoginOnTv(cid.watchRight) &&
                !BiliAccount.get(FoundationAlias.getFapp()).isLogin
        loginRequired = isLogin
        return Triple(isLogin, isVip, isPreview)
    }

    private fun isTrackedWidget(token: FunctionWidgetToken): Boolean {
        return token.clazz !in excludedWidgetClasses
    }

    /**
     * 重置窗口状态
     */
    fun reset() {
        // Hides the tip, clears queued widgets and forgets the token; tipPending, loginRequired
        // and lifecycleActive keep their values.
        widgetToken?.let {
            hideWidget(it)
        }
        playerContainer?.functionWidgetService?.clearWidgetQueque()
        tipShowing = false
        previewEnd = false
        widgetToken = null
    }

    fun hideTipDelayed() {
        // The token is captured now, so the posted hide acts on the widget shown at call time even
        // if showTip replaces widgetToken before it runs; tipShowing is left unchanged.
        val token = widgetToken
        if (token != null) {
            HandlerThreads.getHandler(0).post {
                hideWidget(token)
            }
        }
    }

    fun showTip() {
        if (playerContainer?.controlContainerService?.isShowing == true) {
            return
        }
        // A paused activity shows nothing; the resume branch calls showTip again later if a tip is
        // still wanted.
        if (!lifecycleActive) {
            return
        }
        val (isLogin, isVip, isPreview) = resolveTipFlags()
        val hasUgcGuide = playerContainer?.let { AutoPlayHelper.hasUgcGuide(it) } == true
        // With no reason for a tip, this returns without touching tipShowing, so it keeps its old
        // value.
        if (!isLogin && !isVip && !isPreview && !hasUgcGuide) {
            return
        }
        // Set before the widget is shown, so the tip stays wanted even if the control container
        // appears or the function widget service is missing below.
        tipShowing = true

        val height = playerContainer?.context?.resources?.getDimension(Dimens.tipWidgetHeight)?.toInt() ?: -1
        val layoutParams = IFunctionContainer.LayoutParams(-1, height).apply {
            layoutType = 8
            functionType = 0
            touchEnable(false)
        }

        if (playerContainer?.controlContainerService?.isShowing != true) {
            val functionWidgetService = playerContainer?.functionWidgetService ?: return
            // Ticket-required items get TicketTipWidget; all others, including login, VIP and
            // guide cases, get PreviewTipWidget.
            widgetToken = if (playerContainer?.let { AutoPlayHelper.isTicketRequired(it) } == true) {
                functionWidgetService.showWidget(
                    TicketTipWidget::class.java,
                    layoutParams,
                    true
                )
            } else {
                functionWidgetService.showWidget(
                    PreviewTipWidget::class.java,
                    layoutParams,
                    true
                )
            }
        }
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onChange(topic: Topic?) {
        // Only SIGN_IN acts, and only while a tip is wanted for a login reason; it unregisters
        // every listener through onStop but does not hide the widget.
        if (loginRequired && topic == Topic.SIGN_IN && tipShowing) {
            // 用户登录后注销各监听
            onStop()
        }
    }

    override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
        BLog.e("PreviewTipService", "onPlayerStateChanged() called with: state = $state")
        // States 6, 7 and 8 hide the tip, and only 6 clears tipShowing, so later dismissals,
        // resumes and control changes stop re-showing it until showTip sets it again.
        if (state == 4) {
            showTip()
        } else if (state == 6 || state == 7 || state == 8) {
            if (state == 6) {
                tipShowing = false
            }
            hideTipDelayed()
        }
    }

    override fun onStart(sharingBundle: PlayerSharingBundle?) {
        // Each registration here has a matching removal in onStop.
        playerContainer?.activityStateService?.registerLifecycle(
            lifecycleObserver, LifecycleState.ACTIVITY_RESUME, LifecycleState.ACTIVITY_PAUSE
        )
        playerContainer?.functionWidgetService?.addOnWidgetStateChangeListener(widgetStateListener)
        playerContainer?.playerCoreService?.registerState(this, 4, 6, 7, 8)
        playerContainer?.controlContainerService?.registerControlContainerVisible(
            controlVisibleObserver
        )
        BiliAccount.get(playerContainer?.context).subscribe(
            this,
            Topic.ACCOUNT_INFO_UPDATE,
            Topic.SIGN_IN
        )
    }

    override fun onStop() {
        // Also reached from onChange after sign-in.
        playerContainer?.activityStateService?.unregisterLifecycle(lifecycleObserver)
        playerContainer?.functionWidgetService?.removeOnWidgetStateChangeListener(widgetStateListener)
        playerContainer?.playerCoreService?.unregisterState(this)
        playerContainer?.controlContainerService?.unregisterControlContainerVisible(
            controlVisibleObserver
        )
        BiliAccount.get(playerContainer?.context).unsubscribe(
            this,
            Topic.ACCOUNT_INFO_UPDATE,
            Topic.SIGN_IN
        )
    }

    private inner class ControlVisibleObserver : ControlContainerVisibleObserver {
        override fun onControlContainerVisibleChanged(visible: Boolean) {
            // Only landscape fullscreen reacts; in other layouts control visibility neither hides
            // nor re-shows the tip, though showTip still refuses while controls are shown.
            if (tipShowing && (playerContainer?.controlContainerType == ControlContainerType.LANDSCAPE_FULLSCREEN)) {
                if (visible) {
                    hideTipDelayed()
                } else {
                    showTip()
                }
            }
        }
    }

    companion object
}
