/*
 * Rewrites an image URI's path into a thumbnail form by appending '@', then size, extend, quality
 * and sharpen tokens, then the requested format. The setters toggle the extend and sharpen tokens
 * before buildThumbUrl is called. Both constructors turn extend on.
 */
package app.core

import com.bilibili.lib.image2.common.getEncodedRealPath
import android.net.Uri
import com.bilibili.lib.image2.bean.ImageSizeProvider

class ImageSizeUriProcessor : AbstractThumbUrlGetter {

    private var sharpenEnabled: Boolean = false
    private var extendEnabled: Boolean = false
    private var qualityDisabled = false

    constructor() : this(ThumbnailSizeTransformation())

    constructor(sizeController: ImageSizeProvider) {
        this.sizeController = sizeController
        extendEnabled = true
    }

    fun setSharpenEnabled(enable: Boolean) {
        sharpenEnabled = enable
    }

    fun setExtendEnabled(enable: Boolean) {
        extendEnabled = enable
    }

    override fun buildThumbUrl(realUri: Uri, param: ImageParams): Uri {
        val realPath = realUri.getEncodedRealPath()

        // 构建 size 缩略图尺寸参数
        val sizeBuilder = StringBuilder(realPath).append('@')
        val width = param.width
        val height = param.height
        // Size tokens need both dimensions positive; a zero width or height skips the size tokens
        // and both extend tokens.
        val hasResetSize = width > 0 && height > 0
        val hasQuality = param.quality > 0 && !qualityDisabled

        val middleBuilder = StringBuilder()
        if (hasResetSize) {
            middleBuilder.appendPart("${width}w")
            middleBuilder.appendPart("${height}h")
            // The two extend tokens go in together or not at all, because also returns its
            // receiver and the second block runs on the same non-null builder.
            val extBuilder = if (extendEnabled) middleBuilder else null
            // 拓展参数
            extBuilder?.also {
                it.appendPart("1e")
            }?.also {
                it.appendPart("1c")
            }
        }
        if (hasQuality) {
            middleBuilder.appendPart("${param.quality}q")
        }
        // Sharpen is added only when isAnimatedFormat accepts the path and either the request or
        // this processor asks for it.
        if (isAnimatedFormat(realPath) && (param.isSharpen || sharpenEnabled)) {
            // 锐化
            middleBuilder.appendPart("1s")
        }
        // 拼接 size 参数
        sizeBuilder.append(middleBuilder)
        sizeBuilder.append(param.format)

        // Example: width 200, height 100, quality 75 with extend on appends tokens 200w, 100h, 1e,
        // 1c, 75q through appendPart after '@'. param.format then follows and replaces the encoded
        // path.
        return realUri.buildUpon().encodedPath(sizeBuilder.toString()).build()
    }
}
