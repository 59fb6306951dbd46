package tv.danmaku.biliplayerv2.service

/**
 * Insets of the host window in pixels.
 */
data class WindowInset(
    var leftPadding: Int = 0,
    var topPadding: Int = 0,
    var rightPadding: Int = 0,
    var bottomPadding: Int = 0
)
