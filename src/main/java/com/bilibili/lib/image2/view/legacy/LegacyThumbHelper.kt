/*
 * Binds a thumb size controller to an image request built for StaticImageView2, and exposes the
 * dynamic switcher from the SDK config. The size comes from the view's thumb width, height and
 * ratio. A loader flag chooses between a controller that falls back to the request's original size
 * and one that yields a zero size.
 */
package com.bilibili.lib.image2.view.legacy

import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.DynamicSwitcher
import com.bilibili.lib.image2.ImageRequestBuilder
import com.bilibili.lib.image2.ImageSdk
import com.bilibili.lib.image2.bean.TransformationHolder
import com.bilibili.lib.image2.bean.ImageSourceFactory

internal fun StaticImageView2.applyThumbSizeStrategy(builder: ImageRequestBuilder) {
    // A strategy of any other type set by the caller is left untouched.
    if (
        builder.thumbnailUrlTransformStrategy != null &&
        builder.thumbnailUrlTransformStrategy !is TransformationHolder
    ) {
        return
    }
    if (builder.thumbnailUrlTransformStrategy == null) {
        // The cast below relies on createRequest returning a TransformationHolder.
        builder.thumbnailUrlTransformStrategy = ImageSourceFactory.createRequest()
    }
    val urlStrategy = builder.thumbnailUrlTransformStrategy as TransformationHolder
    // The controller is bound only when the holder reports isRoundable; otherwise the request
    // keeps no size controller from here.
    urlStrategy.takeIf { it.isRoundable }?.bindController(
        if (BiliImageLoader.isEnableNewLegacyThumbSizeController) {
        FixedThumbSizeController(thumbWidth.toFloat(), thumbHeight.toFloat(), thumbRatio)
    } else {
        LegacyThumbSizeController(thumbWidth.toFloat(), thumbHeight.toFloat(), thumbRatio)
    }
    )
}

val staticImageView2Switcher: DynamicSwitcher
    get() = ImageSdk.imageConfig.dynamicSwithcher
