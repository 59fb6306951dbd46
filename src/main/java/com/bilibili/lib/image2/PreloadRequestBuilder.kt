/*
 * Collects options for fetching one image before it is shown, then hands the whole builder to
 * createPreloadRequest, which reads its fields. Setters chain by returning this, but resize and
 * rotation calls keep their fields null. The constructor taking an ImageMeasureBuilder copies its
 * target view, override size and the useOrigin and useRaw flags. Both fetch methods report a
 * missing lifecycle, normalize saturation, start the request, call restoreState(null) on the
 * returned holder and return the data source; fetchToDiskCache first sets isDiskCache.
 */
package com.bilibili.lib.image2

import com.bilibili.lib.image2.common.createPreloadRequest
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.annotation.FloatRange
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.bean.ImageSourceHolder
import com.bilibili.lib.image2.bean.ImageCounter
import com.bilibili.lib.image2.bean.ImageFlag
import com.bilibili.lib.image2.common.EmptyImageBean

class PreloadRequestBuilder(
    internal val context: Context,
    internal val lifecycle: Lifecycle?
) {

    /**
     * Stays null until a url overload is called; both overloads write it, so the last call wins.
     */
    internal var uri: Uri? = null

    // Resize options are not stored for preload requests
    internal var resizeOption: ImageCounter? = null
        set(value) {}

    internal var bitmapTransformation: BitmapTransformation? = null

    internal var imageCacheStrategy: ImageCacheStrategy? = null

    /**
     * Set by fetchToDiskCache and never reset, so a later fetchToBitmapCache on the same builder
     * still carries true.
     */
    internal var isDiskCache = false

    internal var thumbnailUrlTransformStrategy: ImageSourceHolder? = null

    // Rotation options are not stored for preload requests
    internal var rotationOption: ImageFlag? = null
        set(value) {}
    /**
     * Only the internal useHighPriority can set this, and it cannot be cleared through the
     * builder.
     */
    internal var isHighPriority: Boolean = false
    internal var overrideWidth: Int? = null
    internal var overrideHeight: Int? = null
    internal var imageView: View? = null
    internal var useOrigin = false
    internal var useRaw = false

    /**
     * Null means gray was never called; gray() with no argument stores 0F.
     */
    internal var saturation: Float? = null

    /**
     * The primary constructor leaves these values null or false; this one starts from the measure
     * builder's values instead.
     */
    constructor(measureBuilder: ImageMeasureBuilder) : this(
        measureBuilder.context,
        measureBuilder.lifecycle
    ) {
        this.overrideWidth = measureBuilder.overrideWidth
        this.overrideHeight = measureBuilder.overrideHeight
        this.imageView = measureBuilder.imageView
        this.useOrigin = measureBuilder.useOrigin
        this.useRaw = measureBuilder.useRaw
    }

    fun url(url: String): PreloadRequestBuilder {
        this.uri = url.parseUri()
        return this
    }

    fun thumbnailUrlTransformStrategy(strategy: ImageSourceHolder): PreloadRequestBuilder {
        this.thumbnailUrlTransformStrategy = strategy
        return this
    }

    fun url(uri: Uri): PreloadRequestBuilder {
        this.uri = uri
        return this
    }

    // The resize option is ignored for preload requests
    fun resizeOption(resizeOption: ImageCounter): PreloadRequestBuilder {
        return this
    }

    fun bitmapTransformation(bitmapTransformation: BitmapTransformation?): PreloadRequestBuilder {
        this.bitmapTransformation = bitmapTransformation
        return this
    }

    // The rotation option is ignored for preload requests
    fun rotationOption(rotationOption: ImageFlag?): PreloadRequestBuilder {
        return this
    }

    internal fun useHighPriority(): PreloadRequestBuilder {
        this.isHighPriority = true
        return this
    }

    /**
     * @Size 0.0 表示全灰
     * @Size 1.0 表示全彩
     */
    @JvmOverloads
    fun gray(@FloatRange(from = 0.0, to = 1.0) saturation: Float = 0F): PreloadRequestBuilder {
        this.saturation = saturation
        return this
    }

    /**
     * 小尺寸图片使用的缓存策略。
     */
    fun smallCacheStrategy(): PreloadRequestBuilder {
        this.imageCacheStrategy = EmptyImageBean()
        return this
    }

    fun fetchToBitmapCache(): ImageDataSource<Unit> {
        reportMissingLifecycle(lifecycle, imageView, uri)
        // The normalized value is written back before createPreloadRequest reads the builder, and
        // it stays on the builder afterwards.
        saturation = getSafeFloat(saturation)
        val (requestHolder, dataSource) = createPreloadRequest(this)
        requestHolder.restoreState(null)
        return dataSource
    }

    fun fetchToDiskCache(): ImageDataSource<Unit> {
        // Must be set before createPreloadRequest, because that call reads the builder's fields.
        isDiskCache = true
        saturation = getSafeFloat(saturation)
        reportMissingLifecycle(lifecycle, imageView, uri)
        val (requestHolder, dataSource) = createPreloadRequest(this)
        requestHolder.restoreState(null)
        return dataSource
    }

}
