/*
 * Forwards Drawable calls to an inner drawable that can be replaced. The wrapper registers itself
 * as that drawable's callback, so the inner drawable's invalidate and schedule requests are
 * re-issued as the wrapper's own and reach whatever hosts the wrapper. With no inner drawable,
 * setters do nothing, and getters fall back to the base Drawable or to fixed values: -1 for
 * intrinsic sizes, 0 for opacity, false for the boolean queries.
 */
package app.core

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Region
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.DrawableCompat

open class DrawableWrapper(drawable: Drawable?) : Drawable(), Drawable.Callback {

    private var wrapped: Drawable? = null
    /**
     * Holds the last bounds passed to onBoundsChange for subclasses; it is null until bounds are
     * first set.
     */
    protected var lastBounds: Rect? = null
        private set

    init {
        setDrawable(drawable)
    }

    fun setDrawable(drawable: Drawable?) {
        // Detaching the old drawable's callback stops it from invalidating or scheduling through
        // this wrapper after replacement.
        wrapped?.callback = null

        wrapped = drawable

        wrapped?.callback = this
    }

    override fun draw(canvas: Canvas) {
        wrapped?.draw(canvas)
    }

    override fun getChangingConfigurations(): Int {
        return wrapped?.changingConfigurations ?: super.getChangingConfigurations()
    }

    override fun getCurrent(): Drawable {
        // With no inner drawable, the wrapper reports itself as current.
        return wrapped ?: this
    }

    override fun getIntrinsicHeight(): Int {
        return wrapped?.intrinsicHeight ?: -1
    }

    override fun getIntrinsicWidth(): Int {
        return wrapped?.intrinsicWidth ?: -1
    }

    override fun getMinimumHeight(): Int {
        return wrapped?.minimumHeight ?: super.getMinimumHeight()
    }

    override fun getMinimumWidth(): Int {
        return wrapped?.minimumWidth ?: super.getMinimumWidth()
    }

    override fun getOpacity(): Int {
        return wrapped?.opacity ?: 0
    }

    override fun getPadding(padding: Rect): Boolean {
        return wrapped?.getPadding(padding) ?: super.getPadding(padding)
    }

    override fun getState(): IntArray {
        return wrapped?.state ?: super.getState()
    }

    override fun getTransparentRegion(): Region? {
        return wrapped?.transparentRegion
    }

    /**
     * Any child invalidation redraws the wrapper, whatever drawable raised it.
     */
    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun isAutoMirrored(): Boolean {
        return wrapped?.let { DrawableCompat.isAutoMirrored(it) } == true
    }

    override fun isStateful(): Boolean {
        return wrapped?.isStateful == true
    }

    override fun jumpToCurrentState() {
        wrapped?.jumpToCurrentState()
    }

    /**
     * New bounds are pushed straight to the inner drawable so that it draws at the wrapper's size.
     */
    override fun onBoundsChange(bounds: Rect) {
        lastBounds = bounds
        wrapped?.bounds = bounds
    }

    override fun onLevelChange(level: Int): Boolean {
        return wrapped?.setLevel(level) == true
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        scheduleSelf(what, time)
    }

    override fun setAlpha(alpha: Int) {
        wrapped?.alpha = alpha
    }

    override fun setAutoMirrored(mirrored: Boolean) {
        wrapped?.let { DrawableCompat.setAutoMirrored(it, mirrored) }
    }

    override fun setChangingConfigurations(configs: Int) {
        wrapped?.changingConfigurations = configs
    }

    override fun setColorFilter(cf: ColorFilter?) {
        wrapped?.colorFilter = cf
    }

    override fun setDither(dither: Boolean) {
        wrapped?.setDither(dither)
    }

    override fun setFilterBitmap(filter: Boolean) {
        wrapped?.isFilterBitmap = filter
    }

    override fun setHotspot(x: Float, y: Float) {
        wrapped?.let { DrawableCompat.setHotspot(it, x, y) }
    }

    override fun setHotspotBounds(left: Int, top: Int, right: Int, bottom: Int) {
        wrapped?.let { DrawableCompat.setHotspotBounds(it, left, top, right, bottom) }
    }

    override fun setState(stateSet: IntArray): Boolean {
        return wrapped?.setState(stateSet) == true
    }

    override fun setTint(tintColor: Int) {
        wrapped?.let { DrawableCompat.setTint(it, tintColor) }
    }

    override fun setTintList(tint: ColorStateList?) {
        wrapped?.let { DrawableCompat.setTintList(it, tint) }
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        // A null mode is ignored rather than forwarded.
        if (tintMode != null) wrapped?.let { DrawableCompat.setTintMode(it, tintMode) }
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        // The base call runs first so the wrapper's own visibility is updated. When an inner
        // drawable exists, its answer replaces the wrapper's own result.
        val changed = super.setVisible(visible, restart)
        return wrapped?.setVisible(visible, restart) ?: changed
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        unscheduleSelf(what)
    }

}
