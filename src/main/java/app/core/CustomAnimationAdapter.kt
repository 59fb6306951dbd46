/*
 * Forwards Fresco animation start, stop and last-frame callbacks to an AnimationListener, wrapping
 * the drawable in a new AnimatableWrapper for each call.
 */
package app.core

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import com.bilibili.lib.image2.bean.AnimationListener

class CustomAnimationAdapter(private val listener: AnimationListener) : BaseAnimationListener() {
    override fun onAnimationStart(drawable: AnimatedDrawable2) {
        listener.onAnimationStart(AnimatableWrapper(drawable))
    }

    override fun onAnimationStop(drawable: AnimatedDrawable2) {
        listener.onAnimationStop(AnimatableWrapper(drawable))
    }

    /**
     * Frames count from zero, so for a drawable with 10 frames onLastFrame fires when frameNumber
     * is 9.
     */
    override fun onAnimationFrame(drawable: AnimatedDrawable2, frameNumber: Int) {
        // notify only when the last frame is shown
        if (frameNumber == drawable.getFrameCount() - 1) {
            listener.onLastFrame(AnimatableWrapper(drawable))
        }
    }
}
