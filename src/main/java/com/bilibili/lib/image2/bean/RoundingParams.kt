/*
 * Describes how an image is rounded and outlined: corner radii or a circle, border width and
 * color, padding, overlay color and the rounding method. Setters check their input and return the
 * same instance for chaining. The companion builds preset instances. Color resource ids are kept
 * next to the resolved colors so isTintable can resolve them again against a context; the ids take
 * no part in equals or hashCode.
 */
package com.bilibili.lib.image2.bean

import com.bilibili.lib.image2.view.isValidResId
import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bilibili.lib.image2.BiliImageLogger

class RoundingParams {
    var roundAsCircle: Boolean = false

    /**
     * Eight values, two per corner, in the order top-left, top-right, bottom-right, bottom-left;
     * the field stays null until a radii setter runs, and getCornersRadii then returns null.
     */
    private var cornersRadii: FloatArray? = null

    private fun getOrCreateCornersRadii() =
        cornersRadii ?: kotlin.FloatArray(8).also { cornersRadii = it }

    fun getCornersRadii(): FloatArray? {
        // Returns the live array, not a copy, so writes through it change this object's equality
        // and hash.
        return cornersRadii
    }

    private var overlayColor = Color.TRANSPARENT

    fun getOverlayColor(): Int {
        return overlayColor
    }

    private var borderWidth: Float = 0F

    fun getBorderWidth(): Float {
        return borderWidth
    }

    var borderColor: Int = Color.TRANSPARENT

    private var padding: Float = 0F

    fun getPadding(): Float {
        return padding
    }

    var scaleDownInsideBorders: Boolean = false

    /**
     * Resource id behind overlayColor, or ID_NULL when the color was set directly; isTintable
     * reads it.
     */
    internal var overlayColorId = ResourcesCompat.ID_NULL

    internal var borderColorId = ResourcesCompat.ID_NULL

    enum class RoundingMethod {
        OVERLAY_COLOR,
        BITMAP_ONLY,
    }

    /**
     * Defaults to BITMAP_ONLY; setOverlayColor switches it to OVERLAY_COLOR.
     */
    var roundingMethod: RoundingMethod = RoundingMethod.BITMAP_ONLY

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as RoundingParams

        if (roundAsCircle != other.roundAsCircle) return false
        if (overlayColor != other.overlayColor) return false
        // Floats are compared with compareTo, so two NaN widths or paddings count as equal.
        if (borderWidth.compareTo(other.borderWidth) != 0) return false
        if (borderColor != other.borderColor) return false
        if (padding.compareTo(other.padding) != 0) return false
        if (roundingMethod != other.roundingMethod) return false
        if (scaleDownInsideBorders != other.scaleDownInsideBorders) return false
        if (!cornersRadii.contentEquals(other.cornersRadii)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roundingMethod.hashCode()
        result = 31 * result + (if (roundAsCircle) 1 else 0)
        result = 31 * result + (cornersRadii?.contentHashCode() ?: 0)
        result = 31 * result + overlayColor
        // A zero width or padding adds 0 instead of its bit pattern.
        result = 31 * result + (if (borderWidth != 0F) borderWidth.toBits() else 0)
        result = 31 * result + borderColor
        result = 31 * result + (if (padding != 0F) padding.toBits() else 0)
        result = 31 * result + (if (scaleDownInsideBorders) 1 else 0)
        return result
    }

    internal fun isTintable(context: Context): Boolean {
        // Example: a border set from a color resource keeps borderColorId, so this reads that
        // color again for the given context with the stored width; a valid overlay id also
        // switches the method to OVERLAY_COLOR.
        val isTintable = (isValidResId(borderColorId)
                || isValidResId(overlayColorId))
        if (isTintable) {
            // Both setters run even if only one id is valid; for an invalid id they just store it
            // again and keep the current color.
            setBorderId(context, borderColorId, borderWidth)
            setOverlayColorId(context, overlayColorId)
        }
        return isTintable
    }

    companion object {

        /**
         * One shared instance is created on first access and returned every time, so changes made
         * through EMPTY are seen by every reader.
         */
        private val emptyLazy = lazy { RoundingParams() }
        val EMPTY: RoundingParams
            get() {
                return emptyLazy.value
            }

        @JvmStatic
        fun asCircle(): RoundingParams {
            return RoundingParams().apply {
                roundAsCircle = true
            }
        }

        @JvmStatic
        fun fromCornersRadius(radius: Float): RoundingParams {
            return RoundingParams().setCornersRadius(radius)
        }

        @JvmStatic
        fun fromCornersRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float): RoundingParams {
            return RoundingParams().setCornersRadii(topLeft, topRight, bottomRight, bottomLeft)
        }

