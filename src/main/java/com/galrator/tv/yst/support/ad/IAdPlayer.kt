package com.galrator.tv.yst.support.ad

import android.app.Activity
import com.galrator.tv.yst.api.SplashAd
import com.galrator.tv.yst.player.facade.ICompatiblePlayer

/**
 * Plays a splash ad's video and tells the listeners how it goes.
 */
interface IAdPlayer {
    fun getPlayer(): ICompatiblePlayer?

    fun playVideo(splashAd: SplashAd, activity: Activity?)

    fun release(isCompleted: Boolean)

    fun addEventListener(listener: PlayEventListener)

    fun removeEventListener(listener: PlayEventListener)
}
