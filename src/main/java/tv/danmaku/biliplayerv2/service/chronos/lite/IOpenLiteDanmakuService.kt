/*
 * Adds a lite danmaku layer to the player-service contract. setup takes a DmViewReply,
 * attachContainer supplies the FrameLayout to draw into, and show and hide switch display. Three
 * observer pairs report visibility, parameter and settings changes. Each add or register call has
 * a matching remove or unregister call that callers make when finished.
 */
package tv.danmaku.biliplayerv2.service.chronos.lite

import android.os.Bundle
import android.widget.FrameLayout
import com.fenrafen.bilibili.tv.interfaces.dm.v1.DmViewReply
import com.bilibili.lib.blrouter.BLRouter
import tv.danmaku.biliplayerv2.service.DanmakuVisibleObserver
import tv.danmaku.biliplayerv2.service.IDanmakuParamsChangeObserver
import tv.danmaku.biliplayerv2.service.IDanmakuSettingsChangedObserver
import tv.danmaku.biliplayerv2.service.IPlayerService

interface IOpenLiteDanmakuService : IPlayerService {
    fun setup(reply: DmViewReply?)

    fun attachContainer(container: FrameLayout)

    /**
     * 弹幕开
     */
    fun show(fromUser: Boolean = true)

    /**
     * 弹幕关
     */
    fun hide(fromUser: Boolean = true)

    fun isDanmakuShow(): Boolean

    fun interactDanmakuClosed(): Boolean

    fun appendDanmaku(
        content: String,
        currentTimeMillis: Long,
        color: Int,
        msgId: String,
        danmakuType: Int
    )

    fun injectDanmakuParams(params: Bundle)

    fun registerDanmakuVisibleObserver(observer: DanmakuVisibleObserver)

    fun unregisterDanmakuVisibleObserver(observer: DanmakuVisibleObserver)

    fun reloadDmViewReply()

    fun addDanmakuParamsChangedObserver(observer: IDanmakuParamsChangeObserver)

    fun removeDanmakuParamsChangedObserver(observer: IDanmakuParamsChangeObserver)

    fun addDanmakuSettingsChangedObserver(observer: IDanmakuSettingsChangedObserver)

    fun removeDanmakuSettingsChangedObserver(observer: IDanmakuSettingsChangedObserver)

    /**
     * The getter repeats the BLRouter lookup on each access instead of caching it, and !! makes a
     * missing "default" registration throw NullPointerException.
     */
    companion object ServiceLocator {
        val openLiteDanmakuService: IOpenLiteDanmakuService
            get() = BLRouter.get(IOpenLiteDanmakuService::class.java, "default")!!
    }
}
