/*
 * Implements both the player-service lifecycle and IOpenChronos by passing every call unchanged to
 * one instance obtained from IOpenChronos.getOpenChronos() when the proxy is created. Each method
 * forwards its arguments as given and returns the delegate's result where there is one, so the
 * behaviour, threading and null handling of the parameters all come from the delegate.
 */
package com.galrator.tv.yst.video.service

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.chronos.DanmakuLotteryParam
import tv.danmaku.biliplayerv2.service.chronos.DanmakuQrParam
import tv.danmaku.biliplayerv2.service.chronos.IChronosVc
import tv.danmaku.biliplayerv2.service.chronos.IOpenChronos
import tv.danmaku.biliplayerv2.service.chronos.ShipChainParam
import tv.danmaku.biliplayerv2.service.chronos.YstChronosKeyEvent
import tv.danmaku.danmaku.external.comment.CommentItem

class OpenChronosProxy : IPlayerService, IOpenChronos {

    /**
     * Fetched once per proxy at construction; all lifecycle and danmaku calls go to this same
     * object, so it is the one bound to the container given to bindPlayerContainer.
     */
    private val openChronos: IOpenChronos = IOpenChronos.getOpenChronos()

    /**
     * The container is not stored here; only the delegate keeps it.
     */
    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        openChronos.bindPlayerContainer(playerContainer)
    }

    override fun onStart(bundle: PlayerSharingBundle?) {
        openChronos.onStart(bundle)
    }

    override fun onStop() {
        openChronos.onStop()
    }

    override fun openLotteryDanmaku(danmakuLotteryParam: DanmakuLotteryParam) {
        openChronos.openLotteryDanmaku(danmakuLotteryParam)
    }

    override fun openShareViewController(danmakuQrParam: DanmakuQrParam?, chronosVc: IChronosVc) {
        openChronos.openShareViewController(danmakuQrParam, chronosVc)
    }

    override fun addDanmaku(item: CommentItem) {
        openChronos.addDanmaku(item)
    }

    override fun addFakeDanmaku(item: CommentItem) {
        openChronos.addFakeDanmaku(item)
    }

    override fun updateRelationshipChainChanged(param: ShipChainParam) {
        openChronos.updateRelationshipChainChanged(param)
    }

    override fun reloadViewProgress() {
        openChronos.reloadViewProgress()
    }

    override fun onCommandDanmakuVisibleChange(visible: Boolean, clearDanmaku: Boolean) {
        openChronos.onCommandDanmakuVisibleChange(visible, clearDanmaku)
    }

    /**
     * The Boolean is the delegate's answer, passed straight back to the caller.
     */
    override fun dispatchRpcKeyEvent(singleClickEvent: YstChronosKeyEvent.Event, actionDown: YstChronosKeyEvent.Action, keyCode: Int): Boolean {
        return openChronos.dispatchRpcKeyEvent(singleClickEvent, actionDown, keyCode)
    }

    override fun updateCurrentWorkChanged() {
        openChronos.updateCurrentWorkChanged()
    }

    override fun isChronosInteract(): Boolean {
        return openChronos.isChronosInteract()
    }

    override fun setDanmakuVisibleByUser(visible: Boolean) {
        openChronos.setDanmakuVisibleByUser(visible)
    }

}
