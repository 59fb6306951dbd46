package app.core

/**
 * All times are in milliseconds; a new instance defaults to UGC and zero.
 */
class PlaybackTiming(
    /**内容类型 */
    var scheme: ContentType = ContentType.UGC,
    var startMs: Long = 0L,
    var endMs: Long = 0L,
    /**缓冲总时长 ms */
    var bufferedMs: Long = 0L,
    /**播放时长 ms */
    var playedMs: Long = 0L
)
