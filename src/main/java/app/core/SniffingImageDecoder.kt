/*
 * Decodes encoded images for the Fresco pipeline. When the format is unknown and sniffing is on,
 * it first detects the format from the stream. MP4 content goes to a dedicated decoder and
 * everything else goes to a shared default decoder. That shared decoder is read once, lazily and
 * under a lock, from a private field of the pipeline factory. Loading the companion registers the
 * MP4 format checker, and any failure surfaces as a DecodeException. UriDecoderFactory builds a
 * sniffing decoder only for URIs the SDK enables.
 */
package app.core

import android.net.Uri
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.ImageSdk
import com.facebook.imageformat.ImageFormat
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.decoder.DecodeException
import com.facebook.imagepipeline.decoder.ImageDecoder
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.QualityInfo

class SniffingImageDecoder constructor(
    private val fallbackDecoder: ImageDecoder?,
    private val formatSniffing: Boolean
) : ImageDecoder {

    override fun decode(
        encodedImage: EncodedImage,
        length: Int,
        qualityInfo: QualityInfo,
        options: ImageDecodeOptions
    ): CloseableImage = try {
        var format = encodedImage.imageFormat
        if ((format == null || format === ImageFormat.UNKNOWN) && formatSniffing) {
            format = ImageFormatDetector.detectUnchecked(encodedImage.inputStream)
        }
        // The copy carries every listed option except the custom image decoder, which is cleared,
        // so the inner decoder receives options with no custom decoder set.
        val decodeOptionsCopied = copyOptions(options)
        val image = if (format == Mp4FormatDetector.getMp4Format()) {
            Mp4FormatDetector.getDecoder().decode(encodedImage, length, qualityInfo, decodeOptionsCopied!!).also {
                // After an MP4 decode, the encoded image is given the detected format and the
                // decoded width and height.
                encodedImage.imageFormat = format
                encodedImage.width = it.width
                encodedImage.height = it.height
            }
        } else {
            sharedDecoder?.decode(encodedImage, length, qualityInfo, decodeOptionsCopied!!)
        }
        // If the shared decoder was never resolved, or its resolution failed, decoding ends in a
        // DecodeException.
        image ?: throw DecodeException("InnerImageDecoder default decoder is null", encodedImage)
    } catch (throwable: Throwable) {
        // DecodeExceptions pass through unchanged; any other throwable is wrapped together with
        // the encoded image.
        throw (throwable as? DecodeException) ?: DecodeException("hapeen unexpected exceptio ", throwable, encodedImage)
    }

    private fun copyOptions(options: ImageDecodeOptions?) = options?.let { source ->
        ImageDecodeOptions.newBuilder().run {
            setMinDecodeIntervalMs(source.minDecodeIntervalMs)
            setDecodePreviewFrame(source.decodePreviewFrame)
            setUseLastFrameForPreview(source.useLastFrameForPreview)
            setDecodeAllFrames(source.decodeAllFrames)
            setForceStaticImage(source.forceStaticImage)
            setBitmapConfig(source.bitmapConfig)
            setCustomImageDecoder(null)
            setBitmapTransformation(source.bitmapTransformation)
            build()
        }
    }

    companion object {

        /**
         * Process-wide default decoder shared by all instances; only resolveDefaultDecoder sets
         * it.
         */
        private var sharedDecoder: ImageDecoder? = null

        init {
            // Registers the MP4 format checker with the format detector.
            val impl = object : ImageFormat.FormatChecker {
                private val checker = Mp4FormatDetector.createChecker()

                override fun determineFormat(headerBytes: ByteArray, headerSize: Int): ImageFormat? =
                    checker.determineFormat(headerBytes, headerSize)

                override fun getHeaderSize() = checker.headerSize
            }
            // Runs once, when the companion is first initialized, and sets the detector's custom
            // parsers to a list holding only this checker.
            ImageFormatDetector.getInstance().setCustomParsers(listOf(impl))
        }

        fun resolveDefaultDecoder(): ImageDecoder? {
            return try {
                // The unlocked check skips the lock once a decoder is stored, and the second check
                // inside the lock keeps two threads from resolving it twice.
                if (sharedDecoder == null) {
                    synchronized(this) {
                        if (sharedDecoder == null) {
                            ImagePipelineFactory.getInstance().imagePipeline
                            // Fresco keeps its default decoder in a private field.
                            val field = ImagePipelineFactory::class.java.getDeclaredField("mImageDecoder")
                            field.isAccessible = true
                            val decoder = field.get(ImagePipelineFactory.getInstance())
                            // A value that is not an ImageDecoder leaves the field null, so the
                            // next call tries again.
                            sharedDecoder = (decoder as? ImageDecoder)
                        }
                    }
                }
                sharedDecoder
            } catch (e: Throwable) {
                BiliImageLogger.logError("InnerImageDecoder", "getDefaultDecoder fail: ${e.message}")
                null
            }
        }
    }

    class UriDecoderFactory constructor(private val uri: Uri?) {

        fun create(): SniffingImageDecoder? {
            // A null URI, or one the SDK does not enable, yields no decoder.
            return if (uri != null && ImageSdk.isUriEnabled(uri)) {
                SniffingImageDecoder(resolveDefaultDecoder(), true)
            } else {
                null
            }
        }
    }
}
