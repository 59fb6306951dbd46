/*
 * Picks a thumbnail size for an image from a fixed table of preset sizes grouped by aspect ratio.
 * resolveSize buckets the origin's aspect ratio into one of the group ratios, then findThumbPoint
 * finds the first preset in that group whose midpoint threshold covers the origin width and moves
 * it by the requested step within the group, clamping at the group ends. Zero or negative origin
 * sizes, and ratios with no matching group, return the origin unchanged.
 */
package app.core

import android.graphics.Point
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.bean.ImageSizeProvider
import kotlin.math.abs

class ThumbnailSizeTransformation : ImageSizeProvider {
    /**
     * point is the preset size, ratio numbers the group, currentP is the 1-based position in the
     * group and length is the group's size.
     */
    private data class PrePoint(
        val point: Point,
        val ratio: Int,
        val currentP: Int,
        val length: Int
    )

    companion object {
        /**
         * Within each group the presets are listed by increasing size, which the midpoint
         * thresholds in findThumbPoint rely on.
         */
        private val POINTS = arrayListOf(
            PrePoint(Point(90, 90), 5, 1, 5),
            PrePoint(Point(135, 135), 5, 2, 5),
            PrePoint(Point(180, 180), 5, 3, 5),
            PrePoint(Point(270, 270), 5, 4, 5),
            PrePoint(Point(360, 360), 5, 5, 5),

            PrePoint(Point(84, 112), 4, 1, 5),
            PrePoint(Point(126, 168), 4, 2, 5),
            PrePoint(Point(210, 280), 4, 3, 5),
            PrePoint(Point(336, 448), 4, 4, 5),
            PrePoint(Point(504, 672), 4, 5, 5),

            PrePoint(Point(80, 50), 3, 1, 9),
            PrePoint(Point(120, 75), 3, 2, 9),
            PrePoint(Point(160, 100), 3, 3, 9),
            PrePoint(Point(200, 125), 3, 4, 9),
            PrePoint(Point(320, 200), 3, 5, 9),
            PrePoint(Point(480, 300), 3, 6, 9),
            PrePoint(Point(640, 400), 3, 7, 9),
            PrePoint(Point(960, 600), 3, 8, 9),
            PrePoint(Point(1920, 1200), 3, 9, 9),

            PrePoint(Point(360, 106), 2, 1, 5),
            PrePoint(Point(540, 159), 2, 2, 5),
            PrePoint(Point(720, 212), 2, 3, 5),
            PrePoint(Point(1080, 318), 2, 4, 5),
            PrePoint(Point(1440, 424), 2, 5, 5),

            PrePoint(Point(672, 140), 1, 1, 2),
            PrePoint(Point(1344, 280), 1, 2, 2),

            PrePoint(Point(270, 100), 6, 1, 4),
            PrePoint(Point(540, 200), 6, 2, 4),
            PrePoint(Point(720, 267), 6, 3, 4),
            PrePoint(Point(1080, 400), 6, 4, 4),

            PrePoint(Point(130, 100), 7, 1, 3),
            PrePoint(Point(260, 200), 7, 2, 3),
            PrePoint(Point(390, 300), 7, 3, 3),

            PrePoint(Point(160, 90), 8, 1, 4),
            PrePoint(Point(320, 180), 8, 2, 4),
            PrePoint(Point(480, 270), 8, 3, 4),
            PrePoint(Point(640, 360), 8, 4, 4),
        )
    }

    /**
     * Also used as the tag for the debug log in resolveSize.
     */
    val transformationKey: String
        get() = "DefaultThumbnailUrlTransformation"

