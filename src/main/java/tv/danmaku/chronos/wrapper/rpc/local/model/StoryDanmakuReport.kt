package tv.danmaku.chronos.wrapper.rpc.local.model

import androidx.annotation.Keep

/**
 * The overlay's request for a story danmaku's interaction state, and the answer: liked, blocked, reported.
 */
@Keep
class StoryDanmakuReport {
    @Keep
    class Param

    @Keep
    class Result {
        var liked: Boolean? = null
        var blocked: Boolean? = null
        var report: Boolean? = null
    }
}
