/*
 * Reasons a playback start can have: a normal play, a quality or line switch, a retry, or an auto
 * resume.
 */
package tv.danmaku.videoplayer.core.api

enum class PlayFrom {
    FROM_NORMAL_PLAY,
    FROM_SWITCH_QUALITY,
    FROM_SWITCH_LINE,
    FROM_RETRY,
    FROM_AUTO_RESUME
}
