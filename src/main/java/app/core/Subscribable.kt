/*
 * Declares one method, addListener, that takes a player playback state.
 */
package app.core

interface Subscribable {
    fun addListener(state: PlayerStateService.PlaybackState)
}
