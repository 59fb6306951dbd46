/*
 * Turns XML attributes into a fresh ImageHierarchyBuilder. inflateAttributes walks only the
 * attributes present in the TypedArray for ImageStyleable.hierarchyAttrs. It writes scale types,
 * image resource IDs, overlays, alpha, fade and aspect ratio onto the builder, and holds corner
 * flags, radius and custom size in locals. After the TypedArray is recycled, start/end corner
 * flags are merged with left/right flags by layout direction. A positive radius then becomes
 * per-corner radii, the custom size fills an unset aspect ratio, and an optional BuilderCustomizer
 * acts last. RoundingParams is created only on first need.
 */
package com.bilibili.lib.image2.view

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.ImageStyleable
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.bean.ScaleType

internal object GenericPropertiesInflater {
    /**
     * @return [Drawable] loaded from XML for provided index or null if attribute not set
     */
    private fun loadDrawableAttr(context: Context, attrs: TypedArray, index: Int): Drawable? {
        // A missing attribute defaults to ID 0 here, and the ID goes to getCompatDrawable without
        // the isValidResId step that readResourceId applies.
        return context.getCompatDrawable(attrs.getResourceId(index, 0))
    }

    /**
     * Helper function to read a resource ID while checking if the resource was inlined or referenced.
     * Inlined attrs aren't worth further loading so they are skipped implicitly. This results returning
     * [android.content.res.Resources.ID_NULL].
     *
     *
     * Documentation on inlined attributes: [TypedArray.getType]
     */
    private fun readResourceId(typedArray: TypedArray, index: Int): Int {
        // resources can be either reference or inlined attr
        val resId = typedArray.getResourceId(index, Resources.ID_NULL)
        // Any ID rejected by isValidResId becomes Resources.ID_NULL, so the builder's setters get
        // either that ID or ID_NULL.
        return if (isValidResId(resId)) resId else Resources.ID_NULL
    }

    private fun getOrCreateRoundingParams(builder: ImageHierarchyBuilder): RoundingParams {
        // Attaches RoundingParams to the builder on first call and returns the same instance
        // afterwards, so circle, overlay colour, border, padding and radii settings all land on
        // one object.
        if (builder.roundingParams == null) {
            builder.roundingParams = RoundingParams()
        }
        return builder.roundingParams!!
    }

    /**
     * @return [ScaleType] parsed from XML attr at provided index or null if not set
     */
    private fun readScaleType(attrs: TypedArray, index: Int): ScaleType? {
        // -2 is the default when no integer is stored; it falls to the else branch, which logs and
        // returns null, while -1 returns null without logging. For example, 6 yields CENTER_CROP.
        val scaleTypeValue = attrs.getInt(index, -2)
        return when (scaleTypeValue) {
            -1 -> null
            0 -> ScaleType.FIT_XY
            1 -> ScaleType.FIT_START
            2 -> ScaleType.FIT_CENTER
            3 -> ScaleType.FIT_END
            4 -> ScaleType.CENTER
            5 -> ScaleType.CENTER_INSIDE
            6 -> ScaleType.CENTER_CROP
            7 -> ScaleType.FOCUS_CROP
            8 -> ScaleType.FIT_BOTTOM_START
            else -> {
                BiliImageLogger.logError(
                    "GenericPropertiesInflater",
                    "XML attribute not specified for scale type!!!"
                )
                null
            }
        }
    }

    fun inflate(
        context: Context,
        attrs: AttributeSet?,
        customizer: BuilderCustomizer?
    ): ImageHierarchyBuilder {

        // Also works for a null AttributeSet: the builder then carries only its constructor
        // defaults plus whatever the customizer changes.
        return inflateAttributes(context, attrs, customizer)
    }

