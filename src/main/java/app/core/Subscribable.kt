package app.core

interface Subscribable {
    fun addListener(state: Playback.PlaybackState)
}
