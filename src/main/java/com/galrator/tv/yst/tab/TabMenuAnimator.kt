/*
 * Animates a tab menu between shown and hidden states. One 0→1 ValueAnimator fades the title
 * container out and slides the content up by the tabMenuOffset dimension, and showing plays the
 * same animator in reverse. Before hiding, the content's height is cached and its layout height is
 * stretched by the offset. That cached height is restored when showing again, or when the tab
 * stops being visible to the user. isShown holds the target state and is set before the animator
 * starts, so the start and end listeners read the new state. runAfterAnimator defers one callback
 * at a time until a running animation is over.
 */
package com.galrator.tv.yst.tab

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.bilibili.droid.thread.HandlerThreads
import com.galrator.tv.yst.support.TvUtils
import com.galrator.tv.yst.ui.main.ITabViewGetter
import com.vallevan.lib.Dimens

class TabMenuAnimator(val viewGetter: ITabViewGetter?) {

    /**
     * Heights are measured just before hiding and keyed by view. A missing or 0 entry leaves the
     * layout height untouched on restore.
     */
    private val contentHeights = hashMapOf<View, Int>()
    private val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
    /**
     * Starts true, which matches the animator at 0: title opaque, content not shifted.
     */
    private var isShown = true
    private var pendingRunnable: Runnable? = null

    init {
        val contentOffset = TvUtils.getDimensionPixelSize(Dimens.tabMenuOffset)

        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // A value of 0 means shown and 1 means hidden. For example, at 0.5 with a 40 px
                // offset the title alpha is 0.5 and the content's translationY is -20.
                val value = animation?.animatedValue as? Float ?: return

                viewGetter?.titleContainer?.alpha = 1 - value
                viewGetter?.content?.translationY = -contentOffset * value

            }
        })

        animator.duration = ANIMATOR_DURATION

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {

                // Snaps to the exact final values taken from isShown, since start ends at 1 and
                // reverse ends at 0.
                viewGetter?.titleContainer?.alpha = if (isShown) 1f else 0f

                val content = viewGetter?.content
                content?.translationY = if (!isShown) { -contentOffset.toFloat()} else 0f

            }

            override fun onAnimationStart(animation: Animator) {

                val content = viewGetter?.content
                val layoutParams = content?.layoutParams

                // The height is recorded while the content is still at its shown size, before it
                // is enlarged below.
                if (!isShown && content != null) {
                    contentHeights[content] = content.measuredHeight
                }

                if (content != null && layoutParams != null) {
                    if (isShown) {
                        // On show, the pre-hide height is put back.
                        contentHeights[content]?.let {
                            if (it != 0) {
                                layoutParams.height = it
                            }
                        }
                    } else {
                        // The content grows by the offset while it slides up by the same offset,
                        // so its bottom edge stays where it was.
                        layoutParams.height = contentOffset + content.measuredHeight
                    }
                    content.layoutParams = layoutParams
                }

            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    /**
     * Puts a view back into shown geometry without animating: cached height and no translation.
     * Title alpha is not touched.
     */
    private fun resetView(view: View?) {
        if (view == null) {
            return
        }
        val layoutParams = view.layoutParams
        contentHeights[view]?.let {
            if (it != 0) {
                layoutParams.height = it
            }
        }
        view.layoutParams = layoutParams
        view.translationY = 0f
    }

    /**
     * 仅在显隐状态变化时执行动画
     */
    private fun applyShowState(show: Boolean) {
        // A repeated call with the current state returns here, so it never restarts the animation.
        if (show == isShown) {
            return
        }

        isShown = show
        // end() jumps a running animation to its final value and fires onAnimationEnd, so the next
        // run starts from a settled state.
        endAnimation()

        if (isShown) {
            // Reverse plays 1→0 and fires onAnimationStart, which restores the cached height.
            animator.reverse()
        } else {
            animator.start()
        }
    }

    fun endAnimation() {
        if (animator.isRunning) {
            animator.end()
        }
    }

    /**
     * 在动画结束后执行某些操作
     *
     */
    fun runAfterAnimator(runnable: Runnable) {
        // 新的后置动画会移除旧的
        HandlerThreads.remove(0, pendingRunnable)

        // With no animation running, the callback runs right away. Otherwise it is posted
        // ANIMATOR_DURATION (300 ms) later, whatever time has passed or duration setShowState was
        // given.
        if (!animator.isRunning) {
            runnable.run()
        } else {
            HandlerThreads.postDelayed(0, runnable, ANIMATOR_DURATION)
        }

        // Stored even when it already ran, so the next call can remove it if it is still queued.
        pendingRunnable = runnable
    }

    /**
     * 切换显隐
     *
     * @param duration 动画时间
     */
    fun setShowState(isShow: Boolean, duration: Long = ANIMATOR_DURATION) {
        // The animator is shared, so this duration also applies to every later run until it is set
        // again.
        animator.duration = duration
        applyShowState(isShow)
    }

    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        viewGetter?.content?.let {
            // Only leaving visibility resets the geometry; becoming visible changes nothing.
            if (!isVisibleToUser) {
                resetView(it)
            }
        }
    }

    companion object {
        const val TAG = "TabMenuAnimator"

        const val ANIMATOR_DURATION = 300L
    }
}
