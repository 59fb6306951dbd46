package com.bilibili.lib.image2

import android.graphics.Point
import android.net.Uri

/**
 * The image SDK's remote switches, read when thumbnail URLs and sizes are built. Each has an off
 * default, so an app that configures none gets plain URLs at the view's size.
 */
interface DynamicSwitcher {
    fun isUriEnabled(uri: Uri?): Boolean = false

    fun isHighDensity(): Boolean = false

    fun isClearMemoryEnabled(): Boolean = false

    fun isGifToWebpEnabled(): Boolean = false

    /**
     * A static first picture means animated images are not played.
     */
    fun isFirstPictureStatic(): Boolean = false

    /**
     * Whether thumbnail URLs carry a quality (progressive) parameter.
     */
    fun isQualityEnabled(): Boolean = false

    fun isGif2webpQuality(): Boolean = false

    val isWebpDisabled: Boolean
        get() = false

    fun getCacheKeyHint(): String? = null

    /**
     * Network timeouts of the image fetcher in seconds; 0 keeps the fetcher's own defaults.
     */
    val connectTimeout: Int
        get() = 0

    val readTimeout: Int
        get() = 0

    /**
     * The configured size of a style for an image of the given size; (0, 0) when none is set.
     */
    fun getConfigSize(style: String, originWidth: Int, originHeight: Int): Point = Point(0, 0)
}
