/*
 * Draws an optional overlay drawable on top of a host view that implements IDrawView by handing
 * its calls here. The setters store the drawable, an on/off flag and side offsets, then invalidate
 * the host. The host calls onDraw with its size on each draw pass. The overlay is then placed
 * using the drawable's padding, the view's background padding and those offsets.
 */
package com.galrator.tv.yst.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import kotlin.math.min

/**
 * 作用:重用 IDrawView, 管理上绘制图形
 */
class DrawProxy(private val mContext: Context, private val mView: View) : IDrawView {

    /**
     * 上绘制标识
     */
    private var mUpEnabled = false

    /**
     * 上绘制图形
     */
    private var mUpDrawable: Drawable? = null

    /**
     * 上绘制范围
     */
    private val mUpPadding = Rect()

    /**
     * 临时范围
     */
    private val mTempPadding = Rect()

    /**
     * 绘制分发
     */
    fun onDraw(canvas: Canvas, l: Int, t: Int, r: Int, b: Int) {
        // Nothing is drawn until setUpEnabled(true), even when a drawable is set.
        if (!mUpEnabled) return
        mUpDrawable?.let {
            // getPadding overwrites mUpPadding on every call, so the subtractions below never
            // build up across frames. A drawable without padding fills exactly l, t, r, b.
            if (it.getPadding(mUpPadding)) {
                // Must run before the layer loop, because both use mTempPadding.
                adaptBackgroundPadding()
                mUpPadding.left -= mPaddingLeft
                mUpPadding.right -= mPaddingRight
                mUpPadding.top -= mPaddingTop
                mUpPadding.bottom -= mPaddingBottom
                if (it is LayerDrawable) {
                    var i = 0
                    val count = it.numberOfLayers
                    while (i < count) {
                        val layer = it.getDrawable(i)
                        if (layer.getPadding(mTempPadding)) {
                            // Each layer is inset by the remaining padding minus its own padding,
                            // so a layer with padding sits that much further out.
                            it.setLayerInset(i, mUpPadding.left - mTempPadding.left, mUpPadding.top - mTempPadding.top, mUpPadding.right - mTempPadding.right, mUpPadding.bottom - mTempPadding.bottom)
                        } else it.setLayerInset(i, mUpPadding.left, mUpPadding.top, mUpPadding.right, mUpPadding.bottom)
                        i++
                    }
                }
                // Bounds grow outward by the remaining padding. Example: drawable left padding 10,
                // background 4, view paddingLeft 6, offset 2 gives 10-4-2=4, so the left edge is
                // l-4.
                it.setBounds(l - mUpPadding.left, t - mUpPadding.top, r + mUpPadding.right, b + mUpPadding.bottom)
            } else it.setBounds(l, t, r, b)
            it.draw(canvas)
        }
    }

    /**
     * 适配背景填充
     */
    private fun adaptBackgroundPadding() {
        // Per side, only the smaller of the background padding and the view padding is taken off.
        val padding = mView.background?.getPadding(mTempPadding)
        if (padding != null && padding) {
            mUpPadding.left -= min(mTempPadding.left, mView.paddingLeft)
            mUpPadding.right -= min(mTempPadding.right, mView.paddingRight)
            mUpPadding.top -= min(mTempPadding.top, mView.paddingTop)
            mUpPadding.bottom -= min(mTempPadding.bottom, mView.paddingBottom)
        }
    }

    /**
     * 填充位置，左上右下
     */
    private var mPaddingLeft = 0
    private var mPaddingTop = 0
    private var mPaddingRight = 0
    private var mPaddingBottom = 0

    /**
     * 修改上绘制图形
     */
    override fun setUpDrawable(drawable: Drawable?) {
        // Null or the same drawable is ignored, so the overlay can't be cleared here, only hidden
        // with setUpEnabled(false).
        if (drawable == null || drawable == mUpDrawable) return
        mUpDrawable = drawable
        mView.invalidate()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) (mView.parent as? ViewGroup)?.invalidate()
    }

    /**
     * 修改上绘制标识
     */
    override fun setUpEnabled(enabled: Boolean) {
        if (enabled == mUpEnabled) return
        mUpEnabled = enabled
        mView.invalidate()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) (mView.parent as? ViewGroup)?.invalidate()
    }

    /**
     * 设置边界偏移
     */
    override fun setUpPadding(l: Int, t: Int, r: Int, b: Int) {
        // No invalidate here; new offsets apply on the next draw pass.
        mPaddingLeft = l
        mPaddingTop = t
        mPaddingRight = r
        mPaddingBottom = b
    }

    /**
     * 修改绘制图片
     */
    override fun setUpDrawable(drawableResId: Int) {
        // Invalidates again even when the drawable resolved to null or the same instance.
        setUpDrawable(ContextCompat.getDrawable(mContext, drawableResId))
        mView.invalidate()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) (mView.parent as? ViewGroup)?.invalidate()
    }
}
