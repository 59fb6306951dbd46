/*
 * Lifecycle callbacks for a player controller, each with an empty default, so implementers
 * override only the ones they need.
 */
package com.galrator.tv.yst.player.facade

import com.galrator.tv.yst.player.base.IPlayerController

interface INormalPlayerObserver {

    fun onPlayerCreate(player: IPlayerController) {}

    fun onPlayerDestroy(player: IPlayerController) {}

    fun onReady(player: IPlayerController) {}
}
