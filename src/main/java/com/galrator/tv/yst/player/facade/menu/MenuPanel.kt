/*
 * Base class for a page in the player menu pager that binds the player menu service while its page
 * is shown and unbinds it when the page is hidden. Binding and unbinding share one client per
 * panel. The calls that reach the service do nothing while the client holds no service, because
 * getService() is null-checked. Subclasses supply the title, key handling, release and reaction to
 * selection.
 */
package com.galrator.tv.yst.player.facade.menu

import android.view.KeyEvent
import app.core.PlayerMenuService
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

/**
 * 对接PlayerContainer，页面显示时绑定菜单服务，隐藏时解绑
 *
 */
abstract class MenuPanel(val playerContainer: PlayerContainer) :
    PageViewPagerAdapter.PageItem() {

    /**
     * Bind and unbind pass this same client with the same descriptor, so onHide releases exactly
     * what onShow bound.
     */
    private val serviceClient = PlayerServiceManager.Client<PlayerMenuService>()

    override fun onHide() {
        playerContainer.playerServiceManager.unbindService(
            ServiceKeys.descriptor, serviceClient
        )
    }

    override fun onShow() {
        playerContainer.playerServiceManager.bindService(
            ServiceKeys.descriptor, serviceClient
        )
    }

    /**
     * Sends a completion event through the menu service if one is bound. It then dispatches event
     * 10048 on the player event bus, which is skipped when that bus is null.
     */
    fun notifyPlaybackChanged() {
        serviceClient.getService()?.apply {
            dispatchCompletionEvent()
        }

        val eventBus = playerContainer.videoPlayDirectorService.playerEventBus
        eventBus?.dispatchEvent(10048)
    }

    /** Closes the menu at once (the menu service's widget). */
    fun dismissMenu() {
        serviceClient.getService()?.hideWidgetDelayed(0L)
    }

    abstract val title: String

    abstract fun handleKeyEvent(event: KeyEvent): Boolean

    abstract fun release()

    abstract fun onSelected()

}
