/*
 * Keeps the visual settings of a GenericDraweeHierarchy (placeholder, retry and failure images,
 * color filter, background, rounding, overlay) and exposes them through IGenericProperties.
 * Resource-based settings are written to the hierarchy and also recorded as ids with optional
 * Fresco scale types, so applyToHierarchy can replay them onto a hierarchy later. Drawable-based
 * setters only forward to the hierarchy and clear the matching record, because a drawable cannot
 * be stored as an id. setDraweeHierarchy must run before any getter, setter or applyToHierarchy,
 * since the hierarchy is lateinit. Rounding changes made through the property are also passed to
 * the ControllerHolder.
 */
package app.core

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.bilibili.lib.image2.bean.ImageAnimatable
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.bean.ScaleType
import com.bilibili.lib.image2.view.IGenericProperties
import com.bilibili.lib.image2.view.isValidResId
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy

/**
 * The callback supplies the current controller for the animatable getter and receives every
 * rounding change made through the roundingParams setter.
 */
class DraweeProperties(
    private val context: Context,
    private val callback: ControllerHolder
) : IGenericProperties {

    /**
     * Reading this before setDraweeHierarchy throws UninitializedPropertyAccessException, and
     * nearly every member reads it.
     */
    private lateinit var draweeHierarchy: GenericDraweeHierarchy

    /**
     * Each pair is a drawable resource id plus an optional scale type; null means nothing is
     * recorded, and a null scale type selects the hierarchy overload without one.
     */
    private var placeholderImage: Pair<Int, ScalingUtils.ScaleType?>? = null
    private var retryImage: Pair<Int, ScalingUtils.ScaleType?>? = null
    private var failureImage: Pair<Int, ScalingUtils.ScaleType?>? = null
    /**
     * The first value is a color resource id, not a color value, and is resolved through resources
     * when the filter is applied.
     */
    private var actualImageColorFilter: Pair<Int, PorterDuff.Mode>? = null
    private var storedBackgroundId: Int = 0
    private var storedRoundingParams: RoundingParams? = null
    private var storedOverlayImage: Drawable? = null


    /**
     * Replays the recorded settings onto the current hierarchy; records that are null or fail
     * isValidResId are skipped, and the overlay image is not replayed. Colors and drawables are
     * resolved with the context passed in here, not the one held by the class.
     */
    fun applyToHierarchy(context: Context) {
        val hierarchy = draweeHierarchy
        applyIfValid(placeholderImage) { id, scaleType ->
            when {
                scaleType != null -> hierarchy.setPlaceholderImage(id, scaleType)
                else -> hierarchy.setPlaceholderImage(id)
            }
        }
        applyIfValid(retryImage) { id, scaleType ->
            when {
                scaleType != null -> hierarchy.setRetryImage(id, scaleType)
                else -> hierarchy.setRetryImage(id)
            }
        }
        applyIfValid(failureImage) { id, scaleType ->
            when {
                scaleType != null -> hierarchy.setFailureImage(id, scaleType)
                else -> hierarchy.setFailureImage(id)
            }
        }
        actualImageColorFilter?.let { (color, mode) ->
            hierarchy.setActualImageColorFilter(
                PorterDuffColorFilter(
                    context.resources.getColor(color),
                    mode
                )
            )
        }

        runIfValidId(storedBackgroundId) {
            hierarchy.setBackgroundImage(ContextCompat.getDrawable(context, it))
        }

        // takeIf yields null when isTintable is false, and return@let then leaves the hierarchy's
        // rounding untouched.
        storedRoundingParams?.let { params ->
            val applyParams = params.takeIf { it.isTintable(context) } ?: return@let
            hierarchy.roundingParams = toHierarchyParams(applyParams)
        }
    }

    /**
     * Example: (R.color.x, SRC_IN) records the pair, (0, SRC_IN) or (R.color.x, null) clears it,
     * and (-1, SRC_IN) changes nothing; the default color of 0 makes updateColorFilter(mode =
     * null) a clear.
     */
    fun updateColorFilter(
        @ColorRes color: Int = 0,
        mode: PorterDuff.Mode?
    ) {
        // -1 keeps the current value, 0 clears it
        if (color == -1) {
            return
        }
        actualImageColorFilter = if (color == 0 || mode == null) null else color to mode
    }


    /**
     * The id is stored without validation; validity is checked only when it is read or replayed.
     */
    fun setBackgroundId(
        id: Int = 0
    ) {
        // -1 keeps the current value
        if (id == -1) {
            return
        }
        storedBackgroundId = id
    }


    /**
     * Calling with only scaleType uses the default id of 0 and so clears the record, which is how
     * the drawable-based setters drop it.
     */
    fun updateFailureImage(
        id: Int = 0,
        scaleType: ScalingUtils.ScaleType?
    ) {
        // -1 keeps the current value, 0 clears it
        if (id == -1) {
            return
        }

        failureImage = if (id == 0) null else id to scaleType
    }

    override fun getActualImageBounds(outBounds: RectF) = draweeHierarchy.getActualImageBounds(outBounds)
    override val actualImageScaleType: ScaleType?
        get() = fromFrescoScaleType(draweeHierarchy.actualImageScaleType)

    /**
     * A new wrapper is made on each read; the result is null when there is no controller or it has
     * no animatable.
     */
    override val animatable: ImageAnimatable?
        get() = callback.getController()?.animatable?.let(::AnimatableWrapper)

    /**
     * Reports null rather than an id that fails isValidResId.
     */
    override val backgroundId: Int?
        get() = storedBackgroundId.takeIf { isValidResId(it) }

    override var fadeDuration: Int
        get() = draweeHierarchy.fadeDuration
        set(durationMs) {
            draweeHierarchy.fadeDuration = durationMs
        }

    override val failureImageId: Int?
        get() = failureImage?.first?.takeIf { isValidResId(it) }

    /**
     * The id can be recorded without a scale type, so this can be null while failureImageId is
     * not.
     */
    override val failureImageScaleType: ScaleType?
        get() = failureImage?.second?.let { fromFrescoScaleType(it) }

    /**
     * The getter returns the cached drawable, not one read back from the hierarchy.
     */
    override var overlayImage: Drawable?
        get() = storedOverlayImage
        set(h) {
            storedOverlayImage = h
            draweeHierarchy.setOverlayImage(h)
        }

    override val placeholderImageId: Int?
        get() = placeholderImage?.first?.takeIf { isValidResId(it) }

    override val placeholderImageScaleType: ScaleType?
        get() = placeholderImage?.second?.let { fromFrescoScaleType(it) }

    override val retryImageId: Int?
        get() = retryImage?.first?.takeIf { isValidResId(it) }

    override val retryImageScaleType: ScaleType?
        get() = retryImage?.second?.let { fromFrescoScaleType(it) }

    /**
     * Unlike updateRoundingParams, this setter applies the value to the hierarchy and the callback
     * at once, and passes null through.
     */
    override var roundingParams: RoundingParams?
        get() = storedRoundingParams
        set(param) {
            storedRoundingParams = param
            draweeHierarchy.roundingParams = toHierarchyParams(param)
            callback.setRoundingParams(param)
        }

    fun updatePlaceholderImage(
        id: Int = 0,
        scaleType: ScalingUtils.ScaleType?
    ) {
        // -1 keeps the current value, 0 clears it
        if (id == -1) {
            return
        }
        placeholderImage = if (id == 0) null else id to scaleType
    }

    fun updateRetryImage(
        id: Int = 0,
        scaleType: ScalingUtils.ScaleType?
    ) {
        // -1 keeps the current value, 0 clears it
        if (id == -1) {
            return
        }
        retryImage = if (id == 0) null else id to scaleType
    }

    /**
     * A null argument leaves the record unchanged; the value only reaches the hierarchy on the
     * next applyToHierarchy.
     */
    fun updateRoundingParams(
        roundingParams: RoundingParams?
    ) {
        if (roundingParams == null) {
            return
        }
        this.storedRoundingParams = roundingParams
    }

    fun setDraweeHierarchy(draweeHierarchy: GenericDraweeHierarchy) {
        this.draweeHierarchy = draweeHierarchy
    }

    override fun setActualImageColorFilter(@ColorRes color: Int, mode: PorterDuff.Mode) {
        updateColorFilter(color, mode)
        draweeHierarchy.setActualImageColorFilter(
            PorterDuffColorFilter(context.resources.getColor(color), mode)
        )
    }

    /**
     * A raw color value cannot be stored as a resource id, so the recorded filter is cleared and
     * applyToHierarchy will not restore this one.
     */
    override fun setActualImageColorFilterByValue(color: Int, mode: PorterDuff.Mode) {
        updateColorFilter(mode = null)
        draweeHierarchy.setActualImageColorFilter(
            PorterDuffColorFilter(color, mode)
        )
    }

    override fun setActualImageScaleType(scaleType: ScaleType) {
        draweeHierarchy.actualImageScaleType = toFrescoScaleType(scaleType)
    }

    /**
     * The drawable is not recorded; id 0 takes the place of any previous background id.
     */
    override fun setBackground(drawable: Drawable?) {
        setBackgroundId(0)
        draweeHierarchy.setBackgroundImage(drawable)
    }

    override fun setFailureImage(drawable: Drawable?) {
        updateFailureImage(scaleType = null)
        draweeHierarchy.setFailureImage(drawable)
    }

    /**
     * Progress 1f with immediate set to true shows the drawable as fully loaded without waiting on
     * the fade.
     */
    override fun setImage(drawable: Drawable) {
        draweeHierarchy.setImage(drawable, 1f, true)
    }

    override fun setPlaceholderImage(drawable: Drawable?) {
        updatePlaceholderImage(scaleType = null)
        draweeHierarchy.setPlaceholderImage(drawable)
    }

    override fun setProgressBarImage(drawable: Drawable?) = draweeHierarchy.setProgressBarImage(drawable)

    override fun setRetryImage(drawable: Drawable?) {
        updateRetryImage(scaleType = null)
        draweeHierarchy.setRetryImage(drawable)
    }

    override fun setProgressBarImage(drawable: Drawable, scaleType: ScaleType) {
        draweeHierarchy.setProgressBarImage(drawable, toFrescoScaleType(scaleType))
    }

    override fun setBackground(resId: Int) {
        setBackgroundId(resId)
        draweeHierarchy.setBackgroundImage(ContextCompat.getDrawable(context, resId))
    }

    /**
     * The scale type is not recorded either: the record is cleared because the drawable itself
     * cannot be stored.
     */
    override fun setFailureImage(drawable: Drawable, scaleType: ScaleType) {
        updateFailureImage(scaleType = null)
        draweeHierarchy.setFailureImage(drawable, toFrescoScaleType(scaleType))
    }

    override fun setPlaceholderImage(drawable: Drawable, scaleType: ScaleType) {
        updatePlaceholderImage(scaleType = null)
        draweeHierarchy.setPlaceholderImage(drawable, toFrescoScaleType(scaleType))
    }

    override fun setRetryImage(drawable: Drawable, scaleType: ScaleType) {
        updateRetryImage(scaleType = null)
        draweeHierarchy.setRetryImage(drawable, toFrescoScaleType(scaleType))
    }

    /**
     * The id is recorded with a null scale type, so replay uses the overload without one.
     */
    override fun setFailureImage(resId: Int) {
        updateFailureImage(resId, null)
        draweeHierarchy.setFailureImage(resId)
    }

    override fun setPlaceholderImage(resId: Int) {
        updatePlaceholderImage(resId, null)
        draweeHierarchy.setPlaceholderImage(resId)
    }

    override fun setRetryImage(resId: Int) {
        updateRetryImage(resId, null)
        draweeHierarchy.setRetryImage(resId)
    }

    /**
     * The scale type is converted once, and the same Fresco value goes to both the record and the
     * hierarchy.
     */
    override fun setFailureImage(resId: Int, scaleType: ScaleType) {
        toFrescoScaleType(scaleType).apply {
            updateFailureImage(resId, this)
            draweeHierarchy.setFailureImage(resId, this)
        }
    }

    override fun setPlaceholderImage(resId: Int, scaleType: ScaleType) {
        toFrescoScaleType(scaleType).apply {
            updatePlaceholderImage(resId, this)
            draweeHierarchy.setPlaceholderImage(resId, this)
        }
    }

    override fun setRetryImage(resId: Int, scaleType: ScaleType) {
        toFrescoScaleType(scaleType).apply {
            updateRetryImage(resId, this)
            draweeHierarchy.setRetryImage(resId, this)
        }
    }

    /**
     * Runs the action only for ids that pass isValidResId.
     */
    private fun runIfValidId(id: Int, action: (Int) -> Unit) {
        if (isValidResId(id)) {
            action(id)
        }
    }

    private fun applyIfValid(
        pair: Pair<Int, ScalingUtils.ScaleType?>?,
        action: (Int, ScalingUtils.ScaleType?) -> Unit
    ) {
        // A null pair returns without calling the action.
        val (id, scaleType) = pair ?: return
        if (isValidResId(id)) action(id, scaleType)
    }

}
