/*
 * Adds HEIF recognition and decoding to the Fresco pipeline. The format checker looks for an ftyp
 * brand in the leading header bytes and tags matches with heifFormat. The decoder from
 * createDecoder turns images carrying that tag into static bitmaps through the pipeline's platform
 * decoder. Checker and decoder are created separately and must be registered against the same
 * heifFormat instance, because the decoder compares formats by reference.
 */
package com.bilibili.lib.image;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.bilibili.lib.image2.BiliImageLogger;

import com.facebook.common.references.CloseableReference;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatCheckerUtils;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.DecodeException;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.platform.PlatformDecoder;

/**
 * HEIF 图片格式解码支持
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HeifSupport implements ImageFormat.FormatChecker {
    /**
     * Compared with == in the decoder, so determineFormat must return this exact object for
     * decoding to happen.
     */
    public static final ImageFormat heifFormat = new ImageFormat("HEIF", "heic");

    /**
     * Each entry is the ftyp box type followed by a four-letter brand; a header matches if any
     * single entry appears anywhere in it.
     */
    private final static String[] heifBrands = {"ftypmif1", "ftypmsf1", "ftypheic", "ftypheix",
                                                "ftyphevc", "ftyphevx"};

    public static ImageFormat.FormatChecker createChecker() {
        return new HeifSupport();
    }

    public static ImageDecoder createDecoder() {
        return (EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) -> {
            final ImageFormat format = encodedImage.getImageFormat();
            try {
                // Only images the checker tagged enter this branch; anything else skips it and
                // reaches the unsupported-format exception below.
                if (format == heifFormat) { // Heif decoder
                    PlatformDecoder platformDecoder = ImagePipelineFactory
                            .getInstance()
                            .getPlatformDecoder();

                    BiliImageLogger.INSTANCE.logDebug("HEIF", "Try decoding HEIF image..", null);

                    CloseableReference<Bitmap> bitmapRef = platformDecoder
                            .decodeFromEncodedImage(encodedImage, options.bitmapConfig, null);

                    // The local bitmap reference is closed in finally whether or not building the
                    // result throws.
                    try {
                        return new CloseableStaticBitmap(bitmapRef, ImmutableQualityInfo.FULL_QUALITY,
                                                         encodedImage.getRotationAngle(), encodedImage.getExifOrientation());
                    } finally {
                        bitmapRef.close();
                    }
                }
            } catch (Throwable e) {
                // Any failure, including errors from the platform decoder, is logged and rethrown
                // as a DecodeException that carries the encoded image.
                BiliImageLogger.INSTANCE.logError("HEIF", "Failure decoding HEIF image " + e.getMessage(), null);
                throw new DecodeException("Decode heif failed", e, encodedImage);
            }

            throw new DecodeException("Unsupported image format in this decoder: "
                                                 + format, encodedImage);
        };
    }

    @Override
    @Nullable
    public ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
        return isHeif(headerBytes, headerSize) ? heifFormat : ImageFormat.UNKNOWN;
    }

    @Override
    public int getHeaderSize() {
        // Number of leading bytes the pipeline reads before calling determineFormat.
        return 24;
    }

    static boolean isHeif(byte[] headerBytes, int headerSize) {
        // Headers shorter than 8 bytes are rejected before any brand search.
        if (headerSize < 8) {
            return false;
        }
        // Java bytes are signed, so a fourth byte from 128 to 255 reads as negative and is
        // rejected here as well as values 0 to 7.
        if (headerBytes[3] < 8) {
            return false;
        }

        for (String brand : heifBrands) {
            byte[] pattern = ImageFormatCheckerUtils.asciiBytes(brand);
            // Searches headerBytes.length bytes, the whole array, rather than only headerSize.
            if (ImageFormatCheckerUtils.indexOfPattern(headerBytes, headerBytes.length, pattern, pattern.length) > -1) {
                return true;
            }
        }
        return false;
    }
}
