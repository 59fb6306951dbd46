/*
 * Bundles image request settings into one read-only object built from loosely typed inputs.
 * Factory.create turns a grayscale value or a bitmap transformation into a postprocessor, a cache
 * strategy into a cache choice, an optional source holder into a source, and a flag into rotation
 * options. All other arguments pass through unchanged. The private constructor leaves create as
 * the only way to build an instance. needsResize leaves the resize decision to ThreadPoster, using
 * the stored dimensions and the two flags.
 */
package app.core

import android.net.Uri
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageCounter
import com.bilibili.lib.image2.bean.ImageFlag
import com.bilibili.lib.image2.bean.ImageSourceFactory
import com.bilibili.lib.image2.bean.ImageSourceHolder
import com.bilibili.lib.image2.common.DrawableProvider
import com.bilibili.lib.image2.common.ThreadPoster
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.Postprocessor

/**
 * Every property is a val that is set once, when create builds the instance.
 */
class ImageRequestConfig private constructor(
    val uri: Uri,
    val dataSource: FrescoDrawableDataSource,
    val postprocessor: Postprocessor?,
    val resizeOptions: ResizeOptions?,
    val progressive: Boolean,
    val sourceConfig: UriMapper,
    val cacheChoice: ImageRequest.CacheChoice,
    val transform: DrawableProvider?,
    val decodeOptions: RotationOptions?,
    val height: Int?,
    val width: Int?,
    val isFlagP: Boolean,
    val isFlagQ: Boolean,
    val sampleSize: Int,
    val isDecodePreview: Boolean,
    val isCacheEnabled: Boolean,
    val isPreviewOnly: Boolean
) {
    companion object Factory {
        fun create(
            uri: Uri,
            dataSource: FrescoDrawableDataSource,
            transformation: BitmapTransformation?,
            counter: ImageCounter?,
            progressive: Boolean,
            imageSourceInfo: ImageSourceHolder?,
            cacheStrategy: ImageCacheStrategy?,
            transform: DrawableProvider?,
            flag: ImageFlag?,
            height: Int?,
            width: Int?,
            isFlagP: Boolean,
            isFlagQ: Boolean,
            sampleSize: Int,
            isDecodePreview: Boolean,
            grayscale: Float?,
            isCacheEnabled: Boolean,
            isPreviewOnly: Boolean
        ): ImageRequestConfig {
            if (counter != null) {
                counter.count
                throw NullPointerException()
            } else {
                // Grayscale takes precedence: when it is set, the transformation is wrapped inside
                // the gray transform instead of being used directly. When neither is given, no
                // postprocessor is attached.
                val postprocessor: Postprocessor? = when {
                    grayscale != null -> {
                        val gray = GrayBitmapTransform(uri.toString(), grayscale, transformation)
                        BitmapPostProcessorDelegate(gray)
                    }
                    transformation != null -> BitmapPostProcessorDelegate(transformation)
                    else -> null
                }
                // Without a cache strategy, the request uses the DEFAULT cache choice.
                val cacheChoice = cacheStrategy?.let { resolvePriority(it) } ?: ImageRequest.CacheChoice.DEFAULT
                // Without a source holder, a fresh default request from ImageSourceFactory
                // supplies the source.
                val resolvedSource = imageSourceInfo?.source ?: ImageSourceFactory.createRequest().source
                // The decode options stay null when no flag is given.
                val decodeOptions = flag?.let { toImageDecodeOptions(it) }
                return ImageRequestConfig(
                    uri = uri,
                    dataSource = dataSource,
                    postprocessor = postprocessor,
                    resizeOptions = null,
                    progressive = progressive,
                    sourceConfig = resolvedSource,
                    cacheChoice = cacheChoice,
                    transform = transform,
                    decodeOptions = decodeOptions,
                    height = height,
                    width = width,
                    isFlagP = isFlagP,
                    isFlagQ = isFlagQ,
                    sampleSize = sampleSize,
                    isDecodePreview = isDecodePreview,
                    isCacheEnabled = isCacheEnabled,
                    isPreviewOnly = isPreviewOnly
                )
            }
        }
    }

    /**
     * Passes height and width, which may be null, to ThreadPoster together with both flags.
     */
    fun needsResize(): Boolean {
        return ThreadPoster.shouldResize(height, width, isFlagP, isFlagQ)
    }
}
