/*
 * Shows comments one at a time from a CommentAdapter, sliding each new comment up into place while
 * it fades in and sliding the old one up and away while it fades out. The two constructors with a
 * body do the same setup: no auto start, a 3000 ms interval, 500 ms position animators on the "y"
 * property and a fresh adapter. Callers fill it through setData and start it through
 * startFlippingIfReady. The overridden animation setters add start listeners that record which
 * view each animator moves, and update listeners that set that view's alpha from the animation
 * fraction.
 */
package com.galrator.tv.yst.ui.main.content.ogv

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterViewFlipper
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import com.galrator.tv.yst.support.TvUtils
import com.vallevan.tab.DimenRes

class OGVCommentFlipper : AdapterViewFlipper {
    /**
     * Set when the in animation starts, then faded in by updateInAlpha.
     */
    private var inView: View? = null

    /**
     * Set when the out animation starts, then faded out by updateOutAlpha.
     */
    private var outView: View? = null

    /**
     * Delegates to the two-argument constructor, so it gets the same setup.
     */
    constructor(context: Context?) : this(context, null)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        // With auto start off, flipping begins only when startFlipping is called, for example
        // through startFlippingIfReady.
        setAutoStart(false)
        flipInterval = 3000

        // For an offset of 40 px, the incoming view moves from y = 40 to 0, and the outgoing view
        // moves from 0 to -40, so both travel upward.
        val yExit = TvUtils.getDimensionPixelSize(DimenRes.commentFlipOffset)
        val yEnter = -TvUtils.getDimensionPixelSize(DimenRes.commentFlipOffset)
        // The target is left null here, and the start listeners read whatever target the animator
        // has when it starts.
        val inAnim = ObjectAnimator.ofFloat(null, "y", yExit.toFloat(), 0F)
        inAnim.duration = 500
        setInAnimation(inAnim)
        val outAnim = ObjectAnimator.ofFloat(null, "y", 0F, yEnter.toFloat())
        outAnim.duration = 500
        setOutAnimation(outAnim)

        // setData only works while the adapter is a CommentAdapter and does nothing for any other
        // adapter.
        adapter = CommentAdapter()
    }

    /**
     * Goes through the four-argument constructor with defStyleRes 0. That body repeats the
     * two-argument setup, so a change to the setup must be made in both places.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : this(context, attrs, defStyleAttr, 0)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        setAutoStart(false)
        flipInterval = 3000
        val yExit = TvUtils.getDimensionPixelSize(DimenRes.commentFlipOffset)
        val yEnter = -TvUtils.getDimensionPixelSize(DimenRes.commentFlipOffset)
        val inAnim = ObjectAnimator.ofFloat(null, "y", yExit.toFloat(), 0F)
        inAnim.duration = 500
        setInAnimation(inAnim)
        val outAnim = ObjectAnimator.ofFloat(null, "y", 0F, yEnter.toFloat())
        outAnim.duration = 500
        setOutAnimation(outAnim)
        adapter = CommentAdapter()
    }

    fun startFlippingIfReady() {
        // BaseAdapter.isEmpty is getCount() == 0, so the flipper does not start with no comments
        // or while it is detached from a window.
        if (adapter != null &&
            !adapter.isEmpty &&
            ViewCompat.isAttachedToWindow(this)
        ) {
            startFlipping()
        }
    }

    fun stopFlippingIfActive() {
        // stopFlipping is called only while flipping is active.
        if (!isFlipping) return
        stopFlipping()
    }

    fun setData(data: List<CommentItem>?) {
        val adp = adapter as? CommentAdapter
        // Items are replaced first and then observers are notified; without the notify, the
        // flipper keeps showing the old rows.
        adp?.replaceItems(data)
        adp?.notifyDataSetChanged()
    }

    /**
     * The constructors' setInAnimation calls also go through this override, so their animators get
     * the listeners.
     */
    override fun setInAnimation(inAnimation: ObjectAnimator?) {
        super.setInAnimation(inAnimation)
        getInAnimation()?.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The target is recorded at start so that each update fades the view this run
                    // is moving.
                    this@OGVCommentFlipper.inView = (animation as? ObjectAnimator)?.getTarget() as? View
                }
            },
        )
        getInAnimation()?.addUpdateListener { updateInAlpha(it) }
    }

    override fun setOutAnimation(outAnimation: ObjectAnimator?) {
        super.setOutAnimation(outAnimation)
        getOutAnimation()?.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    this@OGVCommentFlipper.outView = (animation as? ObjectAnimator)?.getTarget() as? View
                }
            },
        )
        getOutAnimation()?.addUpdateListener { updateOutAlpha(it) }
    }

    private fun updateInAlpha(anim: ValueAnimator?) {
        val v = anim?.animatedFraction ?: 0f
        // The fraction is clamped to 0..1 and used as the alpha, so a fraction of 0.25 gives alpha
        // 0.25.
        inView?.alpha = ((v).coerceAtMost(1f)).coerceAtLeast(0f)
    }

    private fun updateOutAlpha(anim: ValueAnimator?) {
        val v = anim?.animatedFraction ?: 0f
        // The alpha is the inverse of the fraction, so a fraction of 0.25 leaves the outgoing view
        // at alpha 0.75.
        outView?.alpha = 1 - ((v).coerceAtMost(1f)).coerceAtLeast(0f)
    }
}
