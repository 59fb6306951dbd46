/*
 * Draws a rounded white outline around a rectangle given in window coordinates, and animates it
 * from where it is now to a new target. goFocus(view) measures the view and hands the numbers to
 * the numeric goFocus. That method stores targetFrame, copies the current frame into startFrame
 * and starts the animator. Each update interpolates frame and redraws, and the end snaps frame to
 * the target. The coordinates from getLocationInWindow are drawn as they are, so the outline lines
 * up only when this view's origin is at the window's origin.
 */
package com.galrator.tv.yst.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.tab.DimenRes2

class FrameWidget @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener,
    android.animation.Animator.AnimatorListener {
    /**
     * A shared buffer filled by getLocationInWindow in both goFocus and isTargetView.
     */
    private val outLocation = IntArray(2)
    private val paint = Paint()
    private val rectF = RectF()
    private val radius = TvUtils.getDimensionPixelSize(DimenRes2.focus_frame_radius).toFloat()
    private val frame = Frame()
    private val targetFrame = Frame()
    private val startFrame = Frame()
    /**
     * Runs 0 to 1 over 300 ms at first; a non-zero duration passed to goFocus replaces this for
     * all later moves too.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0F, 1F).setDuration(300)
    private var frameCallback: FrameCallback? = null

    init {
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = TvUtils.getDimensionPixelSize(DimenRes2.focus_frame_stroke_width).toFloat()
    }

    /**
     * A null view is ignored, and no callback is called.
     */
    fun goFocus(view: View?, frameCallback: FrameCallback? = null, duration: Long? = null) {
        view ?: return
        view.getLocationInWindow(outLocation)
        goFocus(
            view.measuredWidth.toFloat(),
            view.measuredHeight.toFloat(),
            outLocation[0].toFloat(),
            outLocation[1].toFloat(),
            frameCallback,
            duration
        )
    }

    fun isAnimationIsRunning() = animator.isRunning

    /**
     * Checks for exact float equality with the last accepted target, so a view that has since
     * moved or resized by one pixel returns false.
     */
    fun isTargetView(view: View?): Boolean {
        view ?: return false
        val width = view.measuredWidth.toFloat()
        val height = view.measuredHeight.toFloat()
        view.getLocationInWindow(outLocation)
        val left = outLocation[0].toFloat()
        val top = outLocation[1].toFloat()
        return targetFrame.width == width &&
                targetFrame.height == height &&
                targetFrame.left == left &&
                targetFrame.top == top
    }

    fun goFocus(
        width: Float,
        height: Float,
        left: Float,
        top: Float,
        frameCallback: FrameCallback? = null,
        duration: Long? = null
    ) {
        if (duration != null && duration != 0L) animator.duration = duration
        // Clearing listeners means only the newest request waits for a running move. It also
        // removes this widget's own update and end listeners from that move, so the frame stops
        // where it was and the retry starts from there.
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
        if (isAnimationIsRunning()) {
            // Retry once the running animation has finished
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    post {
                        goFocus(width, height, left, top, frameCallback, null)
                    }
                }
            })
            return
        }
        targetFrame.width = width
        targetFrame.height = height
        targetFrame.left = left
        targetFrame.top = top
        this.frameCallback = frameCallback
        frameCallback?.animationStart()
        // The first placement (frame still all zero) or an explicit duration of 0 jumps straight
        // to the target. Update(1f) and end are then reported at once, before this method returns.
        if (frame.isInitState() || duration != null && duration == 0L) {
            frame.copy(targetFrame)
            invalidate()
            frameCallback?.animationUpdate(1f)
            frameCallback?.animationEnd()
            return
        }
        // Snapshot of the current frame, so a move that begins mid-way starts from the visible
        // position rather than the old target.
        startFrame.copy(frame)
        animator.addUpdateListener(this)
        animator.addListener(this)
        animator.start()
    }

    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Snaps to the exact target so the last interpolated value cannot leave the outline slightly
     * off.
     */
    override fun onAnimationEnd(animation: Animator) {
        frame.copy(targetFrame)
        invalidate()
        frameCallback?.animationEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value =
            animation?.animatedValue as? Float ?: return
        frameCallback?.animationUpdate(value)  // 动画状态回调
        // Linear interpolation, for example a start width of 100, a target of 200 and value 0.25
        // give 100 + 100 × 0.25 = 125.
        frame.width =
            startFrame.width + (targetFrame.width - startFrame.width) * value    // 起始宽 + （变化终止宽 - 起始宽） * 变化的值 得到单前的变化宽度
        frame.height = startFrame.height + (targetFrame.height - startFrame.height) * value
        frame.left = startFrame.left + (targetFrame.left - startFrame.left) * value
        frame.top = startFrame.top + (targetFrame.top - startFrame.top) * value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until the first goFocus or after reset().
        if (frame.isInitState()) return
        // Translating lets the rectangle be built from 0,0 with only the frame's size.
        canvas?.translate(frame.left, frame.top)
        rectF.left = 0f
        rectF.right = frame.width
        rectF.top = 0f
        rectF.bottom = frame.height
        canvas?.drawRoundRect(rectF, radius, radius, paint)
    }

    /**
     * If a move is running, its listeners are detached before cancel(), so the cleared frame stays
     * cleared.
     */
    fun reset() {
        // The all-zero frame also makes the next goFocus jump without animating.
        frame.reset()
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
        animator.cancel()
        invalidate()
    }

}
