/*
 * A do-nothing ISecondaryController around an IVideoPrimary. It is never in second-play mode,
 * never reports a last episode, and continuous or previous play always returns false. It preloads
 * nothing and leaves binding and lifecycle calls empty. Its only state is the player, which
 * setPlayer or onVideoStart sets and onActResult passes with the primary to ActivityResultHandler.
 */
package com.galrator.tv.yst.player.secondary

import android.content.Intent
import com.galrator.tv.yst.api.AutoPlayCard
import com.galrator.tv.yst.perf.BusinessPerfParams
import com.galrator.tv.yst.perf.IPlayerStyleController
import com.galrator.tv.yst.player.compatible.PlayerKeyEventDelegate
import com.galrator.tv.yst.player.facade.ICompatiblePlayer

class EmptySecondaryController(private val videoPrimary: IVideoPrimary) : ISecondaryController {

    override val isSecondPlayMode: Boolean
        get() = false

    /**
     * This is null until setPlayer or onVideoStart runs. A result that arrives earlier still
     * replays where a code calls for it, but at progress 0, and the player calls are skipped.
     */
    private var player: ICompatiblePlayer? = null

    override fun setPlayer(player: ICompatiblePlayer?) {
        this.player = player
    }

    override fun onDestroy() = Unit

    override fun isLastEp(epId: Long?, cid: Long?): Boolean = false

    /**
     * Always true, whatever the state.
     */
    override fun onBackFullScreen(): Boolean = true

    override fun onActResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        ActivityResultHandler.handleActivityResult(player, videoPrimary, requestCode, resultCode, data)

    override fun onContinuousPlay(perfParams: BusinessPerfParams?, controller: IPlayerStyleController?) = false

    override fun onPlayPrev(perfParams: BusinessPerfParams?, controller: IPlayerStyleController?) = false

    override fun setIsRecommendVideo(display: Boolean) = Unit

    override fun recoverPrimary() = Unit

    override fun onUpperJumpClick() {
        super.onUpperJumpClick()
    }

    override fun onPreloadVideo(): AutoPlayCard? = null

    override fun retryRequestViewIfNeeded() = Unit

    override fun enterSecondaryAndPlayNext() = Unit

    override fun bind(keyEventDelegate: PlayerKeyEventDelegate) = Unit

    override fun unbind() = Unit

    override fun onPlayerSpmid(): String? = null

    override fun onVideoStart(player: ICompatiblePlayer?) {
        this.player = player
    }
}
