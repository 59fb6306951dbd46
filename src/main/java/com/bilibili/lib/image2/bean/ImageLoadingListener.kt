package com.bilibili.lib.image2.bean

import android.net.Uri

/**
 * Callbacks of one image load into a view; each has an empty default.
 */
interface ImageLoadingListener {
    fun onSubmit(uri: Uri?) {}

    fun onIntermediateImageSet(imageInfo: ImageDimensions?) {}

    fun onImageSet(imageInfo: ImageDimensions?) {}

    fun onImageLoadFailed(t: Throwable?) {}
}
