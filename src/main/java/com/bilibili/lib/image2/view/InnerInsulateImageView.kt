/*
 * Base ImageView whose subclasses can change only three hooks. onAnimationStart, onAnimationEnd
 * and onDraw stay open but are marked @CallSuper, while every other override here is final and
 * just calls super. As a result, drawing, drawable callbacks, drawable state, background and
 * foreground, touch dispatch, click, visibility, animation and drawing-cache calls keep the
 * ImageView and View behaviour. The constructors only forward to ImageView.
 */
package com.bilibili.lib.image2.view

import android.animation.StateListAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import android.widget.ImageView
import androidx.annotation.CallSuper

abstract class InnerInsulateImageView : ImageView {

    /**
     * Passes 0 as defStyleAttr, so no default style attribute is applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * The four-argument ImageView constructor exists only from API 21, so this one must not be
     * called on older devices.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Attach-state listeners go straight to View, and subclasses cannot filter them.
     */
    final override fun addOnAttachStateChangeListener(listener: View.OnAttachStateChangeListener?) {
        super.addOnAttachStateChangeListener(listener)
    }

    final override fun animate(): ViewPropertyAnimator {
        return super.animate()
    }

    final override fun clearAnimation() {
        super.clearAnimation()
    }

    final override fun destroyDrawingCache() {
        super.destroyDrawingCache()
    }

    /**
     * dispatchDraw and onDrawForeground are final, so subclasses can add drawing only through
     * onDraw.
     */
    protected final override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    final override fun dispatchFinishTemporaryDetach() {
        super.dispatchFinishTemporaryDetach()
    }

    final override fun dispatchStartTemporaryDetach() {
        super.dispatchStartTemporaryDetach()
    }

