/*
 * Maps a single size, or a width-height pair, to transformed dimensions.
 */
package com.bilibili.lib.image

import android.graphics.Point

interface ImageSizeProcessor {
    fun transformSize(size: Int): Int

    fun transformSize(originWidth: Int, originHeight: Int): Point
}
