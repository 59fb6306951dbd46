/*
 * Wraps an animation backend and, at construction, reaches by reflection into the
 * BitmapAnimationBackend inside it. When the animated image comes from the MP4 decoder class, it
 * replaces that backend's frame preparation strategy with a
 * FixedNumberBitmapFramePreparationStrategy whose count is 0. The reflected fields are looked up
 * once and kept in companion statics that every instance shares. Any reflection failure is logged
 * and reported through ImageTracker, and the wrapper then delegates without changes. The modified
 * flag records whether the swap happened, and clear uses it to decide whether to write its debug
 * log.
 */
package app.core

import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate
import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend
import android.net.Uri
import com.bilibili.lib.image2.BiliImageLogger
import com.facebook.fresco.animation.bitmap.BitmapAnimationBackend
import com.facebook.fresco.animation.bitmap.preparation.FixedNumberBitmapFramePreparationStrategy
import java.lang.reflect.Field

class PrepareStrategyBackend<T : AnimationBackend>(
        animationBackend: T,
        private val uri: Uri?,
) : AnimationBackendDelegate<T>(animationBackend) {
    private var modified = false

    companion object {
        private var rendererField: Field? = null
        private var backendField: Field? = null
        private var strategyField: Field? = null
    }

    init {
        try {
            modify(animationBackend)
        } catch (e: Throwable) {
            BiliImageLogger.logError("ModifyMP4PrepareStrategyBackend",
                    e.message ?: "ModifyMP4PrepareStrategyBackend reflect error")
            ImageTracker.reportMp4PrepareFail()
        }
    }

    private fun modify(animationBackend: T) {
        var backend: AnimationBackend? = animationBackend
        // Walks inward through nested delegates until a BitmapAnimationBackend is reached; a
        // backend that is already a BitmapAnimationBackend skips the loop, and a chain that ends
        // in anything else returns on the next check.
        while (backend is AnimationBackendDelegate<*>) {
            backend = backend.animationBackend
            if (backend is BitmapAnimationBackend) {
                break
            }
        }
        val drawerBackend: BitmapAnimationBackend? = backend as? BitmapAnimationBackend
        if (drawerBackend !is BitmapAnimationBackend) return

        // getDeclaredField throws when the private field is missing, which lands in the catch in
        // init; the field is resolved on the first backend's runtime class and reused for later
        // instances.
        if (rendererField == null) {
            rendererField = drawerBackend.javaClass.getDeclaredField("mBitmapFrameRenderer")?.also {
                it.isAccessible = true
            }
        }
        val renderer = rendererField?.get(drawerBackend) ?: return
        if (backendField == null) {
            backendField = renderer.javaClass.getDeclaredField("mAnimatedDrawableBackend")?.also {
                it.isAccessible = true
            }
        }
        // A null value or one of another type ends the change quietly and leaves modified false.
        val animatedDrawer = backendField?.get(renderer) as? AnimatedDrawableBackend?
                ?: return

        val image = animatedDrawer.animatedImageResult?.image
        val decoder = image?.javaClass
        if (Mp4ImageDecoder.isAnimateDecoderClass(decoder)) {
            modified = true

            if (strategyField == null) {
                strategyField = BitmapAnimationBackend::class.java.getDeclaredField("mBitmapFramePreparationStrategy")
                strategyField?.isAccessible = true
            }
            // Only this backend instance gets the new strategy; the cached Field is shared, but
            // the replacement object is not.
            strategyField?.set(drawerBackend, FixedNumberBitmapFramePreparationStrategy(0))
        }
    }

    override fun clear() {
        super.clear()

        if (modified) {
            BiliImageLogger.logDebug("ModifyMP4PrepareStrategyBackend", "animate frame cache is clear : ${uri?.toString()
                    ?: "null"}")
        }
    }
}