    // Picks the preset size for the ratio that fits the origin, moved by step within its group.
    private fun findThumbPoint(point: Point, ratio: Float, step: Int): Point {
        // A ratio under 0.01 skips the lookup and keeps the origin size.
        if (ratio < 0.01f) {
            return point
        }

        val desStep = abs(step)
        var mStep = step
        // For a non-positive step mStep ends up equal to step; increase only decides which end of
        // the group a step past its range clamps to.
        val increase = step > 0
        if (!increase) {
            mStep = -desStep
        }
        var result = point
        POINTS.forEachIndexed { index, prePoint ->
            if (matchesRatio(ratio, prePoint)) {
                result = prePoint.point
                // For a 100x100 origin, the 90x90 preset has threshold 90 + (135 - 90) / 2 = 112,
                // so it matches; a step of 1 then gives t = 2 and the 135x135 preset.
                if (point.x <= adjustForNextRatio(index, ratio, result.x)) {
                    val t = prePoint.currentP + mStep
                    result = when (t) {
                        in 1..prePoint.length -> {
                            findPoint(prePoint.ratio, t, prePoint.length) ?: prePoint.point
                        }
                        else -> {
                            if (increase) {
                                findPoint(prePoint.ratio, prePoint.length, prePoint.length) ?: prePoint.point
                            } else {
                                findPoint(prePoint.ratio, 1, prePoint.length) ?: prePoint.point
                            }
                        }
                    }
                    return result
                }
            }
        }
        // Reached when the origin is wider than every threshold in its group: the group's last
        // preset is returned without the step, or the origin when no group matches.
        return result
    }

    private fun findPoint(ratio: Int, currentP: Int, length: Int): Point? {
        POINTS.forEach {
            if (it.ratio == ratio && it.currentP == currentP && it.length == length) {
                return it.point
            }
        }
        return null
    }

    /**
     * Returns the midpoint between this preset's width and the next one's when both are in the
     * same ratio group (integer division); otherwise the preset's own width.
     */
    private fun adjustForNextRatio(index: Int, ratio: Float, x: Int): Int {
        var result = x
        var index = index
        index++
        if (index < POINTS.size) {
            val next: PrePoint = POINTS[index]
            if (matchesRatio(ratio, next)) {
                val mx: Int = next.point.x
                result = x + (mx - x) / 2
            }
        }
        return result
    }

    private fun matchesRatio(ratio: Float, prePoint: PrePoint): Boolean {

        // Presets count as matching when their width-to-height ratio is within 0.01 of the target,
        // so 720x267 (about 2.697) still matches 2.7.
        val mine: Float = 1f * prePoint.point.x / prePoint.point.y
        return abs(mine - ratio) < 0.01f
    }

    override fun resolveSize(param: ImageSizeProvider.Param): Point {
        val width = param.originWidth
        val height = param.originHeight
        var newStep = param.definitionStep

        val origin = Point(width, height)
        // Zero or negative dimensions skip the lookup and return the origin as is.
        if (width <= 0 || height <= 0) {
            return origin
        }

        val ratio = width.toFloat() / height
        // Each type number equals the PrePoint.ratio of the group whose aspect value is chosen for
        // it below.
        val type = when {
            ratio <= 0.875 -> 4
            ratio.let { it > 0.875 && it <= 1.15 } -> 5
            ratio.let { it > 1.15 && it <= 1.45 } -> 7
            ratio.let { it > 1.45 && it <= 1.69 } -> 3
            ratio.let { it > 1.69 && it <= 2.24 } -> 8
            ratio.let { it > 2.24 && it <= 3.05 } -> 6
            ratio.let { it > 3.05 && it <= 4.1 } -> 2
            ratio > 4.1 -> 1
            else -> 0
        }

        // For a 400x300 origin, ratio 1.333 gives type 7 and p 1.3; 400 exceeds every threshold in
        // that group (195, 325, 390), so the result is 390x300 whatever the step.
        val p = when (type) {
            1 -> 4.8f
            2 -> 3.4f
            3 -> 1.6f
            4 -> 0.75f
            5 -> 1f
            6 -> 2.7f
            7 -> 1.3f
            8 -> 16 / 9f
            else -> throw IllegalArgumentException("Unknown ratio")
        }

        val thumbPoint = findThumbPoint(origin, p, newStep)
        BiliImageLogger.logDebug(transformationKey,
            "origin width=${origin.x}, origin height=${origin.y}, ratio=$p, step=$newStep, thumb width=${thumbPoint.x}, thumb height=${thumbPoint.y}"
        )
        return thumbPoint
    }
}
