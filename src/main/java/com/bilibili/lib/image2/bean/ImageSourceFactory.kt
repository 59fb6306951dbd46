/*
 * Builds a TransformationHolder around an ImageSizeUriProcessor backed by the configured size
 * provider.
 */
package com.bilibili.lib.image2.bean

import app.core.ImageSizeUriProcessor
import app.core.SizeCalculator
import com.bilibili.lib.image2.ImageSdk

object ImageSourceFactory {
    @JvmStatic
    fun createRequest()= TransformationHolder(ImageSizeUriProcessor(sizeProvider))

    /**
     * Re-read on every access, so the configured provider wins and SizeCalculator is used only
     * while imageExtraConfig is null.
     */
    internal val sizeProvider: ImageSizeProvider
        get() = ImageSdk.imageConfig.imageExtraConfig ?: SizeCalculator("ott")
}
