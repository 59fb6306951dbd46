/*
 * Shows a thin progress bar along the bottom of the player and keeps it visible only while nothing
 * else should cover it. onStart registers this service for player states, control visibility,
 * video-item starts and widget show or dismiss events, then shows the widget and keeps its token.
 * Each callback, plus the top-of-page event that VideoItemStartListener subscribes to, updates a
 * shared flag and calls updateProgressVisibility. That method switches the widget's visibility
 * config rather than adding or removing the widget. bindPlayerContainer must run before onStart,
 * because playerContainer is lateinit.
 */
package com.galrator.tv.yst.video.service

import android.os.Build
import app.core.BottomProgressWidget
import com.galrator.tv.yst.api.video.PageListShowingListener
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import com.galrator.tv.yst.api.video.UpEvent
import com.galrator.tv.yst.player.datasource.TvPlayableParams
import com.galrator.tv.yst.player.menu.v2.PlayerMenuWidget
import com.galrator.tv.yst.player.menu.v3.MenuSettingWidget
import com.galrator.tv.yst.player.menu.v3.MenuSettingWidgetForDecoupling
import com.galrator.tv.yst.preference.TvPreferenceHelper
import com.galrator.tv.yst.video.DimenRes
import tv.danmaku.android.log.BLog
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.OnWidgetStateChangeListener
import tv.danmaku.biliplayerv2.service.PlayCause
import tv.danmaku.biliplayerv2.service.PlayerStateObserver
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.videoplayer.core.api.log.PlayerLog

class BottomProgressService : IPlayerService, PageListShowingListener, PlayerStateObserver {

    /**
     * Set by ControlVisibleObserver; while true the progress bar stays hidden.
     */
    internal var controlsVisible = false

    private val controlVisibleObserver : ControlVisibleObserver by lazy {
        ControlVisibleObserver(this)
    }

    /**
     * Set by VideoItemStartListener once it has subscribed to upEvent, so that it subscribes only
     * once.
     */
    internal var videoItemStarted = false

    private val videoItemStartListener : VideoItemStartListener by lazy {
        VideoItemStartListener(this)
    }

    private lateinit var playerContainer: PlayerContainer

    /**
     * Event source taken from the current item's extra info; onStop removes this service as its
     * observer.
     */
    internal var upEvent : UpEvent? = null

    /**
     * Read from resources on every access; one device brand and model gets its own dimension, and
     * all others get the default.
     */
    private val progressHeight : Int
        get() = playerContainer.context.resources.getDimension(
                if (Build.BRAND == "Hisense" && Build.MODEL == "SMART_BOX") {
                    DimenRes.bottomProgressHeightHisense
                } else {
                    DimenRes.bottomProgressHeight
                }
        ).toInt()

    /**
     * 当弹窗或者菜单等现出后，隐藏进度条
     */
    private var widgetShowing = false

    internal val extraInfoParam : PlayerExtraInfoParam?
        get() {
            val videoPlayDirectorService = playerContainer.videoPlayDirectorService
            // The check compares only class hierarchies, so it gives the same outcome on every
            // read; if it fails, every read of this property throws.
            if (TvPlayableParams::class.java.superclass != Video.PlayableParams::class.java) {
                PlayerLog.e("BiliPlayerV2", "error playable params ,clazz:${TvPlayableParams::class.java}")
                throw  IllegalArgumentException("current param is not Video.PlayableParams")
            }
            // Any params that are not TvPlayableParams yield null, which isPlayerNotInTop treats
            // as being at the top.
            return videoPlayDirectorService.currentPlayableParamsV2.let {
                if (it is TvPlayableParams) {
                    it.extraInfoParam
                } else {
                    null
                }
            }
        }

    private val isPlayerNotInTop : Boolean
        get() {
            return extraInfoParam?.isPlayerNotInTop == true
        }

    private var widgetToken: FunctionWidgetToken? = null

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    /**
     * The argument is only logged; the visibility check reads the current value through
     * extraInfoParam.
     */
    override fun isInTopChange(isPlayerNotInTop: Boolean) {
        BLog.e("BottomProgressService", "pageListChange() called with: isShowing = $isPlayerNotInTop")
        updateProgressVisibility()
    }