    private fun inflateAttributes(
        context: Context, attrs: AttributeSet?,
        customizer: BuilderCustomizer?
    ): ImageHierarchyBuilder {
        val version = Build.VERSION.SDK_INT
        var builder = ImageHierarchyBuilder(context)

        var radius = 0
        // start/end flags are resolved against the layout direction below
        var topStart = true
        var topEnd = true
        var bottomStart = true
        var bottomEnd = true
        // Every corner flag starts true, so a corner is rounded unless its left/right or start/end
        // attribute turns it off.
        var radiusTopLeft = true
        var radiusTopRight = true
        var radiusBottomRight = true
        var radiusBottomLeft = true

        // 兼容处理自定义 attr
        var customForcedWidth = 0
        // Read as plain ints; they set aspectRatio after the loop only when both end up above 0.
        var customForcedHeight = 0

        if (attrs != null) {
            val typedArray: TypedArray = context.obtainStyledAttributes(attrs, ImageStyleable.hierarchyAttrs)

            try {
                // indexCount counts only attributes actually set, and getIndex maps each one to
                // its styleable position; positions that match no branch are ignored.
                val index = typedArray.indexCount
                for (i in 0 until index) {
                    val innerAttr = typedArray.getIndex(i)
                    when (innerAttr) {
                        // A value readScaleType cannot map stores null on the builder instead of
                        // keeping the default scale type.
                        ImageStyleable.actualImageScaleType -> builder.actualImageScaleType =
                            readScaleType(typedArray, innerAttr)
                        ImageStyleable.placeholderImage -> builder.setPlaceholderImage(
                            readResourceId(typedArray, innerAttr)
                        )
                        ImageStyleable.fadeDuration -> builder.fadeDuration = typedArray.getInt(innerAttr, 0)
                        ImageStyleable.backgroundImage -> builder.setBackgroundImage(
                            readResourceId(typedArray, innerAttr)
                        )
                        ImageStyleable.retryImageScaleType -> builder.retryScaleType =
                            readScaleType(typedArray, innerAttr)
                        // Overlays are loaded as Drawables right away, while placeholder,
                        // background, failure, retry and progress images are kept as IDs that the
                        // builder resolves when read.
                        ImageStyleable.overlayImage -> builder.setOverlay(
                            loadDrawableAttr(context, typedArray, innerAttr)
                        )
                        ImageStyleable.failureImage -> builder.setFailureImage(
                            readResourceId(typedArray, innerAttr)
                        )
                        ImageStyleable.placeholderImageScaleType -> builder.placeholderScaleType =
                            readScaleType(typedArray, innerAttr)
                        ImageStyleable.pressedStateOverlayImage -> builder.setPressedStateOverlay(
                            loadDrawableAttr(context, typedArray, innerAttr)
                        )
                        ImageStyleable.imageAlpha -> builder.imageAlpha = typedArray.getInteger(innerAttr, 0)
                        ImageStyleable.progressBarImage -> builder.setProgressBarImage(
                            readResourceId(typedArray, innerAttr)
                        )
                        ImageStyleable.progressBarImageScaleType -> builder.progressBarScaleType =
                            readScaleType(typedArray, innerAttr)
                        ImageStyleable.retryImage -> builder.setRetryImage(readResourceId(typedArray, innerAttr))
                        ImageStyleable.failureImageScaleType -> builder.failureScaleType =
                            readScaleType(typedArray, innerAttr)
                        ImageStyleable.roundAsCircle -> getOrCreateRoundingParams(builder)
                            .roundAsCircle = typedArray.getBoolean(innerAttr, false)
                        ImageStyleable.roundBottomStart -> bottomStart = typedArray.getBoolean(innerAttr, bottomStart)
                        ImageStyleable.roundBottomRight -> radiusBottomRight =
                            typedArray.getBoolean(innerAttr, radiusBottomRight)
                        ImageStyleable.roundBottomLeft -> radiusBottomLeft =
                            typedArray.getBoolean(innerAttr, radiusBottomLeft)
                        ImageStyleable.roundBottomEnd -> bottomEnd = typedArray.getBoolean(innerAttr, bottomEnd)
                        ImageStyleable.roundTopEnd -> topEnd = typedArray.getBoolean(innerAttr, topEnd)
                        ImageStyleable.roundTopLeft -> radiusTopLeft = typedArray.getBoolean(innerAttr, radiusTopLeft)
                        ImageStyleable.roundTopRight -> radiusTopRight =
                            typedArray.getBoolean(innerAttr, radiusTopRight)
                        ImageStyleable.roundTopStart -> topStart = typedArray.getBoolean(innerAttr, topStart)
                        // Colour and border attributes go through readResourceId, so an inlined
                        // value reaches RoundingParams as ID_NULL.
                        ImageStyleable.roundWithOverlayColor -> getOrCreateRoundingParams(builder)
                            .setOverlayColorId(context, readResourceId(typedArray, innerAttr))
                        ImageStyleable.roundedCornerRadius -> radius =
                            typedArray.getDimensionPixelSize(innerAttr, radius)
                        ImageStyleable.roundingBorderColor -> getOrCreateRoundingParams(builder)
                            .setBorderId(context, readResourceId(typedArray, innerAttr))
                        ImageStyleable.roundingBorderPadding -> getOrCreateRoundingParams(builder)
                            .setPadding(typedArray.getDimensionPixelSize(innerAttr, 0).toFloat())
                        ImageStyleable.roundingBorderWidth -> getOrCreateRoundingParams(builder)
                            .setBorderWidth(typedArray.getDimensionPixelSize(innerAttr, 0).toFloat())
                        // customHeight and customWidth are read with getInt, not as dimensions, so
                        // only their ratio is used.
                        ImageStyleable.customHeight -> customForcedHeight = typedArray.getInt(innerAttr, 0)
                        ImageStyleable.customWidth -> customForcedWidth = typedArray.getInt(innerAttr, 0)
                        ImageStyleable.aspectRatio -> builder.aspectRatio = typedArray.getFloat(innerAttr, 0.0f)
                    }
                }
            } finally {
                // Recycling in finally releases the TypedArray even if reading throws; it must not
                // be used after this.
                typedArray.recycle()
            }
            // Configuration.layoutDirection needs API 17, so older devices are treated as
            // left-to-right; the variable is true only in right-to-left layouts.
            val layoutRelative = version >= 17
                    && context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // A physical corner is rounded only if its left/right flag and its matching start/end
            // flag are both true. Example: in LTR, roundTopStart false makes radiusTopLeft false,
            // and in RTL it clears top-right instead.
            radiusTopLeft = if (layoutRelative) radiusTopLeft && topEnd else radiusTopLeft && topStart
            radiusTopRight = if (layoutRelative) radiusTopRight && topStart else radiusTopRight && topEnd
            radiusBottomLeft = if (layoutRelative) radiusBottomLeft && bottomEnd else radiusBottomLeft && bottomStart
            radiusBottomRight = if (layoutRelative) radiusBottomRight && bottomStart else radiusBottomRight && bottomEnd
        }

        if (radius > 0) {
            // Arguments go top-left, top-right, bottom-right, bottom-left. Example: radius 12 with
            // roundTopRight false gives 12, 0, 12, 12. A radius of 0 skips this, so circle or
            // border settings alone add no corner radii.
            getOrCreateRoundingParams(builder).setCornersRadii(
                if (radiusTopLeft)
                    radius.toFloat()
                else 0f,
                if (radiusTopRight)
                    radius.toFloat()
                else 0f,
                if (radiusBottomRight)
                    radius.toFloat()
                else 0f,
                if (radiusBottomLeft)
                    radius.toFloat()
                else 0f
            )
        }

        // An explicit positive aspectRatio wins; otherwise customWidth 16 and customHeight 9 give
        // 16 / 9, about 1.78.
        if (builder.aspectRatio <= 0 && customForcedHeight > 0 && customForcedWidth > 0) {
            builder.aspectRatio = customForcedWidth.toFloat() / customForcedHeight
        }

        if (customizer != null) {
            // The customizer may return a different builder, and that one is what inflate returns.
            builder = customizer.customize(builder)
        }

        return builder
    }

}
