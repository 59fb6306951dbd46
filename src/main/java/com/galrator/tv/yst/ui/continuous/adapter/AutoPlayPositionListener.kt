/*
 * Callback reporting an auto-play item together with its current play position.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import com.galrator.tv.yst.player.facade.data.AutoPlayDisplay

interface AutoPlayPositionListener {
    fun onPlayPositionChanged(display: AutoPlayDisplay, pos: Int)
}
