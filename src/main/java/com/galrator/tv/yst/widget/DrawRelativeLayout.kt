/*
 * RelativeLayout that paints an IDrawView overlay drawable above its children. Each constructor
 * creates a DrawProxy, which stores all overlay state and does the drawing. The IDrawView methods
 * pass straight to it.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * 作用:在view上绘制图片，如选中图标
 */
class DrawRelativeLayout : RelativeLayout, IDrawView {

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

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun init(context: Context) {
        mDrawProxy = DrawProxy(context, this)
        // A ViewGroup may skip its own drawing by default; clearing this flag keeps its draw pass
        // running.
        setWillNotDraw(false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so the overlay lands on top of them, sized to the current
        // width and height.
        super.dispatchDraw(canvas)
        mDrawProxy?.onDraw(canvas, 0, 0, width, height)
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
