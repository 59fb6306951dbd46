package com.galrator.tv.yst.player.base

/**
 * Told before the player moves to another item of the playlist.
 */
interface ItemWillChangeListener {
    fun onItemWillChange()
}
