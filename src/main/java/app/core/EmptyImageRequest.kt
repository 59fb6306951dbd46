/*
 * Maps animation controller calls onto global Fresco image pipeline actions: start clears the
 * memory caches, stop clears the disk caches, and pause, resume and isPaused act on the pipeline.
 */
package app.core

import com.bilibili.lib.image2.common.AnimationController
import com.facebook.drawee.backends.pipeline.Fresco

class EmptyImageRequest : AnimationController {
    override fun start() {
        Fresco.getImagePipeline().clearMemoryCaches()
    }

    override fun stop() {
        Fresco.getImagePipeline().clearDiskCaches()
    }

    override fun isPaused(): Boolean {
        return Fresco.getImagePipeline().isPaused()
    }

    override fun pause() {
        Fresco.getImagePipeline().pause()
    }

    override fun resume() {
        Fresco.getImagePipeline().resume()
    }
}
