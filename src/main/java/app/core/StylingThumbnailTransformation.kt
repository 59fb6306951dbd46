/*
 * Rewrites an image URI path into a thumbnail request by appending size, quality, optional sharpen
 * and style parts after an '@'. buildThumbUrl is the entry point, and it resolves the style
 * through the SDK's imageDecodeListener on every call. The flag set by setSharpen persists on the
 * instance and is OR-ed with the per-request param.isSharpen.
 */
package app.core

import com.bilibili.lib.image2.common.getEncodedRealPath
import android.net.Uri
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.ImageSdk
import com.bilibili.lib.image2.bean.ImageSizeProvider

class StylingThumbnailTransformation @JvmOverloads constructor(
    private val style: String,
    sizeController: ImageSizeProvider = ThumbnailSizeTransformation()
) : AbstractThumbUrlGetter() {
    private var sharpen = false

    init {
        this.sizeController = sizeController
    }

    override fun buildThumbUrl(realUri: Uri, param: ImageParams): Uri {
        // Both dimensions must be positive; otherwise the error is logged and the original URI is
        // returned unchanged.
        return if (param.width > 0 && param.height > 0) {
            val hasQuality = param.quality > 0
            val path = realUri.getEncodedRealPath()
            val builder = StringBuilder(path).append('@')
            val params = StringBuilder()
            // Parts are added in a fixed order: width, height, quality, sharpen and style, with
            // param.format appended directly after them. For example, 200 by 300 at quality 0
            // yields only 200w, 300h and the style.
            params.appendPart(param.width.toString() + "w")
            params.appendPart(param.height.toString() + "h")
            if (hasQuality) {
                params.appendPart(param.quality.toString() + "q")
            }
            if (isAnimatedFormat(path) && (param.isSharpen || sharpen)) {
                params.appendPart("1s")
            }
            params.appendPart("!" + resolveStyle())
            builder.append(params).append(param.format)
            realUri.buildUpon().encodedPath(builder.toString()).build()
        } else {
            BiliImageLogger.logError(
                getTransformationName(),
                "invalid thumbnail params!!!, uri:$realUri \n$param"
            )
            realUri
        }
    }

    fun setSharpen(sharpen: Boolean) {
        this.sharpen = sharpen
    }

    private fun resolveStyle(): String {
        // The raw style is used when no listener is configured, when transform returns null, or
        // when anything is thrown.
        return try {
            val config = ImageSdk.imageConfig.imageDecodeListener
            var resolved: String? = null
            if (config != null) {
                resolved = config.transform(style)
            }
            resolved ?: style
        } catch (ignored: Throwable) {
            style
        }
    }

    fun getTransformationName(): String {
        return "StylingThumbnailUrlTransformation"
    }
}
