/*
 * Holds the settings for an image view's drawable hierarchy: scale types, fade, aspect ratio,
 * alpha, rounding and overlays, plus resource IDs for the placeholder, background, failure, retry
 * and progress images. The init block applies resetToDefaults and chained setters fill values. The
 * image getters turn the stored IDs into Drawables through getCompatDrawable each time they are
 * read.
 */
package com.bilibili.lib.image2.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.bean.ScaleType

class ImageHierarchyBuilder constructor(private val context: Context) {
    companion object {
        private val defaultScaleType = ScaleType.CENTER_INSIDE
        private val defaultActualScaleType = ScaleType.CENTER_CROP
    }

    var fadeDuration: Int = 0
    var aspectRatio: Float = 0f
    /**
     * Resolved from placeholderImageResId on every read rather than cached, so a later
     * setPlaceholderImage call takes effect.
     */
    val placeholderImage: Drawable?
        get() = loadDrawable(placeholderImageResId)
    var placeholderScaleType: ScaleType? = null
    var roundingParams: RoundingParams? = null
    val retryImage: Drawable?
        get() = loadDrawable(retryImageResId)
    var retryScaleType: ScaleType? = null
    val failureImage: Drawable?
        get() = loadDrawable(failureImageResId)
    var failureScaleType: ScaleType? = null
    val progressBarImage: Drawable?
        get() = loadDrawable(progressBarImageResId)
    var progressBarScaleType: ScaleType? = null
    val backgroundImage: Drawable?
        get() = loadDrawable(backgroundImageResId)
    var overlays: List<Drawable>? = null
        private set
    var failureImageResId: Int = 0
        private set
    var placeholderImageResId: Int = 0
        private set
    var retryImageResId: Int = 0
        private set
    /**
     * Unlike the other image IDs, this one has no public getter; it is reachable only through
     * progressBarImage.
     */
    private var progressBarImageResId: Int = 0
    var backgroundImageResId: Int = 0
        private set
    var pressedStateOverlay: Drawable? = null
        private set
    var actualImageScaleType: ScaleType? = null
    var imageAlpha: Int = 0
    private fun loadDrawable(drawableResId: Int): Drawable? {
        return context.getCompatDrawable(drawableResId)
    }

    fun setPressedStateOverlay(drawable: Drawable?): ImageHierarchyBuilder {
        if (drawable == null) {
            pressedStateOverlay = null
            return this
        }

        // The StateListDrawable has a single pressed state, so the drawable shows only while the
        // view is pressed; a null argument clears the overlay.
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), drawable)
        pressedStateOverlay = stateListDrawable
        return this
    }

    /**
     * Runs after the property initializers above, so resetToDefaults overwrites them: fade 300,
     * CENTER_INSIDE for placeholder, retry, failure and progress, and CENTER_CROP for the actual
     * image.
     */
    init {
        resetToDefaults()
    }

    /**
     * Resource IDs are not touched here and keep their 0 initializers.
     */
    private fun resetToDefaults() {
        fadeDuration = 300
        placeholderScaleType = defaultScaleType
        aspectRatio = 0f
        retryScaleType = defaultScaleType
        failureScaleType = defaultScaleType
        progressBarScaleType = defaultScaleType
        actualImageScaleType = defaultActualScaleType
        overlays = null
        pressedStateOverlay = null
        roundingParams = null
        imageAlpha = 0
    }

    /**
     * Holds at most one overlay; each call replaces the list, and null clears it.
     */
    fun setOverlay(overlay: Drawable?): ImageHierarchyBuilder {
        if (overlay == null) {
            overlays = null
        } else {
            overlays = listOf(overlay)
        }
        return this
    }

    fun setPlaceholderImage(resId: Int): ImageHierarchyBuilder {
        placeholderImageResId = resId
        return this
    }

    fun setBackgroundImage(resId: Int): ImageHierarchyBuilder {
        backgroundImageResId = resId
        return this
    }

    fun setFailureImage(resId: Int): ImageHierarchyBuilder {
        failureImageResId = resId
        return this
    }

    fun setProgressBarImage(resId: Int): ImageHierarchyBuilder {
        progressBarImageResId = resId
        return this
    }

    fun setRetryImage(resId: Int): ImageHierarchyBuilder {
        retryImageResId = resId
        return this
    }

}
