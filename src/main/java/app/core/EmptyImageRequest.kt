package app.core

import com.bilibili.lib.image2.common.AnimationController
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * Holds no state. Each call forwards straight to the shared Fresco image pipeline.
 */
class EmptyImageRequest : AnimationController {
    override fun start() {
        Fresco.getImagePipeline().a()
    }

    override fun stop() {
        Fresco.getImagePipeline().b()
    }

    override fun isPaused(): Boolean {
        return Fresco.getImagePipeline().q()
    }

    override fun pause() {
        Fresco.getImagePipeline().r()
    }

    override fun resume() {
        Fresco.getImagePipeline().x()
    }
}
