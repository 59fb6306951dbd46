/*
 * Snapshots a ReporterDataManager into a flat object of report fields, turning flags and state
 * codes into fixed strings and 0/1 ints. create reads each value once and replaces null ids and
 * spmids with 0 or an empty string, and a null quality with -1. The two helpers choose the
 * screen-mode and playback labels.
 */
package app.core

import tv.danmaku.biliplayerv2.ScreenModeType
import tv.danmaku.biliplayerv2.service.report.ReporterDataManager

class PlaybackReport {

    companion object {
        @JvmStatic
        fun create(r: ReporterDataManager): PlaybackReport {
            val gg = PlaybackReport()
            gg.foregroundState = (if (r.isAppForeground) "foreground" else "background")

            gg.fromSpmid = (r.fromSpmid ?: "")

            gg.spmid = (r.spmid ?: "")

            gg.screenMode = (screenModeName(r))

            gg.avid = (r.avid ?: 0L)

            gg.cid = (r.cid ?: 0L)

            gg.playbackState = (playState(r))

            gg.progress = r.progress.toLong()

            gg.playerSpeed = r.playerSpeed

            // -1 keeps an unknown quality apart from the field default of 0.
            gg.quality = (r.quality ?: -1)

            gg.danmakuShown = (if (r.danmakuShown) 1 else 0)

            gg.playerActive = (if (r.isPlayerActive) 1 else 0)

            return gg
        }

        //---------------------------------------------------------------------
        // 数据获取的核心 逻辑
        //---------------------------------------------------------------------
        @JvmStatic
        private fun screenModeName(r: ReporterDataManager): String = when {
            // Inline and mini-window take priority over screenModeType; any other mode type yields
            // an empty string.
            r.isInline -> "inline"
            r.isMiniWindow -> "mini_screen"
            else -> when (r.screenModeType) {
                // Half-screen is split by orientation, so isVertical gives portrait_half_screen.
                ScreenModeType.THUMB -> if (r.isVertical) "portrait_half_screen" else "landscape_half_screen"
                ScreenModeType.LANDSCAPE_FULLSCREEN -> "landscape_full_screen"
                ScreenModeType.VERTICAL_FULLSCREEN -> "portrait_full_screen"
                else -> ""
            }
        }

        @JvmStatic
        fun playState(r: ReporterDataManager): String = when {
            // Buffering wins over playerState; codes 2, 3 and 5 map to paused, 4 to playing, and
            // any other code to stopped.
            r.isBuffering -> "buffering"
            // 播放器状态码
            else -> when (r.playerState) {
                2, 3, 5 -> "paused"
                4 -> "playing"
                else -> "stopped"
            }
        }
    }

    // 以下只是数据结构, 不管内容
    var avid: Long = 0
    var cid: Long = 0
    var progress: Long = 0
    var playerSpeed: Float = 0f
    var quality: Int = 0
    var danmakuShown: Int = 0
    var playerActive: Int = 0
    var foregroundState: String = ""
    var fromSpmid: String = ""
    var spmid: String = ""
    var screenMode: String = ""
    var playbackState: String = ""
}
