/*
 * Contract for the controller that runs beside the primary video. It gets the player through
 * setPlayer or onVideoStart and answers back, activity-result, continuous-play and previous-play
 * events with a Boolean. It also supplies a preloaded card and an spmid, and it is bound to and
 * unbound from a key event delegate.
 */
package com.galrator.tv.yst.player.secondary

import android.content.Intent
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.perf.IPlayerStyleController
import com.galrator.tv.yst.player.compatible.PlayerKeyEventDelegate
import com.galrator.tv.yst.player.facade.ICompatiblePlayer

interface ISecondaryController {
    val isSecondPlayMode: Boolean

    fun isLastEp(epId: Long?, cid: Long?): Boolean

    fun enterSecondaryAndPlayNext()

    fun setIsRecommendVideo(display: Boolean)

    fun onBackFullScreen(): Boolean

    fun onActResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    /**
     * Both play methods default the style controller to null, so callers may leave it out.
     */
    fun onContinuousPlay(perfParams: BusinessPerfParams?, controller: IPlayerStyleController? = null): Boolean

    fun onPlayPrev(perfParams: BusinessPerfParams?, controller: IPlayerStyleController? = null): Boolean

    /**
     * 视频上的up主头像点击事件。做一些事儿，比如跳转之类
     */
    fun onUpperJumpClick() {}

    fun onPreloadVideo(): AutoPlayCard?

    fun retryRequestViewIfNeeded()

    fun setPlayer(player: ICompatiblePlayer?)

    fun onVideoStart(player: ICompatiblePlayer?) {}

    fun recoverPrimary()

    fun onDestroy()

    fun bind(keyEventDelegate: PlayerKeyEventDelegate)

    fun unbind()
    fun onPlayerSpmid(): String?
}
