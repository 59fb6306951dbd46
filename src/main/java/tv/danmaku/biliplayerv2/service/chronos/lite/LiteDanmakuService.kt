/*
 * Implements the lite danmaku contract purely by forwarding. Each override passes its arguments
 * unchanged to one delegate and returns that delegate's result. This includes the player-service
 * lifecycle methods serviceConfig, onCollectSharedParams, onStart, onStop, onPlayerReset and
 * bindPlayerContainer. The delegate is fetched once, when the object is built, so all display
 * state, observer lists and lifecycle rules live in that routed implementation. This class adds no
 * checks, ordering or state of its own, so any call order the delegate needs must be kept by
 * callers of this class.
 */
package tv.danmaku.biliplayerv2.service.chronos.lite

import android.os.Bundle
import android.widget.FrameLayout
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmViewReply
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.DanmakuVisibleObserver
import tv.danmaku.biliplayerv2.service.IDanmakuParamsChangeObserver
import tv.danmaku.biliplayerv2.service.IDanmakuSettingsChangedObserver
import tv.danmaku.biliplayerv2.service.PlayerServiceManager

class LiteDanmakuService : IOpenLiteDanmakuService {
    /**
     * Set once and never reassigned, so a BLRouter registration that changes after construction is
     * not picked up by this instance.
     */
    private val delegate: IOpenLiteDanmakuService

    /**
     * Construction throws NullPointerException when BLRouter has no "default" implementation,
     * because the companion getter applies !! to the lookup result.
     */
    init {
        delegate = IOpenLiteDanmakuService.openLiteDanmakuService
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return delegate.serviceConfig()
    }

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        delegate.onCollectSharedParams(bundle)
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        delegate.onStart(bundle)
    }

    override fun onStop() {
        delegate.onStop()
    }

    override fun onPlayerReset() {
        delegate.onPlayerReset()
    }

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        delegate.bindPlayerContainer(playerContainer)
    }

    override fun setup(reply: DmViewReply?) {
        delegate.setup(reply)
    }

    override fun attachContainer(container: FrameLayout) {
        delegate.attachContainer(container)
    }

    /**
     * An override cannot restate a default value, so show() and hide() called without arguments
     * still pass true, taken from the interface declaration.
     */
    override fun show(fromUser: Boolean) {
        delegate.show(fromUser)
    }

    override fun hide(fromUser: Boolean) {
        delegate.hide(fromUser)
    }

    override fun isDanmakuShow(): Boolean {
        return delegate.isDanmakuShow()
    }

    override fun interactDanmakuClosed(): Boolean {
        return delegate.interactDanmakuClosed()
    }

    override fun appendDanmaku(
        content: String,
        currentTimeMillis: Long,
        color: Int,
        msgId: String,
        danmakuType: Int
    ) {
        delegate.appendDanmaku(content, currentTimeMillis, color, msgId, danmakuType)
    }

    override fun injectDanmakuParams(params: Bundle) {
        delegate.injectDanmakuParams(params)
    }

    /**
     * The observer list lives in the delegate, so an observer added here is removed only by
     * calling unregisterDanmakuVisibleObserver on this object or directly on the same delegate.
     */
    override fun registerDanmakuVisibleObserver(observer: DanmakuVisibleObserver) {
        delegate.registerDanmakuVisibleObserver(observer)
    }

    override fun unregisterDanmakuVisibleObserver(observer: DanmakuVisibleObserver) {
        delegate.unregisterDanmakuVisibleObserver(observer)
    }

    override fun reloadDmViewReply() {
        delegate.reloadDmViewReply()
    }

    override fun addDanmakuParamsChangedObserver(observer: IDanmakuParamsChangeObserver) {
        delegate.addDanmakuParamsChangedObserver(observer)
    }

    override fun removeDanmakuParamsChangedObserver(observer: IDanmakuParamsChangeObserver) {
        delegate.removeDanmakuParamsChangedObserver(observer)
    }

    override fun addDanmakuSettingsChangedObserver(observer: IDanmakuSettingsChangedObserver) {
        delegate.addDanmakuSettingsChangedObserver(observer)
    }

    override fun removeDanmakuSettingsChangedObserver(observer: IDanmakuSettingsChangedObserver) {
        delegate.removeDanmakuSettingsChangedObserver(observer)
    }
}
