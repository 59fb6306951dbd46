/*
 * Integer quality levels for live streams. The values are not declared in numeric order.
 */
package tv.danmaku.videoplayer.core.api

object LiveQuality {

    const val QUALITY_1080P = 250

    const val QUALITY_4K = 20000

    const val QUALITY_PRO = 10000

    const val QUALITY_720P = 150

    const val QUALITY_BLUERAY = 400
}
