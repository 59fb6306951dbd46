/*
 * Screen orientations, each carrying its rotation in degrees.
 */
package tv.danmaku.videoplayer.core.api.media

enum class ScreenOrientation(val degree: Int) {
    Up(0),
    Down(180),
    Left(90),
    Right(270)
}
