/*
 * Enumerates axis selectors: all axes together, or X, Y or Z alone.
 */
package tv.danmaku.videoplayer.core.api.media

/**
 * 坐标轴
 */
enum class CoordinateAxis {
    AxisAll, AxisX, AxisY, AxisZ
}
