/*
 * RelativeLayout that pulses its own alpha without end. Attributes set the duration, the start and
 * end alpha, and an optional background colour string, and the constructor starts the animation at
 * once. Detaching ends and drops the animator, and reattaching creates a new one, so only one
 * animator runs at a time.
 */
package com.galrator.tv.yst.ui.base

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.vallevan.lib.AttrIds

/**
 * 呼吸效果的控件，继承自RelativeLayout，具有闪烁的特效
 */
class BreathingViewGroup : RelativeLayout {

    /**
     * 呼吸灯效的时间
     */
    private var duration = 2000

    /**
     * 透明度改变的开始动画
     */
    private var startAlpha = 1f

    /**
     * 透明度改变的结束动画
     */
    private var endAlpha = 1f

    /**
     * 呼吸的ViewGroup的背景色
     */
    private var backgroundColorString: String? = null

    /**
     * 呼吸灯动画
     */
    private var breathAnimator: ObjectAnimator? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, AttrIds.breathingViewGroup)
        // The defaults are 1000 ms and 1f for both alphas. With equal alphas the animation runs,
        // but nothing visibly changes.
        duration = typedArray.getInt(AttrIds.breathingViewGroupDuration, 1000)
        startAlpha = typedArray.getFloat(AttrIds.breathingViewGroupStartAlpha, 1f)
        endAlpha = typedArray.getFloat(AttrIds.breathingViewGroupEndAlpha, 1f)
        backgroundColorString = typedArray.getString(AttrIds.breathingViewGroupBackgroundColor)
        typedArray.recycle()

        backgroundColorString?.let {
            if (it.isNotEmpty()) {
                // Color.parseColor throws IllegalArgumentException for an unparsable string, which
                // fails the inflation.
                setBackgroundColor(Color.parseColor(it))
            }
        }
        startBreathing(startAlpha, endAlpha, duration.toLong())
    }

    /**
     * 开始呼吸动画
     */
    private fun startBreathing(from: Float, to: Float, duration: Long) {
        // Ending any previous animator first stops two animators from fighting over alpha.
        breathAnimator?.end()
        breathAnimator = null
        // Keyframes from, to, from make each cycle fade and return. For example, 1f to 0.3f to 1f
        // over the full duration, so the loop has no jump when it restarts.
        breathAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, from, to, from)
        breathAnimator?.duration = duration
        //无限循环
        breathAnimator?.repeatCount = ObjectAnimator.INFINITE
        breathAnimator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (breathAnimator == null) {
            startBreathing(startAlpha, endAlpha, duration.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //停止和销毁呼吸动画
        breathAnimator?.end()
        // onAttachedToWindow restarts the animation if the view is attached again.
        breathAnimator = null
    }

}
