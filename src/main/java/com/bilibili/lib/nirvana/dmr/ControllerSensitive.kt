package com.bilibili.lib.nirvana.dmr

/**
 * A renderer service that drives the projection player: the renderer hands it the player's
 * controller when one binds, and takes it back when the player goes.
 */
interface ControllerSensitive {
    fun onBindController(controller: IProjectionPlayerController)

    fun onUnbindController()
}
