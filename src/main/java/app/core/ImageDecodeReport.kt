/*
 * Records decode-time reports under event key dec_time and report type 3, adding image format,
 * width, height and an animated flag to the base parameters. The producer finish callbacks store
 * the imageFormat extra, and the success callback also stores dimensions. buildParams turns the
 * stored format into numeric codes, so it reflects the last finish callback seen.
 */
package app.core

import com.facebook.imageformat.DefaultImageFormats

class ImageDecodeReport : NetTimeReportBase() {
    /**
     * Stays unknow until an extra supplies a format; unknow maps to ext -1 and is_animated 0.
     */
    private var imageFormat: String = "unknow"

    private var width: String? = null

    private var height: String? = null

    override fun eventKey(): String = "dec_time"

    override fun reportType(): String = "3"

    override fun buildParams(): MutableMap<String, String?> {
        return super.buildParams().apply {
            put("ext", getFormatCode(imageFormat))
            put("width", width)
            put("height", height)
            put("is_animated", getAnimatedFlag(imageFormat))
        }
    }

    override fun onFinishWithFailure(requestId: String?, producerName: String?, error: Throwable?, extras: Map<String, String>?) {
        super.onFinishWithFailure(requestId, producerName, error, extras)
        extras?.apply {
            get("imageFormat")?.let {
                imageFormat = it
            }
        }
    }

    override fun onFinishWithSuccess(requestId: String?, producerName: String?, extras: Map<String, String>?) {
        super.onFinishWithSuccess(requestId, producerName, extras)

        extras?.apply {
            get("imageFormat")?.let {
                imageFormat = it
            }
        }
        // Prefers bitmapSize, then encodedImageSize unless it is -1x-1, then requestedImageSize.
        // For example, encodedImageSize 640x480 with no bitmapSize gives width 640 and height 480.
        val listOfDims = extras?.get("bitmapSize") ?:
                            extras?.get("encodedImageSize")?.takeUnless {
                                it == "-1x-1"
                            } ?: extras?.get("requestedImageSize")

        parseSize(listOfDims)
    }

    private fun parseSize(size: String?) {
        // A value that does not split on x into exactly two parts leaves the earlier width and
        // height unchanged; the parts are stored as strings with no number check.
        size?.split("x").takeIf { it?.size == 2 }?.let {
           width = it[0]
           height = it[1]
        }
    }

    private fun getAnimatedFlag(format: String): String {
        return if (format == DefaultImageFormats.WEBP_ANIMATED.name
            || format == DefaultImageFormats.GIF.name
            || format == Mp4FormatDetector.getMp4Format().name) {
            "1"
        } else {
            "0"
        }
    }

    private fun getFormatCode(format: String): String {
        return when {
            format == DefaultImageFormats.JPEG.name -> "0"
            format == DefaultImageFormats.PNG.name -> "1"
            format == DefaultImageFormats.GIF.name -> "2"
            format == DefaultImageFormats.WEBP_EXTENDED.name
                    || format == DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA.name
                    || format == DefaultImageFormats.WEBP_LOSSLESS.name
                    || format == DefaultImageFormats.WEBP_SIMPLE.name
                    || format == DefaultImageFormats.WEBP_ANIMATED.name -> "4"
            format == DefaultImageFormats.HEIF.name -> "6"
            format == Mp4FormatDetector.getMp4Format().name -> "9"
            else -> "-1"
        }
    }
}
