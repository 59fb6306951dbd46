/*
 * Data model for danmaku display settings: an empty Param type, a Result of nullable settings, and
 * nested SubtitleConfig and VisibleRect groups. The companion's build takes player, subtitle and
 * display state and returns a Result. @Keep on each class retains it and its members through code
 * shrinking.
 */
package tv.danmaku.chronos.wrapper.rpc.local.model

import android.content.Context
import android.graphics.Rect
import androidx.annotation.Keep
import com.fenrafen.bilibili.tv.interfaces.dm.v1.SubtitleItem
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.utils.PlayerCloudConfig
import tv.danmaku.danmaku.external.DanmakuParams

@Keep
class DanmakuConfig {
    /**
     * Carries no fields; it exists only as a named, kept type.
     */
    @Keep
    class Param

    /**
     * Every setting starts as null, so readers must treat any field as possibly absent.
     */
    @Keep
    class Result {
        var work_id: String? = null
        var video_id: String? = null
        var transparency: Number? = null
        var scale: Number? = null
        var screen_occupancy: Number? = null
        var overlap: Boolean? = null
        var duration: Number? = null
        var mask_enabled: Boolean? = null
        var common_danmaku_interaction: Boolean? = null
        var common_danmaku_monospaced: Boolean? = null
        var subtitle_config: SubtitleConfig? = null
        var visible_rect: VisibleRect? = null
        /**
         * Prints only bottom_margin, language and enable_edit from the subtitle config, omitting
         * draggable and secondary_language. The arrays are joined with ", " inside braces, so an
         * origin of [1.0, 2.0] prints as {1.0, 2.0}, and a missing rect prints null.
         */
        override fun toString(): String {
            return "{work_id: ${work_id}, video_id: ${video_id}, " +
                    "transparency: $transparency, scale: $scale, " +
                    "screen_occupancy: $screen_occupancy, overlap: $overlap, " +
                    "duration: $duration, mask_enabled: $mask_enabled, " +
                    "common_danmaku_interaction: $common_danmaku_interaction, " +
                    "common_danmaku_monospaced: $common_danmaku_monospaced, " +
                    "bottom_margin: ${subtitle_config?.bottom_margin}, " +
                    "language: ${subtitle_config?.language}, " +
                    "enable_edit: ${subtitle_config?.enable_edit} " +
                    "origin: ${visible_rect?.origin?.joinToString(
                        prefix = "{", postfix = "}")}, " +
                    "size: ${visible_rect?.size?.joinToString(
                        prefix = "{", postfix = "}")}"
        }
    }

    @Keep
    class SubtitleConfig {
        var bottom_margin: Float? = null
        var language: String? = null
        var draggable: Boolean? = null
        var enable_edit: Boolean? = null
        var secondary_language: String? = null
    }

    @Keep
    class VisibleRect {
        /**
         * Origin holds floats while size holds integers.
         */
        var origin: FloatArray? = null
        var size: IntArray? = null
    }

    companion object {
        fun build(
            danmakuParams: DanmakuParams?,
            displayParams: Video.DisplayParams?,
            subtitle: SubtitleItem?,
            isCCSwitchOn: Boolean,
            playerCloudConfig: PlayerCloudConfig?,
            visibleRect: Rect?,
            currentDanmakuAlpha: Float,
            currentDanmakuTopMarginScale: Float,
            imColiseumScreenMaskLayers: Float,
            imColiseumDanmakuDurationSec: Float,
            secondarySubtitle: SubtitleItem?,
            overlapIMColiseumDanmaku: Boolean,
            context: Context,
        ): Result {
            // Each call returns a new Result with every field still null.
            return Result()
        }
    }
}
