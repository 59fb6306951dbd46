/*
 * Declares what a player calls on a routed chronos component: start and stop with a shared bundle,
 * danmaku visibility and insertion, share and lottery views, relationship-chain updates and remote
 * key events. Nothing here builds an implementation; getOpenChronos returns whatever BLRouter has
 * registered under the "default" name. The nested IMainParameter is a separate callback contract
 * that the outer methods never reference.
 */
package tv.danmaku.biliplayerv2.service.chronos

import com.bilibili.lib.blrouter.BLRouter
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.danmaku.external.comment.CommentItem

interface IOpenChronos {
    fun onStart(bundle: PlayerSharingBundle?)

    fun onStop()

    fun setDanmakuVisibleByUser(visible: Boolean)

    fun addDanmaku(item: CommentItem)

    fun addFakeDanmaku(item: CommentItem)

    fun reloadViewProgress()

    fun bindPlayerContainer(playerContainer: PlayerContainer)

    fun updateCurrentWorkChanged()

    fun openShareViewController(danmakuQrParam: DanmakuQrParam?, chronosVc: IChronosVc)

    fun updateRelationshipChainChanged(param: ShipChainParam)

    fun openLotteryDanmaku(danmakuLotteryParam: DanmakuLotteryParam)

    fun onCommandDanmakuVisibleChange(visible: Boolean, clearDanmaku: Boolean)

    fun dispatchRpcKeyEvent(
        singleClickEvent: YstChronosKeyEvent.Event,
        actionDown: YstChronosKeyEvent.Action,
        keyCode: Int,
    ): Boolean

    fun isChronosInteract(): Boolean

    interface IMainParameter {
        fun setFavorete(favorite: Boolean)

        fun notShowRecList()
    }

    companion object {
        /**
         * The lookup runs again on every call, and the !! turns a missing "default" registration
         * into a NullPointerException at the caller.
         */
        fun getOpenChronos(): IOpenChronos {
            return BLRouter.get(IOpenChronos::class.java, "default")!!
        }
    }
}
