package tv.danmaku.biliplayerv2

/**
 * How the player sits on the screen: in a thumbnail (card, list) or in full screen.
 */
enum class ScreenModeType {
    THUMB,
    LANDSCAPE_FULLSCREEN,
    VERTICAL_FULLSCREEN
}
