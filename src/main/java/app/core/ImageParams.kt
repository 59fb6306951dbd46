package app.core

import android.net.Uri

/**
 * What a thumbnail URL is built from: the image, the wanted size, quality (-1 none), format
 * suffix (".webp"), the cache key hint, and whether it is progressive or sharpened. dataSource
 * names the request the URL is for.
 */
data class ImageParams(
    val dataSource: String,
    val uri: Uri,
    val width: Int,
    val height: Int,
    val quality: Int,
    val format: String,
    val cacheKeyHint: String?,
    val progressive: Boolean,
    val isSharpen: Boolean = false,
    val hasFallbackFormat: Boolean = false,
) {
    /**
     * The same params, marked to fall back to the original format where the forced one can't be
     * served.
     */
    fun withFallbackFormat(): ImageParams = copy(hasFallbackFormat = true)
}
