package app.core

/**
 * One comment of the lite danmaku engine: its text, colour and mode (1 and 6 scroll, 4 and 5 hover:
 * the rasterizer's index) and the time in ms at which it is due on the danmaku clock.
 */
class DanmakuInfo(val id: Int, val text: String, var time: Float, val index: Int, val color: Int) {
    /** A streamed comment is due when it is offered plus a short delay: the time it appears at. */
    var appearTime: Float
        get() = time
        set(value) {
            time = value
        }
}
