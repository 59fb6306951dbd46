package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 作用: 可按宽高比缩放的图片，并可在图片上绘制选中图形
 */
open class ScalableImageView : SimpleDraweeView, IDrawView {

    private var mDrawProxy: DrawProxy? = null

    /**
     * 高宽比，0 表示不按比例测量
     */
    private var mHeightRatio = 0.0

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        mDrawProxy = DrawProxy(context, this)
    }

    fun setHeightRatio(ratio: Double) {
        if (ratio == mHeightRatio) return
        mHeightRatio = ratio
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mHeightRatio > 0) {
            val width = measuredWidth
            setMeasuredDimension(width, (width * mHeightRatio).toInt())
        }
    }

    /**
     * 圆角，顺序为左上、右上、右下、左下
     */
    fun setRoundRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        val params = hierarchy.roundingParams ?: RoundingParams()
        params.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft)
        hierarchy.roundingParams = params
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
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
