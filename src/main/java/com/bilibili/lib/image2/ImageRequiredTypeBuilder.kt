/*
 * Turns one measured builder into the request kind the caller picks: a drawable, a decoded image,
 * a preload, or download only.
 */
package com.bilibili.lib.image2

class ImageRequiredTypeBuilder(
    private val measureBuilder: ImageMeasureBuilder
) {

    fun asDrawable() = DrawableAcquireRequestBuilder(measureBuilder)

    fun asDecodedImage(): MeasureViewHolder = MeasureViewHolder(measureBuilder)

    fun preload() = PreloadRequestBuilder(measureBuilder)

    fun downloadOnly(): MeasureViewHolderCompat = MeasureViewHolderCompat(measureBuilder)
}
