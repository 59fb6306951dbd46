/*
 * Forwards most UniteControlService calls to one of two lazily created service clients. The client
 * is picked on each call by the container config's isDecouplingPlayer flag. bindPlayerContainer
 * has to run first: it stores the container and binds either DecouplingPlayerControlService or
 * UniteControlPresenter through the container's service manager, and onStop unbinds the one
 * matching the flag. Until a service is present, forwarded actions do nothing, Boolean queries
 * return false and widget getters return null. changeState, shouldExitDirectly and
 * onGuideDataChanged add bar control for the decoupled player on top of the interface.
 */
package com.galrator.tv.yst.video.unite.decoupling

import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.api.video.PageListShowingListener
import com.galrator.tv.yst.video.unite.PlayerUniteControlWidget
import com.galrator.tv.yst.video.unite.PlayerUniteTopFunctionWidget
import com.galrator.tv.yst.video.unite.UniteControlPresenter
import com.galrator.tv.yst.video.unite.UniteControlService
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

//根据是否为剥离播放器，将接口分发到对应的服务实例
class PlayerControlServiceDispatcher: UniteControlService, PageListShowingListener {

    /**
     * These clients go to bindService and unbindService. activeService later reads the service
     * held by whichever client matches the current flag.
     */
    private val legacyClient: PlayerServiceManager.Client<UniteControlPresenter> by lazy { PlayerServiceManager.Client() }
    private val decouplingClient: PlayerServiceManager.Client<DecouplingPlayerControlService> by lazy { PlayerServiceManager.Client() }
    // 此处会在bindPlayerContainer中初始化
    private var playerContainer: PlayerContainer? = null


    //是否属于剥离播放器
    private fun isDecouplingPlayer(): Boolean {
        // A missing container, params or config counts as the legacy player, because null never
        // equals true.
        return playerContainer?.playerParams?.config?.isDecouplingPlayer == true
    }

    /**
     * The flag is read on every call instead of being stored at bind time, so each forward uses
     * the config as it is at that moment.
     */
    private fun activeService(): UniteControlService? = if (isDecouplingPlayer())
        decouplingClient.service
    else
        legacyClient.service

    /**
     * Forwards that return Unit use ?: Unit so a missing service still yields a value. Boolean
     * queries fall back to false.
     */
    override fun hideFloatWidget() = activeService()?.hideFloatWidget() ?: Unit

    override fun showMoreMenu() = activeService()?.showMoreMenu() ?: Unit


    override fun isAnyWidgetShowing() = activeService()?.isAnyWidgetShowing() ?: false

    /**
     * Both super-interfaces are listed, so the call must be qualified. It runs
     * PageListShowingListener's default, not the active service.
     */
    override fun isInTopChange(topShowing: Boolean) {
        super<PageListShowingListener>.isInTopChange(topShowing)
    }

    override fun showTopMenu() = activeService()?.showTopMenu() ?: Unit

    override fun hideTopMenu() = activeService()?.hideTopMenu() ?: Unit

    override fun hideTipWidget(delay: Long) = activeService()?.hideTipWidget(delay) ?: Unit

    override val controlWidget: PlayerUniteControlWidget?
        get() = activeService()?.controlWidget

