/*
 * Single-method callback taking a Boolean success flag, registered through
 * IPlayerController.setPrepareListener.
 */
package com.galrator.tv.yst.player.base

interface VideoPrepareListener {
    fun onPrepared(success: Boolean)
}
