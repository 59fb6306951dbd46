package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 作用: 输入框绘制，如选中框 (the input boxes of the login and redeem pages)
 */
class DrawEditText : AppCompatEditText, IDrawView {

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

    private fun init(context: Context) {
        mDrawProxy = DrawProxy(context, this)
    }

    /**
     * The frame is drawn over the text, in the scrolled coordinates an EditText draws in.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mDrawProxy?.onDraw(canvas, scrollX, scrollY, scrollX + width, scrollY + height)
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