    override fun onPlayerStateChanged(state: Int, playCause: PlayCause) {
        BLog.e(TAG, "onPlayerStateChanged() called with: state = $state")
        when (state) {
            // Reshows the widget if it has been dismissed, then refreshes visibility only when the
            // preference is on and the player is at the top; otherwise the visibility config stays
            // as it was.
            4 -> {
                widgetToken?.let {
                    if (!it.isShowing) {
                        playerContainer.functionWidgetService.showWidget(it)
                    }
                }
                if (TvPreferenceHelper.getProgressDisplay(playerContainer.context) && !isPlayerNotInTop) {
                    updateProgressVisibility()
                }
            }

            // These states refresh visibility unconditionally, so the bar can also be hidden here
            // when the preference is off or the player has left the top.
            6,
            7,
            8 -> {
                updateProgressVisibility()
            }
        }
    }

    private val widgetStateListener: OnWidgetStateChangeListener =
            object : OnWidgetStateChangeListener {
                override fun onWidgetDismiss(token: FunctionWidgetToken) {
                    // Only these three menu widget classes toggle widgetShowing; other widgets
                    // showing or dismissing leave the bar alone.
                    if (token.clazz == MenuSettingWidget::class.java || token.clazz == PlayerMenuWidget::class.java || token.clazz == MenuSettingWidgetForDecoupling::class.java) {
                        BLog.e(TAG, "onWidgetDismiss() called with: token = $token")
                        widgetShowing = false
                        updateProgressVisibility()
                    }
                }

                override fun onWidgetShow(token: FunctionWidgetToken) {
                    if (token.clazz == MenuSettingWidget::class.java || token.clazz == PlayerMenuWidget::class.java || token.clazz == MenuSettingWidgetForDecoupling::class.java) {
                        BLog.e(TAG, "onWidgetShow() called with: token = $token")
                        widgetShowing = true
                        updateProgressVisibility()
                    }
                }

            }

    /**
     * The bar is hidden if any one condition holds. For example, with the preference on and the
     * player at the top, visible controls hide it, and it returns only when controls, menus and
     * the top state are all clear.
     */
    internal fun updateProgressVisibility() {
        if (isPlayerNotInTop || controlsVisible || widgetShowing || !TvPreferenceHelper.getProgressDisplay(playerContainer.context)) {
            hideProgressWidget()
        } else {
            showProgressWidget()
        }
    }

    private fun showProgressWidget() {
        widgetToken?.let {
            playerContainer.functionWidgetService.updateFunctionWidgetConfiguration(it, BottomProgressWidget.VisibilityConfig(true))
        }
    }

    private fun hideProgressWidget() {
        widgetToken?.let {
            playerContainer.functionWidgetService.updateFunctionWidgetConfiguration(it, BottomProgressWidget.VisibilityConfig(false))
        }
    }

    /**
     * Kept as one instance so that ControlVisibleObserver can cancel a pending post before posting
     * it again.
     */
    internal val delayedUpdate = Runnable { updateProgressVisibility() }

    override fun onStart(bundle: PlayerSharingBundle?) {
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.addVideoItemStartListener(videoItemStartListener)

        playerContainer.controlContainerService.registerControlContainerVisible(controlVisibleObserver)

        playerContainer.functionWidgetService.addOnWidgetStateChangeListener(widgetStateListener)

        // Registers only the four states handled in onPlayerStateChanged.
        playerContainer.playerCoreService.registerState(this, 4, 6, 7, 8)

        // Assigned after the listeners are registered, so any update that fires before this point
        // finds no token and does nothing.
        widgetToken =
            playerContainer.functionWidgetService.showWidget(
                BottomProgressWidget::class.java,
                IFunctionContainer.LayoutParams(-1, progressHeight).apply {
                    setFunctionType(110)
                    setLayoutType(8)
                    touchEnable(false)
                }
            )
    }

    /**
     * Sets the bar's config to hidden first, then unregisters each listener added in onStart plus
     * the upEvent observer, and finally hides the widget through its token.
     */
    override fun onStop() {
        hideProgressWidget()
        playerContainer.videoPlayDirectorService.videoPlayEventCenter.removeVideoItemStartListener(videoItemStartListener)

        playerContainer.controlContainerService.unregisterControlContainerVisible(controlVisibleObserver)

        playerContainer.functionWidgetService.removeOnWidgetStateChangeListener(widgetStateListener)

        playerContainer.playerCoreService.unregisterState(this)

        upEvent?.removeObserver(this)

        widgetToken?.let {
            playerContainer.functionWidgetService.hideWidget(it)
        }
    }

    companion object {
        private const val TAG = "BottomProgressService"
    }

}
