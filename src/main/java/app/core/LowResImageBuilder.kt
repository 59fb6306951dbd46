/*
 * Builds a Fresco ImageRequest from a stored URI, size and cache settings. resize records the
 * target dimensions and, unless the builder is in low-res mode, derives ResizeOptions from them.
 * build then resolves the source URI and copies each stored option onto an ImageRequestBuilder,
 * together with a performance listener. Low-res mode, which is on when useLocalSource or localOnly
 * is true, skips both the configured URI transformation and resizing. The uri field is lateinit
 * and buildSourceUri reads it on every path, so it must be set before build.
 */
package app.core

import com.bilibili.lib.image2.common.purifyUrlIfBfs
import android.net.Uri
import com.bilibili.lib.image2.ImageInfo2
import com.bilibili.lib.image2.ImageSdk
import com.bilibili.lib.image2.UriResolver
import com.bilibili.lib.image2.bean.ImageSourceFactory
import com.bilibili.lib.image2.common.ThreadPoster
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

class LowResImageBuilder(lowResImageRequest: ImageInfo2) {
    private lateinit var uri: Uri
    private var resizeOptions: ResizeOptions? = null
    /**
     * Despite its name, this field holds the postprocessor that build passes to setPostprocessor.
     */
    private var cacheChoice: com.facebook.imagepipeline.request.Postprocessor? = null
    /**
     * Holds the cache choice that build passes to setCacheChoice.
     */
    private var requestBuilder: ImageRequest.CacheChoice? = null
    private var decodeOptions: com.facebook.imagepipeline.common.RotationOptions? = null
    /**
     * When set, this is used as the source in the resolver's parameters.
     */
    private var extras: UriMapper? = null
    private var width: Int? = null
    private var height: Int? = null
    private var useLocalSource = false
    private var localOnly = false
    private var diskCacheEnabled = true
    private var memoryCacheEnabled = true

    /**
     * Tries the SDK's URI transformation first, passing 0 for an unknown width or height. If there
     * is no resolver, or it returns no request URI, this falls back to the raw uri when localOnly
     * is set and to uri.purifyUrlIfBfs() otherwise.
     */
    private fun buildSourceUri(identityId: String): Uri? {
        var uriResolver: UriResolver? = ImageSdk.imageConfig.imageUrlTransformation
        if (isLowRes) {
            uriResolver = null
        }

        var sourceUri: Uri? = null
        var resolved: UriResolver.ResolvedUris? = null

        if (uriResolver != null) {
            val targetWidth = if (width == null) 0 else width!!.toInt()
            val targetHeight = if (height == null) 0 else height!!.toInt()
            // Without extras, the resolver gets the source of a fresh ImageSourceFactory request.
            resolved = uriResolver.resolve(
                uri, targetWidth, targetHeight,
                UriResolver.ResolveParams(identityId, false, extras ?: ImageSourceFactory.createRequest().source)
            )
            if (resolved != null) {
                sourceUri = resolved.requestUri
            }
        }

        if (sourceUri == null) {
            sourceUri = if (localOnly) uri else uri.purifyUrlIfBfs()
        }
        return sourceUri
    }

    private val isLowRes: Boolean
        get() = useLocalSource || localOnly

    /**
     * Both cache flags start true, so caches are disabled only after a caller has cleared a flag.
     */
    fun build(identityId: String): ImageRequest {
        val uri = buildSourceUri(identityId)
        val builder = ImageRequestBuilder.newBuilderWithSource(uri)
        builder.setRequestListener(ImagePerfListener.create())
        builder.setRotationOptions(decodeOptions)
        builder.setResizeOptions(resizeOptions)
        builder.setPostprocessor(cacheChoice)
        builder.setCacheChoice(requestBuilder)
        if (!diskCacheEnabled) {
            builder.disableDiskCache()
        }
        if (!memoryCacheEnabled) {
            builder.disableMemoryCache()
        }
        return builder.build()
    }

    /**
     * Sizes come from ThreadPoster.pickSize applied to the stored and requested values. Existing
     * 100x100 options with picked sizes of 200x150 are kept, while existing 300x100 options are
     * replaced by 200x150. In low-res mode, or when either picked size is 0 or less, the options
     * are cleared.
     */
    fun resize(targetWidth: Int, targetHeight: Int): LowResImageBuilder {
        val newWidth = ThreadPoster.pickSize(width, targetWidth)
        val newHeight = ThreadPoster.pickSize(height, targetHeight)
        var newOptions: ResizeOptions? = null
        if (!isLowRes && newWidth > 0 && newHeight > 0) {
            val current = resizeOptions
            // Keep the current options while they still fit inside the new size.
            newOptions = if (current != null && current.width > 0 && current.height > 0 && current.width <= newWidth && current.height <= newHeight) {
                current
            } else {
                ResizeOptions(newWidth, newHeight)
            }
        }
        resizeOptions = newOptions
        // Width and height are stored even when resize options are cleared, so buildSourceUri
        // still passes them to the resolver.
        width = newWidth
        height = newHeight
        return this
    }

    init {
        lowResImageRequest.imageUri
        // Construction always fails with a NullPointerException.
        throw NullPointerException()
    }
}
