/*
 * Hosts one child view, takes the child's measured size and lays the child over its whole area. It
 * clips the corners and draws a border through a RoundCornerHelper strategy that is chosen again
 * on every draw. Radii, border width and border colour are cached in fields, so whichever helper
 * becomes active gets the current settings when it attaches. Alpha, border width and border colour
 * follow the drawable state: the setters apply them at once and drawableStateChanged applies them
 * again. The child shares the parent's state, so both react to press or selection together.
 */
package com.bilibili.app.comm.dynamicview.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.core.StateResources
import com.bilibili.app.comm.dynamicview.DisplayConfig

class NodeContainerLayout @JvmOverloads public constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * The helper that was active before the current one, kept so that switching back to its
     * strategy reuses it instead of creating a new one.
     */
    private var previousCornerHelper: RoundCornerHelper? = null
    private var cornerHelper: RoundCornerHelper? = null
    /**
     * The most recently added child; only this child is measured and laid out.
     */
    private var childView: View? = null

    private var topLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomRightRadius = 0f
    private var bottomLeftRadius = 0f

    private var stateBorderWidth = 0f

    /**
     * Colour resolved for the current state; it is 0 when borderColor is null or has no colour for
     * the state.
     */
    private var stateBorderColor = 0

    var statefulAlpha: StateResources<Float>? = null
        set(value) {
            field = value
            // Falls back to 1f, fully opaque, when no alpha is resolved for the current state.
            alpha = value?.resourceFor(drawableState) ?: 1f
        }

    var borderWidth: StateResources<Float>? = null
        set(value) {
            field = value
            updateStateBorder()
        }

    var borderColor: ColorStateList? = null
        set(value) {
            field = value
            updateStateBorder()
        }

    var onDrawableStateChangedListener: (() -> Unit)? = null

    private fun updateStateBorder() {
        val newBorderWidth = borderWidth?.resourceFor(drawableState) ?: 0f
        // Compared with the cached value so that the helper is updated and the view invalidated
        // only when the value really changes.
        if (newBorderWidth != stateBorderWidth) {
            stateBorderWidth = newBorderWidth
            cornerHelper?.setBorderWidth(newBorderWidth)
            invalidate()
        }

        val newBorderColor = borderColor?.getColorForState(drawableState, 0) ?: 0
        if (newBorderColor != stateBorderColor) {
            stateBorderColor = newBorderColor
            cornerHelper?.setBorderColor(newBorderColor)
            invalidate()
        }
    }

    override fun addView(child: View, index: Int, params: LayoutParams?) {
        super.addView(child, index, params)
        childView = child
        // The child mirrors this container's drawable state, so pressed or selected states reach
        // both.
        child.isDuplicateParentStateEnabled = true
    }

    public fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        topLeftRadius = topLeft
        topRightRadius = topRight
        bottomRightRadius = bottomRight
        bottomLeftRadius = bottomLeft
        // The values are stored even when there is no helper yet, because a helper created later
        // in dispatchDraw reads them when it attaches.
        cornerHelper?.setCornerRadii(this, topLeft, topRight, bottomRight, bottomLeft)
    }

    private fun setupCornerHelper(factory: Class<out RoundCornerHelper>) {
        // isInstance is false for null, so when there is no helper yet, one is always set up.
        if (factory.isInstance(cornerHelper)) {
            return
        }
        cornerHelper?.detach(this)
        // Reuses the previous helper when it is of the right type, else builds one with the
        // no-argument constructor. Inside also, cornerHelper still holds the outgoing helper,
        // which becomes the new previous one.
        cornerHelper = (previousCornerHelper?.takeIf { factory.isInstance(it) } ?: factory.getConstructor().newInstance()).also {
            previousCornerHelper = cornerHelper
            it.attach(this)
            // apply the cached border and corner config
            it.setBorderWidth(stateBorderWidth)
            it.setBorderColor(stateBorderColor)
            it.setCornerRadii(this@NodeContainerLayout, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // pick the corner clipping strategy for the current radii and API level
        if (topLeftRadius == topRightRadius && topLeftRadius == bottomRightRadius && topLeftRadius == bottomLeftRadius && outlineSupported) {
            setupCornerHelper(OutlineRoundCornerHelper::class.java)
        } else {
            if (isApi30 || isApi22 || !DisplayConfig.instance.isXfermodeEnabled()) {
                setupCornerHelper(ClipPathRoundCornerHelper::class.java)
            } else {
                setupCornerHelper(XfermodeRoundCornerHelper::class.java)
            }
        }

        // The helper's before and after calls wrap the drawing of the child.
        cornerHelper?.let {
            it.beforeDispatchDraw(canvas)
            super.dispatchDraw(canvas)
            it.afterDispatchDraw(canvas)
        } ?: super.dispatchDraw(canvas)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Alpha and border are resolved again on every state change, and the listener runs only
        // after both are applied.
        alpha = statefulAlpha?.resourceFor(drawableState) ?: 1f
        updateStateBorder()
        onDrawableStateChangedListener?.invoke()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The child's bounds are relative to this container, so it fills an area of r - l by b -
        // t.
        childView?.layout(0, 0, r - l, b - t)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The specs go to the child unchanged and the container takes exactly the child's measured
        // size; with no child, the ViewGroup default applies.
        childView?.let {
            it.measure(widthMeasureSpec, heightMeasureSpec)
            setMeasuredDimension(it.measuredWidth, it.measuredHeight)
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Lets the active helper react to the new size.
        cornerHelper?.onSizeChanged()
    }

    companion object {
        private val outlineSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        private val isApi22 = Build.VERSION.SDK_INT == 22
        private val isApi30 = Build.VERSION.SDK_INT == 30
    }
}
