/*
 * Wraps an optional animated drawable so callers can start, stop and query it, and drops its
 * caches when it is released.
 */
package app.core

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import android.graphics.drawable.Drawable
import com.bilibili.lib.image2.bean.AnimatableDrawable

internal class AnimatedDrawableWrapper(
    private var animation: AnimatedDrawable2?,
    drawable: Drawable?
) : AnimatableDrawable(animation) {

    override fun release() {
        super.release()
        animation?.let {
            it.dropCaches()
            // Clearing the reference makes later start and stop calls do nothing and makes
            // isRunning return false.
            animation = null
        }
    }

    override fun isRunning(): Boolean {
        val r = animation
        return r?.isRunning ?: false
    }

    override fun start() {
        animation?.start()
    }

    override fun stop() {
        animation?.stop()
    }
}
