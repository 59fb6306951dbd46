/*
 * Holds a decoded image reference and turns it into a drawable while attached to a lifecycle. On
 * attach, the listener tries each given factory in turn, wrapping a clone of the reference in a
 * static or animated holder for each attempt, and keeps the first drawable returned. On detach, it
 * stops an animatable drawable, drops it and closes the reference for good. get and isValid only
 * read this state, so a drawable exists only between attach and detach.
 */
package com.bilibili.lib.image2.bean

import android.graphics.drawable.Drawable
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.common.AbstractDataHolder
import com.bilibili.lib.image2.common.AnimatedImageHolder
import com.bilibili.lib.image2.common.DrawableProvider
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap

class DrawableHolder(
    lifecycle: Lifecycle,
    identityId: String,
    private var closeableRef: CloseableReference<CloseableImage>?,
    private vararg val drawableFactories: DrawableProvider?
) : AbstractDataHolder<Drawable>(lifecycle, identityId) {

    private var currentDrawable: Drawable? = null

    private val drawableAttachListener = object : AbstractDataHolder.AttachStateListener {
        override fun onAttach() {
            // When the reference is missing or already closed, the drawable from before is left as
            // it was.
            if (closeableRef?.isValid == true) {
                val drawable = try {
                    // Any exception from a factory or holder is logged and leaves the drawable
                    // null instead of failing the attach.
                    createDrawable(closeableRef!!, *drawableFactories)
                } catch (e: Exception) {
                    BiliImageLogger.logError(
                        tag(),
                        "DrawableHolder createDrawable failed ${e.message}"
                    )
                    null
                }
                currentDrawable = drawable
            }
            if (currentDrawable == null) {
                BiliImageLogger.logWarn(
                    tag(),
                    "{${identityId}} DrawableFactory returns null for $closeableRef"
                )
            }
        }

        override fun onDetach() {
            (currentDrawable as? AnimatableDrawable)?.stop2()
            currentDrawable = null
            BiliImageLogger.logDebug(tag(), "{${identityId}} DrawableHolder close")
            CloseableReference.closeSafely(closeableRef)
            closeableRef = null
        }

    }

    init {
        // Registering here lets the parent drive creation and cleanup through attach and detach.
        setOnAttachStateListener(drawableAttachListener)
    }

    private fun createDrawable(
        closeableRef: CloseableReference<CloseableImage>,
        vararg factories: DrawableProvider?
    ): Drawable? {
        for (factory in factories) {
            if (factory == null) {
                continue
            }
            BiliImageLogger.logDebug(tag(), "{${identityId}} prepare to apply default factory for createDrawable")
            // Each attempt gets its own clone, so closing the temporary holder leaves this
            // holder's reference open; image types other than static bitmaps and animated images
            // skip the factory.
            val dataHolder = when (closeableRef.get()) {
                is CloseableStaticBitmap -> StaticBitmapImageHolder(
                    lifecycle,
                    identityId,
                    closeableRef.clone()
                )

                is com.facebook.imagepipeline.image.CloseableAnimatedImage -> AnimatedImageHolder(
                    lifecycle,
                    identityId,
                    closeableRef.clone()
                )
                else -> null
            } ?: continue
            // use closes the temporary holder when the block ends, including the early return with
            // a drawable.
            dataHolder.use {
                if (it.isValid() && factory.accepts(it)) {
                    val drawable = factory.getDrawable(dataHolder)
                    if (drawable != null) {
                        BiliImageLogger.logDebug(
                            tag(),
                            "{${identityId}} apply default factory for createDrawable successfully"
                        )
                        return drawable
                    }
                }
            }
        }
        return null
    }

    override fun tag(): String {
        return "DrawableHolder"
    }

    @Synchronized
    override fun get(): Drawable? {
        return currentDrawable
    }

    @VisibleForTesting
    internal fun getInternalCloseableRef(): CloseableReference<CloseableImage>? {
        return closeableRef
    }

    /**
     * Validity follows the reference alone, so it becomes false after detach whether or not a
     * drawable was ever built.
     */
    override fun isValid(): Boolean {
        return closeableRef?.isValid == true
    }

}
