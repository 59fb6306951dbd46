/*
 * Holds the loop and play flags; toString prints them under the EgLiveLogicData label.
 */
package com.galrator.tv.yst.ui.egLive

internal data class LoopRequestExtra(
    val loop: Boolean,
    val play: Boolean
) {
    override fun toString(): String {
        return "EgLiveLogicData(loop=$loop, play=$play)"
    }
}
