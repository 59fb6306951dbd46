/*
 * Turns an image URI, its original width and height and a definition step into the Point size the
 * image should be scaled to.
 */
package com.bilibili.lib.image2.bean

import android.graphics.Point
import android.net.Uri

/**
 * @Description: 图片缩放比例提供者
 */
interface ImageSizeProvider {
    /**
     * 返回对图片的缩放参数
     */
    fun resolveSize(param: Param): Point

    data class Param(
        val uri: Uri,
        val originWidth: Int,
        val originHeight: Int,
        val definitionStep: Int,
    )
}
