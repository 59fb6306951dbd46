/*
 * Helpers that bridge the app's image2 types and Fresco's drawee and pipeline types. They turn on
 * bitmap filtering for the drawable a BiliImageView is showing and choose a pipeline cache. They
 * also map scale types in both directions and copy rounding settings into Fresco's RoundingParams.
 * The two scale type mappers are built to round-trip through ScaleTypeWrapper.
 */
package app.core

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageFlag
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.bean.ScaleType
import com.bilibili.lib.image2.common.EmptyImageBean
import com.bilibili.lib.image2.view.BiliImageView
import com.facebook.drawee.drawable.FadeDrawable
import com.facebook.drawee.drawable.ForwardingDrawable
import com.facebook.drawee.drawable.RoundedBitmapDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams as FrescoRoundingParams
import com.facebook.imagepipeline.request.ImageRequest

/**
 * Reaches the displayed drawable by taking the RootDrawable's current drawable and unwrapping
 * every ForwardingDrawable layer to find a FadeDrawable. It then takes that FadeDrawable's layer
 * at index 2, unwraps it the same way and sets bitmap filtering on it. Any other drawable shape
 * leaves the view untouched, and any exception on the way is swallowed.
 */
fun enableFilterBitmap(biliImageView: BiliImageView) {
    try {
        val drawable = biliImageView.drawable
        if (drawable is com.facebook.drawee.generic.RootDrawable) {
            var topLevelDrawable: Drawable? = drawable.current
            if (topLevelDrawable != null) {
                // unwrap forwarding layers to reach the fade drawable
                while (topLevelDrawable is ForwardingDrawable) {
                    topLevelDrawable = topLevelDrawable.drawable
                }
                val fadeDrawable = topLevelDrawable as? FadeDrawable
                // Requiring more than two layers keeps getDrawable(2) within range.
                if (fadeDrawable != null && fadeDrawable.numberOfLayers > 2) {
                    var actualDrawable: Drawable? = fadeDrawable.getDrawable(2)
                    if (actualDrawable != null) {
                        while (actualDrawable is ForwardingDrawable) {
                            actualDrawable = actualDrawable.drawable
                        }
                        when (actualDrawable) {
                            is BitmapDrawable -> actualDrawable.paint.isFilterBitmap = true
                            is RoundedBitmapDrawable -> actualDrawable.isFilterBitmap = true
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        //just ignore
    }
}

/**
 * Only an EmptyImageBean strategy selects the SMALL cache; null and every other strategy fall back
 * to DEFAULT.
 */
fun resolvePriority(strategy: ImageCacheStrategy?): ImageRequest.CacheChoice {
    return if (strategy is EmptyImageBean) ImageRequest.CacheChoice.SMALL else ImageRequest.CacheChoice.DEFAULT
}

/**
 * Maps the nine built-in Fresco scale types one to one and unwraps a ScaleTypeWrapper to its
 * image2 value; any other custom Fresco type, or null, yields null.
 */
fun fromFrescoScaleType(type: ScalingUtils.ScaleType?): ScaleType? {
    return when (type) {
        ScalingUtils.ScaleType.FIT_XY -> ScaleType.FIT_XY
        ScalingUtils.ScaleType.FIT_START -> ScaleType.FIT_START
        ScalingUtils.ScaleType.FIT_BOTTOM_START -> ScaleType.FIT_BOTTOM_START
        ScalingUtils.ScaleType.FIT_CENTER -> ScaleType.FIT_CENTER
        ScalingUtils.ScaleType.FIT_END -> ScaleType.FIT_END
        ScalingUtils.ScaleType.CENTER -> ScaleType.CENTER
        ScalingUtils.ScaleType.CENTER_INSIDE -> ScaleType.CENTER_INSIDE
        ScalingUtils.ScaleType.CENTER_CROP -> ScaleType.CENTER_CROP
        ScalingUtils.ScaleType.FOCUS_CROP -> ScaleType.FOCUS_CROP
        is ScaleTypeWrapper -> type.scaleType
        else -> null
    }
}

/**
 * Any image2 value outside the nine built-ins is wrapped in a ScaleTypeWrapper. For a non-null
 * custom type x, fromFrescoScaleType(toFrescoScaleType(x)) therefore returns x.
 */
fun toFrescoScaleType(type: ScaleType?): ScalingUtils.ScaleType? {
    if (type == null) {
        return null
    }
    return when (type) {
        ScaleType.FIT_XY -> ScalingUtils.ScaleType.FIT_XY
        ScaleType.FIT_START -> ScalingUtils.ScaleType.FIT_START
        ScaleType.FIT_BOTTOM_START -> ScalingUtils.ScaleType.FIT_BOTTOM_START
        ScaleType.FIT_CENTER -> ScalingUtils.ScaleType.FIT_CENTER
        ScaleType.FIT_END -> ScalingUtils.ScaleType.FIT_END
        ScaleType.CENTER -> ScalingUtils.ScaleType.CENTER
        ScaleType.CENTER_INSIDE -> ScalingUtils.ScaleType.CENTER_INSIDE
        ScaleType.CENTER_CROP -> ScalingUtils.ScaleType.CENTER_CROP
        ScaleType.FOCUS_CROP -> ScalingUtils.ScaleType.FOCUS_CROP
        else -> ScaleTypeWrapper(type)
    }
}

fun toImageDecodeOptions(flag: ImageFlag?): com.facebook.imagepipeline.common.RotationOptions? {
    if (flag != null) {
        flag.isEnabled
        // a non-null flag always fails here
        throw NullPointerException()
    }
    return null
}

/**
 * Builds a fresh Fresco RoundingParams from the image2 one; a null input yields null rather than
 * default rounding.
 */
fun toHierarchyParams(params: RoundingParams?): FrescoRoundingParams? {
    if (params == null) {
        return null
    }
    val rounding = FrescoRoundingParams()
    params.getCornersRadii()?.let {
        rounding.setCornersRadii(it)
    }
    // A negative padding is not copied, so for example -1 leaves the Fresco padding at its
    // default.
    params.getPadding().takeIf { it >= 0 }?.let {
        rounding.setPadding(it)
    }
    rounding.setRoundAsCircle(params.roundAsCircle)
    rounding.setOverlayColor(params.getOverlayColor())
    rounding.setBorderWidth(params.getBorderWidth())
    rounding.setBorderColor(params.borderColor)
    rounding.setScaleDownInsideBorders(params.scaleDownInsideBorders)
    // This when has no else branch, so any new image2 RoundingMethod value must be given a mapping
    // here.
    val roundingMethod = when (params.roundingMethod) {
        RoundingParams.RoundingMethod.OVERLAY_COLOR -> FrescoRoundingParams.RoundingMethod.OVERLAY_COLOR
        RoundingParams.RoundingMethod.BITMAP_ONLY -> FrescoRoundingParams.RoundingMethod.BITMAP_ONLY
    }
    rounding.setRoundingMethod(roundingMethod)
    return rounding
}
