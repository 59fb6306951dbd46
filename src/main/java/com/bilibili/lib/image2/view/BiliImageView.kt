/*
 * An ImageView that hands image loading to a FrescoImageView delegate and adds rounding, a
 * whole-view color filter, tinting and aspect-ratio sizing. Each constructor runs initialize, then
 * the delegate's attribute parsing, then the overridable applyAttributes hook, in that order.
 * Window attach, detach and temporary-detach callbacks are forwarded to the delegate, and touches
 * go to it first. The classic image setters first let the delegate take the input; otherwise they
 * clear rounding and fall back to plain ImageView behaviour. Drawing applies rounding before an
 * optional filtered layer.
 */
package com.bilibili.lib.image2.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import app.core.ColorFilterHelper
import app.core.FrescoImageView
import app.core.ImageTintHelper
import app.core.RoundingParamsHelper
import com.bilibili.lib.image2.bean.TintCallback
import com.bilibili.magicasakura.widgets.Tintable
import com.facebook.drawee.view.AspectRatioMeasure

open class BiliImageView : InnerInsulateImageView, Tintable {

    companion object {
        /**
         * Process-wide default; each view copies it once in initialize, so changing it later only
         * affects views initialized afterwards.
         */
        private var sGlobalLegacyVisibilityHandlingEnabled = false

        @JvmStatic
        fun setGlobalLegacyVisibilityHandlingEnabled(globalLegacyVisibilityHandlingEnabled: Boolean) {
            sGlobalLegacyVisibilityHandlingEnabled = globalLegacyVisibilityHandlingEnabled
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context)
        imageViewImpl.initAttributes(context, attrs)
        applyAttributes(attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context)
        imageViewImpl.initAttributes(context, attrs)
        applyAttributes(attrs, defStyleAttr, defStyleRes)
    }

    private lateinit var imageViewImpl: ImageViewDelegate

    private lateinit var roundingParamsHelper: RoundingParamsHelper
    private lateinit var graHelper: ColorFilterHelper

    private val measureSpec = AspectRatioMeasure.Spec()
    private val imageTintHelper = ImageTintHelper(this)

    /**
     * Changing the ratio triggers a new layout; setting the same value does nothing. The default
     * of 0 leaves the measure specs unchanged.
     */
    var aspectRatio = 0f
        set(aspectRatio) {
            if (aspectRatio == field) {
                return
            }
            field = aspectRatio
            requestLayout()
        }

    private var legacyVisibilityHandlingEnabled = false
    private var tintableCallback: TintCallback? = null

    private var initialized = false

