package com.bilibili.lib.image2.view

import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.bilibili.lib.image2.bean.ImageAnimatable
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.bean.ScaleType

/**
 * Display settings of the delegate's image hierarchy, reached through
 * BiliImageView.getGenericProperties(). Placeholder, failure and retry images can each be given as
 * a resource id or a Drawable, with an optional scale type. The *ImageId and backgroundId getters
 * return null when none is set. Only the overloads without a scale type accept a null drawable.
 * setActualImageColorFilterByValue takes a packed ARGB color, while setActualImageColorFilter
 * takes a color resource id. getActualImageBounds writes into the caller's RectF instead of
 * returning a new one.
 */
interface IGenericProperties {
    /** Returns the fade duration. */
    /** Sets the fade duration. */
    var fadeDuration: Int

    /** Returns rounding parameters.  */
    /** Sets rounding parameters.  */
    var roundingParams: RoundingParams?

    /** Returns the actual image scale type, or null if not set.  */
    val actualImageScaleType: ScaleType?

    /** Sets the actual image scale type.  */
    fun setActualImageScaleType(scaleType: ScaleType)

    /** Returns the scale type of the placeholder image, or null if not set.  */
    val placeholderImageScaleType: ScaleType?

    /** Returns the overlay image, or null if not set.  */
    /** Sets the overlay image.  */
    var overlayImage: Drawable?

    /** Returns the scale type of the retry image, or null if not set.  */
    val retryImageScaleType: ScaleType?

    /** Sets retry image resource id.  */
    fun setRetryImage(@DrawableRes drawableId: Int)

    /** Sets retry image resource id and scale type.  */
    fun setRetryImage(@DrawableRes drawableId: Int, scaleType: ScaleType)

    /** Sets retry image.  */
    fun setRetryImage(drawable: Drawable?)

    /** Sets retry image and scale type.  */
    fun setRetryImage(drawable: Drawable, scaleType: ScaleType)

    /** Sets failure image resource id.  */
    fun setFailureImage(@DrawableRes drawableId: Int)

    /** Sets failure image resource id and scale type.  */
    fun setFailureImage(@DrawableRes drawableId: Int, scaleType: ScaleType)

    /** Sets failure image.  */
    fun setFailureImage(drawable: Drawable?)

    /** Sets failure image and scale type.  */
    fun setFailureImage(drawable: Drawable, scaleType: ScaleType)

    /** Sets placeholder image resource id.  */
    fun setPlaceholderImage(@DrawableRes drawableId: Int)

    /** Gets placeholder image resource id if any  */
    val placeholderImageId: Int?

    /** Gets failure image resource id if any  */
    val failureImageId: Int?

    /** Returns the scale type of the failure image, or null if not set.  */
    val failureImageScaleType: ScaleType?

    /** Gets retry image resource id if any  */
    val retryImageId: Int?

    /** Sets placeholder image resource id and scale type.  */
    fun setPlaceholderImage(@DrawableRes drawableId: Int, scaleType: ScaleType)

    /** Sets placeholder image.  */
    fun setPlaceholderImage(drawable: Drawable?)

    /** Sets placeholder image and scale type.  */
    fun setPlaceholderImage(drawable: Drawable, scaleType: ScaleType)

    /** Sets background resource id.  */
    fun setBackground(@DrawableRes drawableId: Int)

    /** Sets background image.  */
    fun setBackground(drawable: Drawable?)

    /** Gets background resource id, if any.  */
    val backgroundId: Int?

    /**
     * Returns the bounds of the actual image.
     *
     * @param outBounds rect to output the bounds into
     */
    fun getActualImageBounds(outBounds: RectF)
    /** Gets animatable that can be used to control/animate the drawable.  */
    val animatable: ImageAnimatable?

    /** Sets a specific color filter */
    fun setActualImageColorFilterByValue(@ColorInt color: Int, mode: PorterDuff.Mode)

    /** Sets a specific color filter */
    fun setActualImageColorFilter(@ColorRes colorId: Int, mode: PorterDuff.Mode)
    /** Sets the progress bar image.  */
    fun setProgressBarImage(drawable: Drawable?)

    /** Sets the progress bar image with a specific scale type.  */
    fun setProgressBarImage(drawable: Drawable, scaleType: ScaleType)

    /** Sets the image.  */
    fun setImage(drawable: Drawable)
}
