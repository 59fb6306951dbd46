/*
 * Callback for when an auto-play item is shown and when playback stops.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay

interface AutoPlayDisplayListener {
    fun onAutoPlayDisplayed(display: AutoPlayDisplay)

    fun onPlayStopped()
}