    /**
     * Touch dispatch, setOnTouchListener, setTouchDelegate and performClick are all final, so a
     * subclass cannot change how events are routed or clicks are reported.
     */
    final override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }

    /**
     * Drawable state changes reach ImageView unaltered, so its drawables see the view's actual
     * state.
     */
    protected override final fun drawableStateChanged() {
        super.drawableStateChanged()
    }

    final override fun getAnimation(): Animation? {
        return super.getAnimation()
    }

    final override fun getBackground(): Drawable? {
        return super.getBackground()
    }

    final override fun getColorFilter(): ColorFilter? {
        return super.getColorFilter()
    }

    /**
     * Returns ImageView's current drawable as is; subclasses cannot substitute another.
     */
    final override fun getDrawable(): Drawable? {
        return super.getDrawable()
    }

    /**
     * The drawing-cache getters and setters are deprecated View APIs, kept final here as plain
     * pass-throughs.
     */
    final override fun getDrawingCache(): Bitmap? {
        return super.getDrawingCache()
    }

    final override fun getDrawingCacheBackgroundColor(): Int {
        return super.getDrawingCacheBackgroundColor()
    }

    final override fun getDrawingCacheQuality(): Int {
        return super.getDrawingCacheQuality()
    }

    final override fun getDrawingRect(outRect: Rect?) {
        super.getDrawingRect(outRect)
    }

    final override fun getDrawingTime(): Long {
        return super.getDrawingTime()
    }

    final override fun getForeground(): Drawable? {
        return super.getForeground()
    }

    final override fun getStateListAnimator(): StateListAnimator? {
        return super.getStateListAnimator()
    }

    final override fun getTouchDelegate(): TouchDelegate? {
        return super.getTouchDelegate()
    }

    /**
     * invalidateDrawable, scheduleDrawable and unscheduleDrawable are the Drawable.Callback
     * methods; keeping them final leaves animated drawables to View's own handling.
     */
    final override fun invalidateDrawable(dr: Drawable) {
        super.invalidateDrawable(dr)
    }

    final override fun isAttachedToWindow(): Boolean {
        return super.isAttachedToWindow()
    }

    final override fun isDrawingCacheEnabled(): Boolean {
        return super.isDrawingCacheEnabled()
    }

    final override fun isInTouchMode(): Boolean {
        return super.isInTouchMode()
    }

    final override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
    }

    @CallSuper
    override fun onAnimationEnd() {
        super.onAnimationEnd()
    }

    @CallSuper
    override fun onAnimationStart() {
        super.onAnimationStart()
    }

    /**
     * The only drawing hook left open; overrides must call super so that ImageView still draws its
     * drawable.
     */
    @CallSuper
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    final override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
    }

    final override fun performClick(): Boolean {
        return super.performClick()
    }

    final override fun postOnAnimation(action: Runnable?) {
        super.postOnAnimation(action)
    }

    final override fun postOnAnimationDelayed(action: Runnable?, delayMillis: Long) {
        super.postOnAnimationDelayed(action, delayMillis)
    }

    final override fun refreshDrawableState() {
        super.refreshDrawableState()
    }

    final override fun removeOnAttachStateChangeListener(listener: View.OnAttachStateChangeListener?) {
        super.removeOnAttachStateChangeListener(listener)
    }

    final override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        super.scheduleDrawable(who, what, `when`)
    }

    final override fun setAnimation(animation: Animation?) {
        super.setAnimation(animation)
    }

    /**
     * Both setBackground and the deprecated setBackgroundDrawable are final, so neither path can
     * be intercepted.
     */
    final override fun setBackground(background: Drawable?) {
        super.setBackground(background)
    }

    final override fun setBackgroundDrawable(background: Drawable?) {
        super.setBackgroundDrawable(background)
    }

    final override fun setColorFilter(cf: ColorFilter?) {
        super.setColorFilter(cf)
    }

    final override fun setDrawingCacheBackgroundColor(color: Int) {
        super.setDrawingCacheBackgroundColor(color)
    }

    final override fun setDrawingCacheEnabled(enabled: Boolean) {
        super.setDrawingCacheEnabled(enabled)
    }

    final override fun setDrawingCacheQuality(quality: Int) {
        super.setDrawingCacheQuality(quality)
    }

    final override fun setFocusableInTouchMode(focusableInTouchMode: Boolean) {
        super.setFocusableInTouchMode(focusableInTouchMode)
    }

    /**
     * View's foreground getter and setter exist only from API 23, so calls on older devices need a
     * version check.
     */
    final override fun setForeground(foreground: Drawable?) {
        super.setForeground(foreground)
    }

    final override fun setOnTouchListener(l: View.OnTouchListener?) {
        super.setOnTouchListener(l)
    }

    final override fun setStateListAnimator(stateListAnimator: StateListAnimator?) {
        super.setStateListAnimator(stateListAnimator)
    }

    final override fun setTouchDelegate(delegate: TouchDelegate?) {
        super.setTouchDelegate(delegate)
    }

    /**
     * Subclasses cannot intercept visibility changes here; onVisibilityChanged is not overridden
     * in this class.
     */
    final override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    final override fun setWillNotCacheDrawing(willNotCacheDrawing: Boolean) {
        super.setWillNotCacheDrawing(willNotCacheDrawing)
    }

    final override fun setWillNotDraw(willNotDraw: Boolean) {
        super.setWillNotDraw(willNotDraw)
    }

    final override fun startAnimation(animation: Animation) {
        super.startAnimation(animation)
    }

    final override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        super.unscheduleDrawable(who, what)
    }

    /**
     * Final, so ImageView's own rules decide which drawables may invalidate or schedule work on
     * this view.
     */
    protected final override fun verifyDrawable(dr: Drawable): Boolean {
        return super.verifyDrawable(dr)
    }

    final override fun willNotCacheDrawing(): Boolean {
        return super.willNotCacheDrawing()
    }

    final override fun willNotDraw(): Boolean {
        return super.willNotDraw()
    }

    /**
     * Suppresses the deprecation warning for the autoScale overload of getDrawingCache.
     */
    @Suppress("DEPRECATION")
    final override fun getDrawingCache(autoScale: Boolean): Bitmap? {
        return super.getDrawingCache(autoScale)
    }

    /**
     * Single-argument overload that removes all scheduled callbacks for the drawable.
     */
    final override fun unscheduleDrawable(who: Drawable?) {
        super.unscheduleDrawable(who)
    }
}
