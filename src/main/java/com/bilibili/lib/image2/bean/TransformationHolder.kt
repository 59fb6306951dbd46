/*
 * Wraps an image size URI processor as an image source and exposes switches on that processor.
 */
package com.bilibili.lib.image2.bean

import app.core.ImageSizeUriProcessor
import app.core.ThumbnailSizeTransformation

class TransformationHolder(private val transformationImpl: ImageSizeUriProcessor) : ImageSourceHolder(transformationImpl) {
    fun disable() {
        transformationImpl.setExtendEnabled(false)
    }

    val isRoundable: Boolean
        get() {
            // True only while the bound size controller is a ThumbnailSizeTransformation, so
            // bindController can change the answer.
            return transformationImpl.sizeController is ThumbnailSizeTransformation
        }

    fun bindController(controller: ImageSizeProvider) {
        transformationImpl.sizeController = controller
    }
}
