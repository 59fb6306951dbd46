package tv.danmaku.chronos.wrapper

import androidx.annotation.Keep

/**
 * The interactive overlay's service: the watch points of the progress bar's thumbnails, each from its start (ms).
 */
class ChronosServiceImpl {
    @Keep
    class ThumbnailInfo {
        @Keep
        class WatchPoint {
            var from: Long = 0L
        }
    }
}
