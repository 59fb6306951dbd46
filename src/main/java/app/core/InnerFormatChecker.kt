/*
 * Re-detects the format of an encoded image from its input stream when ImageSdk enables the uri,
 * and marks the image as MP4 with width and height set to 0 when detection returns the MP4 format.
 */
package app.core

import android.net.Uri
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.ImageSdk
import com.facebook.imagepipeline.image.EncodedImage

object InnerFormatChecker {

    @JvmStatic
    fun ImageFormatDetector.checkInnerFormat(encodedImage: EncodedImage, uri: Uri?) {
        if (ImageSdk.isUriEnabled(uri)) {
            try {
                val format = ImageFormatDetector.detectUnchecked(encodedImage.inputStream)
                if (format == Mp4FormatDetector.getMp4Format()) {
                    encodedImage.apply {
                        imageFormat = format
                        width = 0
                        height = 0
                    }
                } else {
                    // Any other detected format leaves the image unchanged and is only logged.
                    BiliImageLogger.logError("InnerImageFormatChecker", "prase inner format error: $format")
                }
            } catch (e: Throwable) {
                // Every failure, Errors included, is logged and swallowed, so the caller
                // continues.
                BiliImageLogger.logError("InnerImageFormatChecker", "prase inner format error: ${e.message}")
            }
        }
    }
}
