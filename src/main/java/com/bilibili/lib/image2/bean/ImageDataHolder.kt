/*
 * Base for image data holders: passes lifecycle and identity to the parent and leaves validity to
 * each subclass.
 */
package com.bilibili.lib.image2.bean

import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.common.AbstractDataHolder

abstract class ImageDataHolder<T>(lifecycle: Lifecycle, identityId: String) :
    AbstractDataHolder<T>(lifecycle, identityId) {
    abstract override fun isValid(): Boolean

    protected fun attachController(dimensions: ImageDimensions?) {

    }
}
