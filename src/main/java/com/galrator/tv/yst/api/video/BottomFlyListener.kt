/*
 * Receives text dispatched by BottomFlyEvent; the default body does nothing.
 */
package com.galrator.tv.yst.api.video

interface BottomFlyListener {
    fun isInTopChange(text: String?) {

    }
}
