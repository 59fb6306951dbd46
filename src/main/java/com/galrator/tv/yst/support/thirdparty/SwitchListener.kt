package com.galrator.tv.yst.support.thirdparty

/**
 * Voice commands that switch to the next or previous item of the playing list.
 */
interface SwitchListener {
    fun playNext()

    fun playPrev()
}
