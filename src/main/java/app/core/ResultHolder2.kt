package app.core

/**
 * Exposes a PlaybackReport through the result property.
 */
interface ResultHolder2 {
    val result: PlaybackReport
}
