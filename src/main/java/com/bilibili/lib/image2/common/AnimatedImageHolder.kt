/*
 * Wraps a Fresco reference to a decoded image for a lifecycle-bound holder and exposes it as an
 * animated image. The constructor registers a listener so that detaching closes the reference and
 * clears the field, after which isValid is false and get returns null.
 */
package com.bilibili.lib.image2.common

import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.bean.ImageDataHolder
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableImage

class AnimatedImageHolder(
    lifecycle: Lifecycle,
    identityId: String,
    var image: CloseableReference<CloseableImage?>?
) : ImageDataHolder<CloseableAnimatedImage?>(lifecycle, identityId) {

    private val attachCallback: AbstractDataHolder.AttachStateListener = object : AbstractDataHolder.AttachStateListener {
        override fun onDetach() {
            BiliImageLogger.logDebug(tag(), "{$identityId} AnimatedImageHolder close")
            // Nulling the field after closing keeps isValid and animatedImage from using a closed
            // reference.
            CloseableReference.closeSafely(image)
            image = null
        }

        override fun onAttach() {
        }
    }

    init {
        setOnAttachStateListener(attachCallback)
    }

    public override fun isValid(): Boolean = image != null && image!!.isValid

    val animatedImage: CloseableAnimatedImage?
        get() = image?.get() as CloseableAnimatedImage?

    override fun tag(): String = "AnimatedImageHolder"

    override fun get(): CloseableAnimatedImage? = animatedImage
}
