package tv.danmaku.biliplayerv2

/**
 * The layouts the control container switches between.
 */
enum class ControlContainerType {
    INITIAL,
    HALF_SCREEN,
    LANDSCAPE_FULLSCREEN,
    VERTICAL_FULLSCREEN,
    FLOAT_SCREEN
}
