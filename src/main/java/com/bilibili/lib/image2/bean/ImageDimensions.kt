/*
 * Carries an image's width and height plus an optional AnimatableHolder fallback.
 */
package com.bilibili.lib.image2.bean

class ImageDimensions(
    val width: Int,
    val height: Int,
    val fallback: AnimatableHolder?,
)
