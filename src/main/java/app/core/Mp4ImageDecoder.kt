/*
 * Decodes MP4-encoded animated images for the Fresco pipeline through an optional decoder module
 * that is found by reflection. When an instance is created, it tries to load the module's
 * AnimateDecoderFactory and call its static create. decode then gives the encoded bytes, from a
 * ByteBuffer or from native memory, to that decoder and wraps the result. Depending on the decode
 * options, the result is either one rendered frame as a static bitmap or an animated image with an
 * optional preview frame. Frames are drawn by Fresco's compositor into bitmaps from the pipeline's
 * bitmap factory. The bitmap config is read reflectively from the pipeline config and defaults to
 * ARGB_8888.
 */
package app.core

import com.facebook.imagepipeline.animated.base.AnimatedImageResult
import com.facebook.imagepipeline.animated.factory.AnimatedImageDecoder
import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend
import com.facebook.imagepipeline.animated.base.AnimatedImage
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendImpl
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendProvider
import com.facebook.imagepipeline.animated.impl.AnimatedImageCompositor
import com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil
import android.graphics.Bitmap
import android.graphics.Rect
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.ImageSdk
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.decoder.DecodeException
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.QualityInfo
import com.facebook.imagepipeline.image.ImmutableQualityInfo

class Mp4ImageDecoder : ImageDecoder {
    companion object {
        private const val TAG = "MP4ImageDecoder"

        // The MP4 decoding module is optional, so its classes are looked up reflectively.
        private val animateDecoderClassLazy = lazy {
            // The lookup runs once, on first access, and the lazy caches its result, including
            // null. Catching Throwable also covers linkage errors, so a missing module yields null
            // instead of failing.
            try {
                Class.forName("com.bilibili.lib.image2.fresco.decode.mp4.AnimateDecoderFactory")
            } catch (e: Throwable) {
                null
            }
        }

        private val mp4ImageClassLazy = lazy {
            try {
                Class.forName("com.bilibili.lib.image2.fresco.decode.mp4.MP4Image")
            } catch (e: Throwable) {
                null
            }
        }

        /**
         * Returns false when clazz is null or MP4Image cannot be loaded; otherwise it checks
         * whether clazz is MP4Image or a subclass of it.
         */
        fun isAnimateDecoderClass(clazz: Class<*>?): Boolean {
            if (clazz == null) {
                return false
            }
            val mp4Class = findMp4ImageClass()
            return mp4Class?.isAssignableFrom(clazz) ?: false
        }

        private fun findAnimateDecoderClass(): Class<*>? {
            return animateDecoderClassLazy.value
        }

        private fun findMp4ImageClass(): Class<*>? {
            return mp4ImageClassLazy.value
        }

        /**
         * Calls the static create(FrescoConfig, ImageConfig). The result is null if the
         * class is absent, the call throws, or the result is not an AnimatedImageDecoder.
         */
        private fun loadDecoder(): AnimatedImageDecoder? {
            return try {
                val frescoConfig = ImageSdk.frescoConfig
                val imageLoaderSettings = ImageSdk.imageConfig
                val configClass = findAnimateDecoderClass()
                val decoder = configClass?.let {
                    // Looks up create with the exact FrescoConfig and ImageConfig parameter types;
                    // a signature mismatch throws and ends in null.
                    val create = configClass.getMethod(
                        "create",
                        ImageSdk.FrescoConfig::class.java,
                        ImageSdk.ImageConfig::class.java
                    )
                    // The receiver is null because create is static.
                    create.invoke(null, frescoConfig, imageLoaderSettings) as? AnimatedImageDecoder
                }
                decoder
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * Resolved once, when the instance is constructed; if it is null, every decode call ends in
     * DecodeException.
     */
    private val decoder = loadDecoder()

    // ImagePipelineFactory keeps its config private, so it is read reflectively.
    private val pipelineConfig = lazy {
        // Only NoSuchFieldException and IllegalAccessException are turned into null; other
        // failures, such as a failed cast, propagate to whoever reads pipelineConfig.value.
        try {
            val configField = ImagePipelineFactory::class.java.getDeclaredField("mConfig")
            // The field is private, so access has to be enabled before get is called.
            configField.isAccessible = true
            configField.get(ImagePipelineFactory.getInstance()) as ImagePipelineConfig
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Lazy, so the pipeline factory is not touched until the first bitmap is allocated.
     */
    private val bitmapFactory = lazy {
        ImagePipelineFactory.getInstance().platformBitmapFactory
    }

    /**
     * Builds a fresh backend for each frame render; the last argument follows the pipeline's
     * downscale-frame experiment.
     */
    private val backendFactory: AnimatedDrawableBackendProvider = object : AnimatedDrawableBackendProvider {
        override fun get(imageResult: AnimatedImageResult, canvasBounds: Rect?): AnimatedDrawableBackend {
            return AnimatedDrawableBackendImpl(
                AnimatedDrawableUtil(),
                imageResult,
                canvasBounds,
                isAnimatedPreviewEnabled()
            )
        }
    }

    override fun decode(
        encodedImage: EncodedImage,
        length: Int,
        qualityInfo: QualityInfo,
        options: com.facebook.imagepipeline.common.ImageDecodeOptions
    ): CloseableImage {
        val localDecoder = decoder
        val byteBufferRef = encodedImage.byteBufferRef
        // The finally block closes the encoded image's buffer reference on every exit, including
        // when DecodeException is thrown.
        try {
            val bufferRef = byteBufferRef.get()
            val byteBuffer = bufferRef.byteBuffer
            // Uses the pooled buffer's ByteBuffer when it exposes one, and otherwise its native
            // pointer and size. A null decoder and a null result both end in DecodeException.
            val closeableAnimatedImage = when {
                byteBuffer != null -> localDecoder?.decodeFromByteBuffer(byteBuffer, options)
                else -> {
                    localDecoder?.decodeFromNativeMemory(bufferRef.nativePtr, bufferRef.size(), options)
                }
            } ?: throw DecodeException("duration or frameCount is invalid", encodedImage)
            val bitmapConfig = resolveBitmapConfig()
            return createCloseableImage(options, closeableAnimatedImage, bitmapConfig)
        } finally {
            CloseableReference.closeSafely(byteBufferRef)
        }
    }

    private fun resolveBitmapConfig(): Bitmap.Config {
        // Uses the pipeline's configured bitmap config, or ARGB_8888 when the config could not be
        // read.
        return pipelineConfig.value?.bitmapConfig ?: Bitmap.Config.ARGB_8888
    }

    private fun createCloseableImage(
        options: com.facebook.imagepipeline.common.ImageDecodeOptions,
        image: AnimatedImage,
        bitmapConfig: Bitmap.Config
    ): CloseableImage {
        var previewBitmap: CloseableReference<Bitmap>? = null
        try {
            // The preview index is the last frame when useLastFrameForPreview is set (10 frames
            // give index 9); otherwise it is frame 0.
            val frameIndex = if (options.useLastFrameForPreview) image.frameCount - 1 else 0
            return if (options.forceStaticImage) {
                // Static mode renders only the chosen frame, and a failed render becomes
                // IllegalStateException.
                previewBitmap = decodeFrameBitmap(image, bitmapConfig, frameIndex)
                    ?: throw IllegalStateException("MP4 static frame could not be rendered")
                CloseableStaticBitmap(
                    previewBitmap,
                    ImmutableQualityInfo.FULL_QUALITY,
                    0
                )
            } else {
                // A request to decode all frames only logs an error; decoding goes on with decoded
                // frames set to null.
                if (options.decodeAllFrames) {
                    BiliImageLogger.logError(TAG, "forbidden decoding all frames for MP4!!!")
                }
                // A preview is rendered only when decodePreviewFrame is set, and a failed render
                // leaves it null.
                previewBitmap = if (options.decodePreviewFrame) {
                    decodeFrameBitmap(image, bitmapConfig, frameIndex)
                } else {
                    null
                }
                val result = AnimatedImageResult.newBuilder(image).run {
                    setPreviewBitmap(previewBitmap)
                    setFrameForPreview(frameIndex)
                    setDecodedFrames(null)
                    build()
                }
                CloseableAnimatedMp4Image(result)
            }
        } finally {
            // The local preview reference is closed on every exit, whether or not an image was
            // built from it.
            CloseableReference.closeSafely(previewBitmap)
            CloseableReference.closeSafely(null as Iterable<CloseableReference<*>>?)
        }
    }

    private fun decodeFrameBitmap(
        image: AnimatedImage,
        bitmapConfig: Bitmap.Config,
        index: Int
    ): CloseableReference<Bitmap>? {
        // Allocates a bitmap at the image's full size before rendering into it.
        val bitmapRef = createBitmap(image.width, image.height, bitmapConfig)
        val result = AnimatedImageResult.forAnimatedImage(image)
        val backend = backendFactory.get(result, null)
        // The callback supplies no cached bitmaps and ignores intermediate results.
        val renderer = AnimatedImageCompositor(backend, IntermediateBitmapListener())
        return try {
            renderer.renderFrame(index, bitmapRef.get())
            bitmapRef
        } catch (e: IllegalStateException) {
            BiliImageLogger.logWarn(TAG, "MP4 preview bitmap error for not ready")
            CloseableReference.closeSafely(bitmapRef)
            null
        }
    }

    private fun isAnimatedPreviewEnabled(): Boolean {
        // False when the config could not be read or has no experiments.
        return pipelineConfig.value?.experiments?.shouldDownscaleFrameToDrawableDimensions() ?: false
    }

    private fun createBitmap(
        width: Int,
        height: Int,
        bitmapConfig: Bitmap.Config
    ): CloseableReference<Bitmap> {
        return bitmapFactory.value.createBitmap(width, height, bitmapConfig).also {
            // Clears any earlier pixels to transparent (color 0) and marks the bitmap as having
            // alpha before a frame is drawn into it.
            it.get().eraseColor(0)
            it.get().setHasAlpha(true)
        }
    }

    // Renders a single frame only, so no intermediate results or cached frames are used.
    class IntermediateBitmapListener : AnimatedImageCompositor.Callback {
        override fun onIntermediateResult(frameIndex: Int, bitmap: Bitmap) {
        }

        override fun getCachedBitmap(index: Int): CloseableReference<Bitmap>? {
            return null
        }
    }
}
