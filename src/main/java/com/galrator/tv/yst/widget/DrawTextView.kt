/*
 * AppCompatTextView that paints an IDrawView overlay drawable after its text. Each constructor
 * creates a DrawProxy, which stores the overlay state and draws it. The IDrawView methods pass
 * straight to it.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 作用: view绘制，如选中图片
 */
class DrawTextView : AppCompatTextView, IDrawView {

    private var mDrawProxy: DrawProxy? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * No setWillNotDraw call here, because a TextView draws its own content and onDraw already
     * runs.
     */
    private fun init(context: Context) {
        mDrawProxy = DrawProxy(context, this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The overlay follows the text and uses the measured size, not the laid-out width and
        // height.
        mDrawProxy?.onDraw(canvas, 0, 0, measuredWidth, measuredHeight)
    }

    override fun setUpDrawable(drawable: Drawable?) {
        mDrawProxy?.setUpDrawable(drawable)
    }

    override fun setUpEnabled(enabled: Boolean) {
        mDrawProxy?.setUpEnabled(enabled)
    }

    override fun setUpPadding(l: Int, t: Int, r: Int, b: Int) {
        mDrawProxy?.setUpPadding(l, t, r, b)
    }

    override fun setUpDrawable(drawableResId: Int) {
        mDrawProxy?.setUpDrawable(drawableResId)
    }
}
