/*
 * Reports a back press as handled when there is no player or the player consumes it.
 */
package com.galrator.tv.yst.player.utils

import com.galrator.tv.yst.player.facade.ICompatiblePlayer

class BackPressHelper {
    companion object {

    }

    fun handleBackPress(player: ICompatiblePlayer?): Boolean {
        return !(player != null && !player.onBackPressed())
    }
}
