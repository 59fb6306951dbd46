/*
 * Fans each Fresco controller event out to a list of image loading listeners, in list order. Image
 * info from Fresco is turned into ImageDimensions first, and a null info becomes null. The stored
 * URI is read only when a submit event is relayed.
 */
package app.core

import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import android.graphics.drawable.Animatable
import android.net.Uri
import com.bilibili.lib.image2.bean.AnimatableHolder
import com.bilibili.lib.image2.bean.ImageDimensions
import com.bilibili.lib.image2.bean.ImageLoadingListener
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

/**
 * 图片状态监听集合类
 */
class ImageRequestListener<T : ImageInfo>(listener: ImageLoadingListener?, uri: Uri?) : BaseControllerListener<T>() {
    /**
     * List order is notification order, and addListener can change it.
     */
    private val listeners = ArrayList<ImageLoadingListener>()
    private var imageUri: Uri? = uri

    init {
        listener?.let {
            listeners.add(it)
        }
    }

    /**
     * Returns null without image info. An animation handle is attached only when the animatable is
     * AnimatedDrawable2.
     */
    private fun createImageInfo(
            imageInfo: ImageInfo?,
            animatable: Animatable?
    ): ImageDimensions? {
        if (imageInfo == null) {
            return null
        }
        var animatableHolder: AnimatableHolder? = null
        if (animatable is AnimatedDrawable2) {
            // Only AnimatedDrawable2 carries a frame count, so only it gets a holder; any other
            // animatable gives dimensions with a null holder.
            animatableHolder = AnimatableHolder(AnimatableWrapper(animatable), animatable.frameCount)
        }
        return ImageDimensions(imageInfo.width, imageInfo.height, animatableHolder)
    }

    fun addListener(
            index: Int = -1, listener: ImageLoadingListener
    ) {
        // A non-negative index inserts at that position and shifts later listeners back. ArrayList
        // throws IndexOutOfBoundsException if the index is greater than the current size. The
        // default of -1 appends.
        if (index >= 0) {
            listeners.add(index, listener)
        } else {
            listeners.add(listener)
        }
    }

    /**
     * Affects only onSubmit calls made after this; events already relayed keep the old URI.
     */
    fun setImageUri(uri: Uri?) {
        imageUri = uri
    }

    override fun onFailure(
            id: String?,
            throwable: Throwable?
    ) {
        super.onFailure(id, throwable)
        // The throwable is passed on as received, so listeners must accept null.
        listeners.forEach {
            it.onImageLoadFailed(throwable)
        }
    }

    override fun onSubmit(
            id: String?,
            callerContext: Any?
    ) {
        super.onSubmit(id, callerContext)
        listeners.forEach {
            it.onSubmit(imageUri)
        }
    }

    override fun onFinalImageSet(
            id: String?,
            imageInfo: T?,
            animatable: Animatable?
    ) {
        super.onFinalImageSet(id, imageInfo, animatable)
        // A null imageInfo reaches every listener as null dimensions, the same value a load with
        // no size info gives.
        val imageDimensions =
            if(imageInfo != null) {
                createImageInfo(imageInfo, animatable)
            } else {
                null
            }
        listeners.forEach {
            it.onImageSet(imageDimensions)
        }
    }

    override fun onIntermediateImageSet(
            id: String?,
            imageInfo: T?
    ) {
        super.onIntermediateImageSet(id, imageInfo)
        val imageDimensions = if(imageInfo != null) {
            // No animatable is passed for intermediate images, so these dimensions never carry an
            // animation holder.
            createImageInfo(imageInfo, null)
        } else {
            null
        }
        listeners.forEach {
            it.onIntermediateImageSet(imageDimensions)
        }
    }
}
