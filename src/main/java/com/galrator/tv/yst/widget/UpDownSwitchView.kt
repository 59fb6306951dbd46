/*
 * Slides between two stacked children by shifting them with offsetY. With exactly two inflated
 * children, the first is laid out at the container's full height and the second right below it.
 * switchBottom and switchTop animate offsetY between 0 and minus the first child's height over 500
 * ms, requesting a layout on each frame. Any other child count leaves plain FrameLayout layout.
 */
package com.galrator.tv.yst.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * 上/下板块切换控件
 */

class UpDownSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): FrameLayout(context, attrs, defStyle) {

    /**
     * Set only in onFinishInflate, so children added in code later do not turn it on.
     */
    private var switchMode = false

    private var currentPosition = TOP_POSITION

    private var offsetY = 0

    private var topView: View? = null
    private var bottomView: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount == 2)
        {
            switchMode = true
            topView = getChildAt(0)
            bottomView = getChildAt(1)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (switchMode)
        {
            // E.g. height 1080 and offsetY -540: the top child spans -540 to 540 and the bottom
            // child starts at 540.
            val bottomViewTop = (bottom - top) + offsetY
            topView?.layout(0, offsetY, right - left, bottomViewTop)
            bottomView?.layout(0, bottomViewTop, right - left, bottomViewTop + (bottomView?.measuredHeight?:0))
        } else
        {
            super.onLayout(changed, left, top, right, bottom)
        }
    }

    fun getCurrentPosition(): Int = currentPosition

    /**
     * Changes only the flag, not offsetY, so the next switch call acts on it even if the views sit
     * elsewhere.
     */
    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
    }

    fun switchBottom() {
        if (currentPosition == TOP_POSITION)
        {
            val topViewHeight = topView?.height ?: 0
            // Height is 0 before the first layout, so the call does nothing and the position
            // stays.
            if (topViewHeight > 0)
            {
                val valueAnimator = ValueAnimator.ofInt(0, -topViewHeight)
                valueAnimator.duration = 500
                valueAnimator.addUpdateListener {
                    val value = it.animatedValue
                    if (value is Int)
                    {
                        offsetY = value
                        requestLayout()
                    }
                }
                valueAnimator.start()
                // Set as the animation starts, so a repeated switchBottom during it is ignored.
                currentPosition = BOTTOM_POSITION
            }
        }
    }

    fun switchTop() {
        if (currentPosition == BOTTOM_POSITION)
        {
            val topViewHeight = topView?.height ?: 0
            if (topViewHeight > 0)
            {
                val valueAnimator = ValueAnimator.ofInt(-topViewHeight, 0)
                valueAnimator.duration = 500
                valueAnimator.addUpdateListener {
                    val value = it.animatedValue
                    if (value is Int)
                    {
                        offsetY = value
                        requestLayout()
                    }
                }
                valueAnimator.start()
                currentPosition = TOP_POSITION
            }
        }
    }

    companion object {
        const val TOP_POSITION = 1
        const val BOTTOM_POSITION = 2
    }

}
