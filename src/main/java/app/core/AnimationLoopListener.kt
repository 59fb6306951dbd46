/*
 * Wraps a Fresco controller listener so that, when the final animated image arrives, its loop
 * count can be capped and a stop listener attached before the wrapped listener is told. All other
 * callbacks pass straight through to the optional delegate. The stored count is read only in
 * onFinalImageSet, so setLoopCount must be called before that image is set.
 */
package app.core

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import android.graphics.drawable.Animatable
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo

class AnimationLoopListener<T : ImageInfo>(
    private val delegate: ControllerListener<T>?,
    private val animationCallback: BaseAnimationListener?,
) : ControllerListener<T> {

    private var loopCount: Int? = null

    fun setLoopCount(value: Int?) {
        this.loopCount = value
    }

    override fun onSubmit(id: String?, callerContext: Any?) {
        delegate?.onSubmit(id, callerContext)
    }

    override fun onFinalImageSet(id: String?, imageInfo: T?, animatable: Animatable?) {
        // Runs before the delegate, so the delegate already sees the reconfigured animatable.
        applyLoopCount(animatable)
        delegate?.onFinalImageSet(id, imageInfo, animatable)
    }

    override fun onIntermediateImageSet(id: String?, imageInfo: T?) {
        delegate?.onIntermediateImageSet(id, imageInfo)
    }

    override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
        delegate?.onIntermediateImageFailed(id, throwable)
    }

    override fun onFailure(id: String?, throwable: Throwable?) {
        delegate?.onFailure(id, throwable)
    }

    override fun onRelease(id: String?) {
        delegate?.onRelease(id)
    }

    private fun applyLoopCount(animatable: Animatable?) {
        if (animatable is AnimatedDrawable2) {
            // Null, zero or negative counts leave the backend untouched; a count of 3 wraps it so
            // the backend reports 3 loops.
            loopCount?.takeIf { it > 0 }?.let { loop ->
                animatable.animationBackend?.let {
                    animatable.animationBackend = FiniteLoopBackend(it, loop)
                }
            }
            // With no caller callback, the default rewinds to frame 0 when playback stops, so a
            // finished finite animation rests on its first frame.
            animatable.setAnimationListener(animationCallback ?: ResetToFirstFrame())
        }
    }

    private class ResetToFirstFrame : BaseAnimationListener() {
        override fun onAnimationStop(drawable: AnimatedDrawable2) {
            super.onAnimationStop(drawable)
            drawable.jumpToFrame(0)
        }
    }
}