    override val topWidget: PlayerUniteControlWidget?
        get() = activeService()?.topWidget

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super<UniteControlService>.onCollectSharedParams(bundle)
    }

    override fun onStart(sharing: PlayerSharingBundle?) {

    }

    override fun onPlayerReset() {
        super<UniteControlService>.onPlayerReset()
    }

    /**
     * The descriptor and client chosen here are the ones bindPlayerContainer chose, as long as the
     * flag reads the same. With no stored container, nothing is unbound.
     */
    override fun onStop() {
        if (isDecouplingPlayer()) {
            val container: PlayerContainer? = playerContainer
            container?.playerServiceManager?.unbindService(PlayerServiceManager.ServiceDescriptor.obtain(DecouplingPlayerControlService::class.java), decouplingClient)
        } else {
            val container: PlayerContainer? = playerContainer
            container?.playerServiceManager?.unbindService(
                PlayerServiceManager.ServiceDescriptor.obtain(
                    UniteControlPresenter::class.java
                ), legacyClient
            )
        }
    }

    override fun bindControlWidget(controlWidget: PlayerUniteControlWidget) {
        activeService()?.bindControlWidget(controlWidget)
    }

    override fun setPlayerParams(topFunctionWidget: PlayerUniteTopFunctionWidget?) {
        activeService()?.setPlayerParams(topFunctionWidget)
    }

    override fun refreshWidgets() = activeService()?.refreshWidgets() ?: Unit
    override fun resetWidgets() = activeService()?.resetWidgets() ?: Unit

    override fun setPanelVisible(panelVisible: Boolean) {
        activeService()?.setPanelVisible(panelVisible)
    }

    override fun showPauseWidget() = activeService()?.showPauseWidget() ?: Unit

    override fun hideMoreTipWidget(delay: Long) = activeService()?.hideMoreTipWidget(delay) ?: false

    override fun hideCommonTipWidget(delay: Long) = activeService()?.hideCommonTipWidget(delay) ?: false

    override fun hideUnitKeyTipWidget(delay: Long) = activeService()?.hideUnitKeyTipWidget(delay) ?: false

    override fun showUnitKeyTipWidget(delay: Long) = activeService()?.showUnitKeyTipWidget(delay) ?: Unit

    override fun isControlVisible() = activeService()?.isControlVisible() ?: false

    /**
     * The container has to be assigned before isDecouplingPlayer runs, because that check reads
     * it.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
        if (isDecouplingPlayer()) {
            playerContainer.playerServiceManager.bindService(PlayerServiceManager.ServiceDescriptor.obtain(DecouplingPlayerControlService::class.java), decouplingClient)
        } else {
            playerContainer.playerServiceManager.bindService(
                PlayerServiceManager.ServiceDescriptor.obtain(
                    UniteControlPresenter::class.java
                ), legacyClient
            )
        }
    }

    override fun showTipWidget(type: Int, delay: Long) = activeService()?.showTipWidget(type,delay) ?: Unit

    override fun refreshTopMenu() = activeService()?.refreshTopMenu() ?: Unit

    override fun syncQuickBtn(isShow: Boolean) = activeService()?.syncQuickBtn(isShow) ?: Unit

    override fun refreshScore(item: AutoPlayCard?) = activeService()?.refreshScore(item) ?: Unit


    // 点赞功能
    override fun setLikeState(isLiked: Boolean) = activeService()?.setLikeState(isLiked) ?: Unit
    // 投币功能
    override fun setCoinState(isThrownCoin: Boolean) = activeService()?.setCoinState(isThrownCoin) ?: Unit
    // 收藏功能
    override fun setFavoriteState(isCollected: Boolean) = activeService()?.setFavoriteState(isCollected) ?: Unit

    override fun hideAllWidgets() = activeService()?.hideAllWidgets() ?: Unit

    /**
     * The interface default is used here, not the active service's config.
     */
    override fun serviceConfig(): PlayerServiceManager.ServiceConfig = super<UniteControlService>.serviceConfig()

    override fun hideMarketingWidget(delay: Long)= activeService()?.hideMarketingWidget(delay) ?: false

    /**
     * Sets the decoupling bar's panel state: 0 hides it (exit), 1 shows the title only, 2 the title and
     * the panel. delay is how long before the shown panel hides again (negative: no hide is scheduled).
     */
    fun changeState(state: Int, delay: Long) {
        // The unite bar keeps the back press's window (1) as its first exit state: its bottom list shows, focused.
        val widget = controlWidget as? PlayerControlWidget ?: return controlWidget?.changeShowExitState(if (state == 1) 1 else 0) ?: Unit
        // Trace: changeState(2, 3000) shows panel 2 and hides it after 3000; changeState(1, -1)
        // shows panel 1 and schedules no hide; changeState(0, x) hides at once and ignores x. If
        // the widget is not a PlayerControlWidget, the line above instead calls
        // changeShowExitState with 1 for state 1 and 0 for any other state.
        if (state == 0) {
            widget.hidePanel(0)
            return
        }
        widget.showPanel(state, false)
        if (delay >= 0) {
            widget.hidePanel(delay)
        }
    }

    /** A back press leaves at once while the bar shows its exit state (the end-of-item prompt). */
    fun shouldExitDirectly(): Boolean = controlWidget?.isShowingExit() == true

    /** The guide data (VIP guide, pop, guide text) of the current card changed: the bar redraws. */
    fun onGuideDataChanged() = activeService()?.refreshWidgets() ?: Unit

}
