package tv.danmaku.chronos.wrapper.rpc.local.model

import androidx.annotation.Keep

/**
 * The player's control bar state, asked of the overlay and answered by it.
 */
@Keep
class ControlBarState {
    @Keep
    class Param

    @Keep
    class Result
}
