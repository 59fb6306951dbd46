/*
 * Decodes an encoded image into a static bitmap with the WebP factory. A bounds pass builds the
 * decode options, and the pixels are then decoded into a bitmap taken from this decoder's own
 * pool, or into a hardware bitmap. A failed decode with a config other than ARGB_8888 is retried
 * once in ARGB_8888. The resulting reference goes through the optional transformation and is
 * wrapped as a static closeable image.
 */
package app.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.os.Build
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.webp.WebpBitmapFactory
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.QualityInfo
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.transformation.BitmapTransformation
import com.facebook.imagepipeline.platform.DefaultDecoder
import com.facebook.imageutils.BitmapUtil
import androidx.core.util.Pools
import java.io.InputStream
import java.nio.ByteBuffer

internal class WebpBitmapDecoder : ImageDecoder {

    /**
     * Bitmaps handed out by this pool are released back into it by the failure paths and by the
     * returned reference.
     */
    private val bitmapPool = PoolFactory(PoolConfig.newBuilder().build()).bitmapPool

    init {
        WebpBitmapFactory.setDefaultDensity(
            Foundation.instance().app.resources.displayMetrics.densityDpi
        )
    }

    /**
     * Retries with ARGB_8888 when decoding with another config fails.
     */
    private fun decodeWithFallback(image: EncodedImage, config: Bitmap.Config): CloseableReference<Bitmap> {
        // Failures in the bounds pass happen outside the try below and are not retried.
        val options = createDecodeOptions(image, config)
        // The fallback goes at most one level deep: the retry asks for ARGB_8888, so its own
        // failure is rethrown. For example, a failed RGB_565 decode retries in ARGB_8888, and if
        // that also fails the exception propagates.
        val fallback = options.inPreferredConfig != Bitmap.Config.ARGB_8888
        return try {
            val stream = image.inputStream!!
            decodeStream(stream, options)
        } catch (e: RuntimeException) {
            if (!fallback) throw e
            decodeWithFallback(image, Bitmap.Config.ARGB_8888)
        }
    }

    private fun decodeStream(
        stream: InputStream,
        options: BitmapFactory.Options,
    ): CloseableReference<Bitmap> {
        val mPlatformDecoder = ImagePipelineFactory.getInstance().platformDecoder
        // Fresco keeps the decoder's shared decode buffers in a package-private field.
        val buffersField = DefaultDecoder::class.java.getDeclaredField("mDecodeBuffers").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val mDecodeBuffers = buffersField.get(mPlatformDecoder as DefaultDecoder) as Pools.SynchronizedPool<ByteBuffer>
        val bitmap: Bitmap?
        com.facebook.common.internal.Preconditions.checkNotNull(stream)
        // Hardware bitmaps exist only from API 26 and are decoded without a reused pooled bitmap,
        // so inBitmap stays null and the result is immutable.
        val inputType = if (Build.VERSION.SDK_INT >= 26) {
            options.inPreferredConfig == Bitmap.Config.HARDWARE
        } else false
        if (inputType) {
            options.inMutable = false
            bitmap = null
        } else {
            // The size comes from the bounds pass and the config: 100 by 50 pixels in ARGB_8888
            // needs 100 × 50 × 4 = 20000 bytes.
            val sizeInBytes = getPoolSize(options.outWidth, options.outHeight, options)
            bitmap = bitmapPool.get(sizeInBytes) ?: throw NullPointerException("BitmapPool.get returned null")
        }
        options.inBitmap = bitmap
        if (Build.VERSION.SDK_INT >= 26) {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB)
        }
        // The shared decode buffer pool may be empty, in which case a new heap buffer is created;
        // either way the buffer is released into the pool in finally.
        val byteBuffer: ByteBuffer = mDecodeBuffers.acquire() ?: ByteBuffer.allocate('\u4000'.code)

        val outBitmap: Bitmap?
        try {
            try {
                options.inTempStorage = byteBuffer.array()
                outBitmap = WebpBitmapFactory.decodeStream(stream, null, options)
                BiliImageLogger.logDebug("StaticWebpImageDecoder", "use outer static webp lib to decode")
            } catch (re: RuntimeException) {
                // The pooled bitmap goes back to the pool before the exception reaches
                // decodeWithFallback, which may retry.
                if (bitmap != null) {
                    bitmapPool.release(bitmap)
                }
                throw re
            }
        } finally {
            mDecodeBuffers.release(byteBuffer)
        }
        // A supplied pooled bitmap must be the one decoded into. If the decoder returned a
        // different bitmap, both are let go, and the resulting IllegalStateException, being a
        // RuntimeException, triggers the ARGB_8888 retry.
        if (bitmap != null && bitmap != outBitmap) {
            bitmapPool.release(bitmap)
            outBitmap?.recycle()
            throw IllegalStateException()
        }
        // The reference returns the bitmap to bitmapPool when it is finally closed.
        return CloseableReference.of(outBitmap ?: Bitmap.createBitmap(0, 0, Bitmap.Config.ALPHA_8), bitmapPool)
    }

    private fun getPoolSize(width: Int, height: Int, options: BitmapFactory.Options): Int {
        return BitmapUtil.getSizeInByteForBitmap(width, height, options.inPreferredConfig)
    }

    private fun createDecodeOptions(image: EncodedImage, inPreferredConfig: Bitmap.Config): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inSampleSize = image.sampleSize
        options.inJustDecodeBounds = true
        WebpBitmapFactory.decodeStream(image.inputStream, null, options);
        // A value of -1 for either dimension means the bounds pass could not read the image.
        if (options.outWidth == -1 || options.outHeight == -1) {
            throw IllegalArgumentException();
        }
        options.inJustDecodeBounds = false
        options.inDither = true
        options.inPreferredConfig = inPreferredConfig
        // The bitmap is mutable so the transformation can change pixels in place; decodeStream
        // turns this off for hardware bitmaps.
        options.inMutable = true
        return options
    }

    private fun applyTransformation(
        transformation: BitmapTransformation?,
        bitmapRef: CloseableReference<Bitmap>,
    ) {
        transformation ?: run { return }
        val bitmap = bitmapRef.get();
        // Alpha is enabled before transforming so that any transparency the transformation adds is
        // kept.
        if (transformation.modifiesTransparency()) {
            bitmap.setHasAlpha(true);
        }
        transformation.transform(bitmap)
    }

    override fun decode(
        encodedImage: EncodedImage,
        length: Int,
        qualityInfo: QualityInfo,
        options: ImageDecodeOptions,
    ): CloseableImage {
        val bitmapConfig = options.bitmapConfig
        val bitmapRef = decodeWithFallback(encodedImage, bitmapConfig)
        // use closes this local reference when the block ends, including when the transformation
        // throws, in which case the bitmap goes back to the pool.
        bitmapRef.use {
            applyTransformation(options.bitmapTransformation, bitmapRef);
            return CloseableStaticBitmap(
                bitmapRef,
                qualityInfo,
                encodedImage.rotationAngle,
                encodedImage.exifOrientation
            )
        }
    }
}
