package com.vallevan.cts

/**
 * The page that PlayerEventHandleDelegate hands the player's events to.
 */
interface IEventHandle {
    fun deleteCurrentAndPlayNext()
}
