package com.galrator.tv.yst.support.ad

import com.galrator.tv.yst.player.facade.ICompatiblePlayer

/**
 * What an ad player reports of its video: prepared (with the player), completed, failed.
 */
interface PlayEventListener {
    fun onVideoPrepared(videoPlayer: ICompatiblePlayer)

    fun onVideoCompleted()

    fun onVideoError()
}