    /**
     * Guarded by the initialized flag so it runs once, yet public entry points call it first so
     * the lateinit helpers exist before use.
     */
    private fun initialize(context: Context) {
        if (initialized) {
            return
        }
        initialized = true
        imageViewImpl = FrescoImageView(context).also {
            it.attachView(this@BiliImageView)
            it.init()
        }
        roundingParamsHelper = RoundingParamsHelper()
        graHelper = ColorFilterHelper()

        // imageTintList exists only from API 21, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without a tint list no color filter is set
            val tintList = imageTintList
            if (tintList != null) setColorFilter(tintList.defaultColor)
        }
        // The legacy handling is enabled only when the global switch is on and the app targets SDK
        // 24 or later.
        legacyVisibilityHandlingEnabled = sGlobalLegacyVisibilityHandlingEnabled
                && context.applicationInfo.targetSdkVersion >= 24
    }

    open fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {

    }

    private fun updateVisibility() {
        if (legacyVisibilityHandlingEnabled) {
            val drawable = drawable
            // The drawable's visibility follows whether this view is VISIBLE; false means an
            // already-visible drawable is not restarted.
            drawable?.setVisible(visibility == View.VISIBLE, false)
        }
    }

    @JvmOverloads
    fun setImageTint(@ColorRes colorId: Int, mode: PorterDuff.Mode? = null) {
        initialize(context)
        imageTintHelper.setTint(colorId, mode)
    }

    fun setLegacyVisibilityHandlingEnabled(legacyVisibilityHandlingEnabled: Boolean) {
        this.legacyVisibilityHandlingEnabled = legacyVisibilityHandlingEnabled
    }

    protected fun disableRoundingParamsHelper() {
        // Relies on initialize having set roundingParamsHelper, which the constructors guarantee.
        roundingParamsHelper.setDisabled(true)
    }

    @CallSuper
    override fun draw(canvas: Canvas) {
        roundingParamsHelper.onDraw(canvas, width, height)
        // saveLayer returns a save count, so 0 marks that no layer was pushed and nothing must be
        // restored.
        val colorFilterLayer = if (graHelper.isEnabled()) canvas.saveLayer(null, graHelper.getPaint(), Canvas.ALL_SAVE_FLAG) else 0


        super.draw(canvas)
        // Restoring the layer after super.draw blends everything drawn through the helper's paint,
        // which applies the color filter to the whole view.
        if (colorFilterLayer > 0) {
            canvas.restoreToCount(colorFilterLayer)
        }
    }

    fun getGenericProperties(): IGenericProperties {
        initialize(context)
        return imageViewImpl.genericProperties
    }

    internal fun getGrapHelper(): ColorFilterHelper {
        return graHelper
    }

    internal fun getImageImpl(): ImageViewDelegate {
        return imageViewImpl
    }

    internal fun getRoundingParamsHelper(): RoundingParamsHelper {
        return roundingParamsHelper
    }

    @CallSuper
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateVisibility()
        imageViewImpl.onAttach()
    }

    @CallSuper
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateVisibility()
        imageViewImpl.onDetach()
    }

    /**
     * Final so subclasses cannot skip the delegate re-attach that mirrors onStartTemporaryDetach.
     */
    final override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        updateVisibility()
        imageViewImpl.onAttach()
    }

    @CallSuper
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureSpec.width = widthMeasureSpec
        measureSpec.height = heightMeasureSpec
        // Example: with aspectRatio 2, an exact width of 200, no padding and a WRAP_CONTENT
        // height, the height spec becomes exactly 100.
        AspectRatioMeasure.updateMeasureSpec(measureSpec, aspectRatio,
                layoutParams,
                paddingLeft + paddingRight,
                paddingTop + paddingBottom)
        super.onMeasure(measureSpec.width, measureSpec.height)
    }

    @CallSuper
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        roundingParamsHelper.onSizeChanged()
    }

    /**
     * Treated like a real detach: visibility is updated and the delegate is detached until
     * onFinishTemporaryDetach.
     */
    final override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        updateVisibility()
        imageViewImpl.onDetach()
    }

    @CallSuper
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The delegate sees the event first; the ImageView handling runs only if the delegate does
        // not consume it.
        return imageViewImpl.onTouchEvent(event) || super.onTouchEvent(event)
    }

    @CallSuper
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateVisibility()
    }

    fun resetImageTint() {
        initialize(context)
        imageTintHelper.clearTint()
    }

    //region Image setters
    @Deprecated("Use getGenericProperties().setImage() instead.")
    final override fun setImageBitmap(bm: Bitmap) {
        initialize(context)
        // A bitmap the delegate reports as supported is not passed on here; any other bitmap gets
        // null rounding and the stock ImageView path.
        if (!imageViewImpl.isSupportedBitmap(bm)) {
            roundingParamsHelper.applyRoundingParams(this, null)
            super.setImageBitmap(bm)
        }
    }

    @Deprecated("Use getGenericProperties().setImage() instead.")
    final override fun setImageDrawable(drawable: Drawable?) {
        initialize(context)
        // A true result means the delegate took the drawable as a placeholder, so the ImageView
        // setter is skipped.
        if (!imageViewImpl.applyPlaceholder(drawable)) {
            roundingParamsHelper.applyRoundingParams(this, null)
            super.setImageDrawable(drawable)
        }
    }

    @Deprecated("Use getGenericProperties().setImage() instead.")
    final override fun setImageResource(resId: Int) {
        initialize(context)
        if (!imageViewImpl.applyPlaceholderRes(resId)) {
            roundingParamsHelper.applyRoundingParams(this, null)
            super.setImageResource(resId)
        }
    }

    final override fun setImageURI(uri: Uri?) {
        initialize(context)
        if (!imageViewImpl.isSupportedUri(uri)) {
            roundingParamsHelper.applyRoundingParams(this, null)
            super.setImageURI(uri)
        }
    }
    //endregion

    fun setTintableCallback(callback: TintCallback) {
        tintableCallback = callback
    }

    internal fun setSuperImageDrawable(drawable: Drawable?) {
        // Goes straight to the ImageView setter, skipping the delegate check that the overridden
        // setImageDrawable performs.
        super.setImageDrawable(drawable)
    }

    /**
     * Resets the delegate, runs the optional callback, then reapplies the stored tint, so the
     * helper's tint is applied last.
     */
    final override fun tint() {
        imageViewImpl.reset()
        tintableCallback?.tint()
        imageTintHelper.applyTint()
    }

    override fun toString(): String {
        // Before initialize, imageViewImpl is unset, so a fixed name is returned instead.
        return if (initialized) {
            imageViewImpl.tag()
        } else "BiliImageView"
    }
}
