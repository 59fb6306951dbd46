package app.core

/**
 * The seek bar's mode: 0 and 1 while a key seek previews thumbnails, 2 when the bar follows the
 * player. applySeek commits the position on the bar to the player.
 */
interface PlayerMode {
    var mode: Int
        get() = 2
        set(value) {}

    fun applySeek()

    companion object {
        /** Wraps [real] so that its applySeek runs only outside the preview modes. */
        fun of(real: PlayerMode): PlayerMode = ModeDelegate(real)
    }
}
