/*
 * Adapts a platform Animatable to the ImageAnimatable interface by forwarding isRunning, start and
 * stop straight to the wrapped object.
 */
package app.core

import android.graphics.drawable.Animatable
import com.bilibili.lib.image2.bean.ImageAnimatable

/**
 * 套一层壳,将android原版的[Animatable]转成[ImageAnimatable]
 */
class AnimatableWrapper(val animatable: Animatable) : ImageAnimatable {
    override fun isRunning(): Boolean {
        return animatable.isRunning
    }

    override fun start() {
        animatable.start()
    }

    override fun stop() {
        animatable.stop()
    }
}
