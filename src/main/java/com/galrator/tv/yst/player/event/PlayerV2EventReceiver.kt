/*
 * Single-method receiver for string-keyed player events, so a lambda can implement it.
 */
package com.galrator.tv.yst.player.event

fun interface PlayerV2EventReceiver {

    fun onEvent(type: String, vararg data: Any?)

}
