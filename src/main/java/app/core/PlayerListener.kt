/*
 * Callback interface that a player-side component implements to receive lifecycle events, layout
 * and visibility changes, account and relationship updates, danmaku and command data, progress
 * reports and key events from the host player.
 */
package app.core

import android.graphics.Rect
import com.fenrafen.bilibili.tv.interfaces.dm.v1.CommandDm
import com.fenrafen.bilibili.tv.interfaces.dm.v1.TvViewProgressReply
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.WindowInset
import tv.danmaku.biliplayerv2.service.chronos.DanmakuLotteryParam
import tv.danmaku.biliplayerv2.service.chronos.DanmakuQrParam
import tv.danmaku.biliplayerv2.service.chronos.IChronosVc
import tv.danmaku.biliplayerv2.service.chronos.ShipChainParam
import tv.danmaku.biliplayerv2.service.chronos.YstChronosKeyEvent
import tv.danmaku.chronos.wrapper.rpc.local.model.ControlBarState
import tv.danmaku.chronos.wrapper.rpc.local.model.Gestures
import tv.danmaku.chronos.wrapper.rpc.remote.model.AccountStateParam
import tv.danmaku.danmaku.external.DanmakuParams
import tv.danmaku.danmaku.external.comment.CommentItem

interface PlayerListener {
    fun attachContainer(container: PlayerContainer)
    fun onStart()
    fun onStop()
    fun onResume()
    fun setViewport(viewport: Rect)
    fun setOpacity(opacity: Int)
    fun setDanmakuVisible(visible:Boolean)
    fun setInteractionEnabled(enabled: Boolean)
    fun onWindowInsetChanged(inset: WindowInset)
    fun updateAccountState(param: AccountStateParam)
    /**
     * Implementations must accept a null callback, in which case no result can be delivered.
     */
    fun requestControlBarState(param: ControlBarState.Param, callback: ((ControlBarState.Result) -> Unit)?)
    fun updateRelationshipChainChanged(param: ShipChainParam)
    fun onCommandDanmakuVisibleChange(state: Boolean, changeFromBLPlugin: Boolean)
    fun openLotteryDanmaku(param: DanmakuLotteryParam)
    fun openShareViewController(param: DanmakuQrParam?, vc: IChronosVc)
    /**
     * The list may be null, so implementations must handle that case as well as an empty list.
     */
    fun updateCommands(commands: List<CommandDm>?)
    /**
     * Apart from getSessionKey, this is the only method here that returns a value to the caller.
     */
    fun dispatchRpcKeyEvent(
        event: YstChronosKeyEvent.Event,
        action: YstChronosKeyEvent.Action,
        metaState: Int
    ): Boolean
    fun setGestures(gestures: Gestures)
    /**
     * force defaults to false, so Kotlin callers may leave it out, but Java callers must pass it
     * because the interface declares no overloads.
     */
    fun updateDanmakuParam(params: DanmakuParams, force: Boolean = false)
    fun updateProgress(
        report: TvViewProgressReply?,
        currentPosition: Long,
        position: Long,
        isFinished: Boolean
    )
    fun addDanmaku(item: CommentItem)
    fun addFakeDanmaku(item: CommentItem)
    fun setTitle(title: String)
    fun updateProperty(key: String, value: String)
    /**
     * May return null, so callers must handle a missing key.
     */
    fun getSessionKey(): String?
}
