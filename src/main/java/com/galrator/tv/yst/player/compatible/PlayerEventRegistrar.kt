package com.galrator.tv.yst.player.compatible

import com.galrator.tv.yst.perf.BusinessPerfParams

/**
 * A player that moves through the episodes of its own play list when asked for the next one.
 */
interface PlayerEventRegistrar {
    /**
     * Plays the next episode; false when there is none and the caller moves on by itself.
     */
    fun playNext(perfParams: BusinessPerfParams? = null): Boolean
}
