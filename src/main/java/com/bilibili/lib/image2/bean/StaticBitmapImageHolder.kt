/*
 * Holds a decoded static bitmap from a Fresco CloseableReference and ties its lifetime to a
 * Lifecycle through AbstractDataHolder. On attach it unwraps the bitmap and reports the image size
 * to the controller. On detach it drops the bitmap and closes the reference. The rotation and EXIF
 * values are copied once, at construction.
 */
package com.bilibili.lib.image2.bean

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.common.AbstractDataHolder
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap

class StaticBitmapImageHolder constructor(
    lifecycle: Lifecycle,
    identityId: String,
    closeableReference: CloseableReference<CloseableImage>?
) : ImageDataHolder<Bitmap>(lifecycle, identityId) {

    /**
     * Only the getter is synchronized.
     */
    @get:Synchronized
    var bitmap: Bitmap? = null
        private set
    var rotationAngle: Int = 0
        private set
    var exifOrientation: Int = 0
        private set

    private var imageReference: CloseableReference<CloseableImage>? = closeableReference

    private val attachListener: AbstractDataHolder.AttachStateListener = object : AbstractDataHolder.AttachStateListener {
        override fun onAttach() {
            // The non-null cast requires a live reference holding a CloseableStaticBitmap when
            // attach runs.
            val image = imageReference?.get() as CloseableStaticBitmap
            bitmap = image.underlyingBitmap
            if (bitmap == null) {
                BiliImageLogger.logWarn(
                    tag(), "{${identityId}} underlyingBitmap is null for $imageReference"
                )
            }
            // Static images pass no fallback holder.
            attachController(ImageDimensions(image.width, image.height, null))
        }

        override fun onDetach() {
            BiliImageLogger.logDebug(
                tag(),
                "{${identityId}} StaticBitmapImageHolder close"
            )
            bitmap = null
            // closeSafely accepts null, so a second detach after the reference was cleared does
            // not throw.
            CloseableReference.closeSafely(imageReference)
            imageReference = null
        }
    }

    /**
     * Registering calls back at once with the current state, before the rotation and EXIF values
     * are copied; a detach there has closed the reference, and both stay 0.
     */
    init {
        setOnAttachStateListener(attachListener)
        val image = imageReference?.get() as CloseableStaticBitmap?
        rotationAngle = image?.rotationAngle ?: 0
        exifOrientation = image?.exifOrientation ?: 0
    }

    override fun tag(): String {
        return "StaticBitmapImageHolder"
    }

    override fun get(): Bitmap? = bitmap

    /**
     * Becomes false once detach has cleared the reference, or if the reference has been closed.
     */
    override fun isValid(): Boolean {
        return imageReference?.isValid?:false
    }
}
