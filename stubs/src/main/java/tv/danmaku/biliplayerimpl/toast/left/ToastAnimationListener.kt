// Stand-in for the player library's toast row animation (tv.danmaku.biliplayerimpl.toast.left): a row that animates
// once it is shown.
package tv.danmaku.biliplayerimpl.toast.left

import android.animation.Animator
import android.animation.ValueAnimator

interface ToastAnimationListener {
    fun createAnimator(): ValueAnimator

    fun getDuration(): Long

    fun onAnimationStart(animator: Animator)

    fun onAnimationUpdate(animation: ValueAnimator)

    fun onAnimationEnd(animator: Animator)
}
