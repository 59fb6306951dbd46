package tv.danmaku.biliplayerv2.service

/**
 * Why the player state changed.
 */
enum class PlayCause {
    NORMAL,
    QUALITY_SWITCH,
    RELOAD
}