        @JvmStatic
        fun fromCornersRadii(radii: FloatArray): RoundingParams {
            return RoundingParams().setCornersRadii(radii)
        }

    }

    fun setBorder(@ColorInt color: Int, width: Float): RoundingParams {
        // A negative width is logged and ignored, leaving color, width and id untouched.
        if (width < 0) {
            BiliImageLogger.logError(
                "RoundingParams",
                "the border width cannot be < 0"
            )
            return this
        }
        borderWidth = width
        borderColor = color
        // Clearing the id marks the color as set directly, so isTintable no longer resolves it
        // again.
        borderColorId = ResourcesCompat.ID_NULL
        return this
    }

    fun setBorderId(context: Context, @ColorRes colorId: Int): RoundingParams {
        return this.apply { setBorderId(context, colorId, borderWidth) }
    }

    fun setBorderId(context: Context, @ColorRes colorId: Int, width: Float): RoundingParams {
        if (isValidResId(colorId)) {
            setBorder(ContextCompat.getColor(context, colorId), width)
        }
        // Assigned after setBorder, which clears the id, so the resource id survives; an invalid
        // id is still stored while the color stays as before.
        borderColorId = colorId
        return this
    }

    fun setBorder(@ColorInt color: Int): RoundingParams {
        // Keeps the current width; setBorder's own return value is discarded, since apply returns
        // this anyway.
        return this.apply { setBorder(color, borderWidth) }
    }

    fun setBorderWidth(width: Float): RoundingParams {
        if (width < 0) {
            BiliImageLogger.logError(
                "RoundingParams",
                "the border width cannot be < 0"
            )
            return this
        }
        this.borderWidth = width
        return this
    }

    fun setCornersRadii(
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ): RoundingParams {
        return this.apply {
            getOrCreateCornersRadii().also {
                // Each corner fills a pair of slots: setCornersRadii(4f, 8f, 0f, 0f) gives [4, 4,
                // 8, 8, 0, 0, 0, 0].
                it[1] = topLeft
                it[0] = it[1]
                it[3] = topRight
                it[2] = it[3]
                it[5] = bottomRight
                it[4] = it[5]
                it[7] = bottomLeft
                it[6] = it[7]
            }
        }
    }

    fun setCornersRadii(radii: FloatArray?): RoundingParams {
        return this.apply {
            // A null or wrongly sized array is logged and leaves any earlier radii unchanged.
            if (radii == null || radii.size != 8) {
                BiliImageLogger.logError(
                    "RoundingParams",
                    "radii should have exactly 8 values"
                )
            } else {
                // Values are copied into this object's own array, so later edits to the caller's
                // array do not reach it.
                radii.copyInto(getOrCreateCornersRadii(), 0, 0, 8)
            }
        }
    }

    fun setCornersRadius(radius: Float): RoundingParams {
        return this.apply {
            // Example: setCornersRadius(6f) sets all eight slots to 6.
            getOrCreateCornersRadii().fill(radius)
        }
    }

    fun setOverlayColor(@ColorInt overlayColor: Int): RoundingParams {
        return this.apply {
            this.overlayColor = overlayColor
            // Setting an overlay color always selects OVERLAY_COLOR rounding and drops any
            // resource id.
            this.roundingMethod = RoundingMethod.OVERLAY_COLOR
            this.overlayColorId = ResourcesCompat.ID_NULL
        }
    }

    fun setOverlayColorId(context: Context, @ColorRes overlayColorId: Int): RoundingParams {
        if (isValidResId(overlayColorId)) {
            setOverlayColor(ContextCompat.getColor(context, overlayColorId))
        }
        // Stored after setOverlayColor has cleared it, so the resource id is kept for isTintable.
        this.overlayColorId = overlayColorId
        return this
    }

    fun setPadding(padding: Float): RoundingParams {
        // Negative padding is logged and ignored.
        if (padding < 0) {
            BiliImageLogger.logError(
                "RoundingParams",
                "the padding cannot be < 0"
            )
            return this
        }
        this.padding = padding
        return this
    }
}
