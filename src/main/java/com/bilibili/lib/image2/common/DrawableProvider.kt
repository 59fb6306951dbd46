/*
 * Decides for each image holder whether it can build a drawable, and builds it.
 */
package com.bilibili.lib.image2.common

import android.graphics.drawable.Drawable
import com.bilibili.lib.image2.bean.ImageDataHolder

interface DrawableProvider {
    fun accepts(parameters: ImageDataHolder<*>?): Boolean
    fun getDrawable(parameters: ImageDataHolder<*>?): Drawable?
}
