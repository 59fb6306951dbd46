/*
 * Callback contract receiving an event type and any non-null arguments.
 */
package com.galrator.tv.yst.player.compatible

interface OnPlayerExtraEventListener {
    fun onEvent(eventType: Int, vararg args: Any)
}
