package app.core

class ModeDelegate(private val real: PlayerMode) : PlayerMode {
    /**
     * With the default of 2, applySeek reaches the wrapped instance until the mode is set to 0 or 1.
     */
    override var mode: Int = 2

    // Modes 0 and 1 keep the seek from reaching the wrapped instance.
    override fun applySeek() {
        if (mode == 1 || mode == 0) return
        real.applySeek()
    }
}
