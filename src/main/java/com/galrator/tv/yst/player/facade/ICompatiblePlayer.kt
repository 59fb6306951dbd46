/*
 * Player facade that adds starting play, projection and replay from an ACompatibleParam to the
 * playback controls of IPlayerChoiceStrategy.
 */
package com.galrator.tv.yst.player.facade

import android.content.Context
import com.bilibili.lib.blrouter.BLRouter
import com.galrator.tv.yst.api.remote.ProjectionBody
import com.galrator.tv.yst.api.video.PlayerExtraInfoParam
import tv.danmaku.biliplayerv2.service.IRenderStartObserver

interface ICompatiblePlayer : IPlayerChoiceStrategy {

    /**
     * The block has the player as its receiver, so it can call setters such as setStartPlay
     * directly.
     */
    fun buildParams(action: ICompatiblePlayer.() -> Unit)

    fun goPlay(param: ACompatibleParam)

    fun goProjection(context: Context, param: ACompatibleParam, body: ProjectionBody)

    fun replay(param: ACompatibleParam)

    fun getPlayerContext(): Context?

    fun show4kWidget(index: Int)

    fun addRenderStartObserver(observer: IRenderStartObserver)

    fun canStartPlay(): Boolean

    fun setStartPlay(play: Boolean)

    fun setIsRecommendVideo(display: Boolean)

    fun getExtraInfoParam(): PlayerExtraInfoParam?

    fun changeQuality(index: Int)

    companion object {
        fun create(): ICompatiblePlayer {
            // Looks up the implementation registered under the name "default"; the !! throws
            // NullPointerException when none is registered.
            return BLRouter.get(ICompatiblePlayer::class.java, "default")!!
        }
    }

}
