/*
 * Closes an animated image result by disposing its underlying animated image while holding this
 * object's lock and logging whether an image was there. The parent close logic then runs in both
 * cases.
 */
package app.core

import com.bilibili.lib.image2.BiliImageLogger
import com.facebook.imagepipeline.animated.base.AnimatedImageResult
import com.facebook.imagepipeline.image.CloseableAnimatedImage

class CloseableAnimatedMp4Image(imageResult: AnimatedImageResult) :
    CloseableAnimatedImage(imageResult) {
    override fun close() {
        synchronized(this) {
            // A null image means there is nothing to dispose, which is logged as an error, but the
            // parent close below still runs.
            if (image == null) {
                BiliImageLogger.logError(
                    "CloseableAnimatedMP4Image",
                    "close AnimatedImage error!!!"
                )
            } else {
                image?.dispose()
                BiliImageLogger.logInfo(
                    "CloseableAnimatedMP4Image",
                    "close AnimatedImage success"
                )
            }
        }
        // This runs outside the synchronized block, after disposal has finished.
        super.close()
    }
}
