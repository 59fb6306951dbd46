/*
 * Shows a menu-settings widget through the player's function widget service and hides it again
 * after a delay, or at once when event 10048 arrives. The first show creates the widget and keeps
 * its token, and later shows reuse that token with a new configuration. Each show registers the
 * event receiver and restarts the hide timer, and each hide unregisters it. A single hideRunnable
 * is both posted and cancelled, so a new schedule always replaces the earlier one.
 * bindPlayerContainer must run before any other call, because mPlayerContainer is lateinit.
 */
package com.galrator.tv.yst.video.unite

import android.view.ViewGroup
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.player.menu.v3.MenuSettingWidget
import com.galrator.tv.yst.player.menu.v3.MenuSettingWidgetForDecoupling
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.events.PlayerEventReceiver
import tv.danmaku.biliplayerv2.service.FunctionWidgetToken
import tv.danmaku.biliplayerv2.widget.AbsFunctionWidget
import tv.danmaku.biliplayerv2.widget.IFunctionContainer

class MenuAutoHideController : SharedParamsService {
    private lateinit var mPlayerContainer: PlayerContainer
    /**
     * Null until the first show. After that it is kept and reused, because this class never sets
     * it back to null.
     */
    private var widgetToken: FunctionWidgetToken? = null
    /**
     * Only stored and returned by the accessors below, with no other effect in this class.
     */
    private var suppressed: Boolean = false

    /**
     * Kept as one instance so HandlerThreads.remove can find and cancel the pending post.
     */
    private val hideRunnable = Runnable { hide() }

    val isShowing: Boolean
        get() = widgetToken?.isShowing ?: false

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.mPlayerContainer = playerContainer
    }

    override fun onStart(sharedParams: PlayerSharingBundle?) = Unit

    override fun onStop() {
        // 确保 Handler 队列中清除
        HandlerThreads.remove(0, hideRunnable)
    }

    /**
     * Chosen from the config flag, but it only matters on the first show, when the token is
     * created.
     */
    private fun getMenuWidgetClazz(): Class<out AbsFunctionWidget> {
        return if (mPlayerContainer.playerParams.config.isDecouplingPlayer) {
            MenuSettingWidgetForDecoupling::class.java
        } else {
            MenuSettingWidget::class.java
        }
    }

    fun show(config: AbsFunctionWidget.Configuration?) {
        // First show: the widget is created with full width and wrap-content height. Later shows
        // pass the new config to the existing token.
        if (widgetToken == null) {
            val containerType = IFunctionContainer.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            containerType.layoutType = 8
            containerType.functionType = 1
            containerType.layoutType = 8
            containerType.exitAnim = -1
            containerType.enterAnim = -1

            widgetToken =
                mPlayerContainer.functionWidgetService.showWidget(
                    getMenuWidgetClazz(),
                    containerType,
                    config,
                    true
                )
        } else {
            mPlayerContainer.functionWidgetService.showWidget(widgetToken!!, config)
        }
        mPlayerContainer.videoPlayDirectorService.playerEventBus?.register(
            eventReceiver,
            10048
        )
        // Every show restarts the auto-hide countdown with the shared delay.
        scheduleHide(PlayerUniteWidgetProxy.autoHideDelay())
    }

    fun hide() {
        // Before any show the token is null, so only the unregister runs.
        mPlayerContainer.videoPlayDirectorService.playerEventBus?.unregister(eventReceiver)
        widgetToken?.let {
            mPlayerContainer.functionWidgetService.hideWidget(it)
        }
    }

    fun scheduleHide(delay: Long) {
        // Any earlier pending hide is dropped first. For example, calling show and then
        // scheduleHide(3000) hides the menu 3000 ms after the second call.
        HandlerThreads.remove(0, hideRunnable)
        if (delay == 0L) {
            hide()
        } else {
            // 解耦播放器处于状态 5 时不自动隐藏
            if (mPlayerContainer.playerParams.config.isDecouplingPlayer) {
                val state = mPlayerContainer.playerCoreService.state
                // Returns after the cancel above, so in this state the menu stays up with no hide
                // pending.
                if (state == 5) return
            }

            HandlerThreads.postDelayed(0, hideRunnable, delay)
        }
    }

    fun isSuppressed(): Boolean = suppressed

    fun setSuppressed(suppressed: Boolean) {
        this.suppressed = suppressed
    }

    private val eventReceiver: PlayerEventReceiver = object : PlayerEventReceiver {
        override fun onEvent(
            type: Int,
            vararg data: Any?
        ) {
            super.onEvent(type, *data)
            // 收到该事件时立即隐藏菜单
            if (type == 10048) {
                hide()
            }
        }
    }
}
