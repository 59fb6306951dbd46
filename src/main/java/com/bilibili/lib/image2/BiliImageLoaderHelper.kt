/*
 * Provides top-level helpers around the Fresco pipeline. concatStyleUrl and concatDefaultUrl
 * rewrite an image URL for a target size through the configured UriResolver, and the *ToUri
 * functions build scheme strings for assets, resources and files. The rest query or evict Fresco's
 * memory and disk caches. The disk-cache lookups call checkNotMainThread first, which throws on
 * the main thread only when the configured strict flag is on. JvmName exposes these functions to
 * Java as static methods of BiliImageLoaderHelper.
 */
@file:JvmName("BiliImageLoaderHelper")

package com.bilibili.lib.image2

import android.net.Uri
import android.os.Looper
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.facebook.binaryresource.BinaryResource
import com.facebook.binaryresource.FileBinaryResource
import app.core.ImageSizeUriProcessor
import app.core.StylingThumbnailTransformation
import app.core.DynamicImageSizeProvider
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.image2.bean.ImageSizeProvider
import com.bilibili.lib.image2.bean.ImageSourceFactory
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.CountingMemoryCache
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.io.File

@JvmOverloads
fun concatStyleUrl(
        style: String,
        url: String,
        width: Int,
        height: Int,
        forceFirstFrame: Boolean = false
): String {
    // If the URL cannot be parsed, or the resolver yields no request URI, the input URL is
    // returned unchanged.
    url.parseUri()?.let { uri ->
        val transformation = StylingThumbnailTransformation(style)
        // The size controller is a dynamic provider tagged with this function's name, and
        // forceFirstFrame is forwarded to setSharpen.
        transformation.sizeController = DynamicImageSizeProvider("concatStyleUrl")
        transformation.setSharpen(forceFirstFrame)
        // the first resolve parameter keeps its default value
        val imageSource = imageConfig.resolve(
                uri, width, height, UriResolver.ResolveParams(
                thumbnailUrlTransformation = transformation
        ))
        val requestUri = imageSource?.requestUri
        if (requestUri != null) {
            return requestUri.toString() ?: url
        }
    }
    return url
}

/**
 * Read from ImageSdk on every access rather than captured once, so a replaced config takes effect
 * on the next call.
 */
private val imageConfig: UriResolver
    private get() = ImageSdk.imageConfig.imageUrlTransformation
private val isStrictThreadCheck: Boolean
    /**
     * Any Throwable while reading the flag is printed and treated as false, which turns the thread
     * check off.
     */
    private get() = try {
        ImageSdk.imageConfig.flagEnabled
    } catch (e: Throwable) {
        e.printStackTrace()
        false
    }

private fun checkNotMainThread() {
    // Compares loopers to detect the main thread; with the flag off, calls from the main thread
    // pass through.
    if (isStrictThreadCheck && Looper.getMainLooper() == Looper.myLooper()) {
        throw RuntimeException("Warning, please call this function in work thread, not in main thread!!!")
    }
}

@JvmOverloads
fun concatDefaultUrl(url: String, width: Int,
                     height: Int,
                     requiredCrop: Boolean = true,
                     forceFirstFrame: Boolean = false,
                     sizeController: ImageSizeProvider? = null
): String {
    url.parseUri()?.let { uri ->
        val processor = ImageSizeUriProcessor()
        // requiredCrop drives setExtendEnabled, and forceFirstFrame drives setSharpenEnabled.
        processor.setExtendEnabled(requiredCrop)
        // A caller-supplied size controller wins; otherwise the shared ImageSourceFactory provider
        // is used.
        processor.sizeController = sizeController ?: ImageSourceFactory.sizeProvider
        processor.setSharpenEnabled(forceFirstFrame)
        // the first resolve parameter keeps its default value
        val imageSource = imageConfig.resolve(uri, width, height, UriResolver.ResolveParams(
                thumbnailUrlTransformation = processor
        ))
        return imageSource?.requestUri?.toString() ?: url
    }
    return url
}

/**
 * Converts an asset path to the asset uri scheme used by the image loader.
 */
fun assetToUri(path: String): String {
    return "asset://android_asset/$path"
}

@JvmOverloads
fun resourceToUri(pkg: String = Foundation.instance().app.packageName, resId: Int): String {
    return "res://$pkg/$resId"
}

fun fileToUri(file: File): String =
        "file://${file.absolutePath}"

fun evictFromCacheImmediately(uri: Uri) {
    // Fresco's evictFromCache removes the URI from both the memory caches and the disk caches.
    Fresco.getImagePipeline().evictFromCache(uri)
}

/**
 * Looks up the cached file in the small or the main disk cache.
 */
@JvmOverloads
@WorkerThread
fun getDiskCacheFile(url: String?, smallCache: Boolean = false): File? {
    checkNotMainThread()
    if (url != null) {
        try {
            // If no request can be built from the URL, null is returned before any cache is
            // touched.
            val request = ImageRequest.fromUri(url) ?: return null
            // The encoded cache key is computed with a null caller context and then looked up in
            // the chosen file cache.
            val cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null)
            val imagePipelineFactory = Fresco.getImagePipelineFactory()
            val cacheResource: BinaryResource? = if (smallCache) {
                imagePipelineFactory.smallImageFileCache.getResource(cacheKey)
            } else {
                imagePipelineFactory.mainFileCache.getResource(cacheKey)
            }
            // Only file-backed resources yield a File; a cache miss or any other resource type
            // gives null.
            return if (cacheResource is FileBinaryResource) {
                cacheResource.file
            } else null
        } catch (e: Exception) {
            // The exception is logged, and the function falls through to return null.
            BiliImageLogger.logError("getDiskCacheFile", "error: " + e.message)
        }
    }
    return null
}

@WorkerThread
@VisibleForTesting
fun getMemoryCacheSizeInMBytes(): Int {
    // Shifting the byte count right by 20 divides it by 1,048,576 and truncates, so 52,428,800
    // bytes gives 50; any failure gives -1.
    return try {
        // reads the wrapped counting cache of the bitmap memory cache by reflection
        val sizeInBytesField = com.facebook.imagepipeline.cache.InstrumentedMemoryCache::class.java.getDeclaredField("mDelegate")
        sizeInBytesField.isAccessible = true
        // A null field value is turned into an exception, so it ends in the -1 result like any
        // other failure.
        val bitmapCountingMemoryCache = sizeInBytesField[Fresco.getImagePipeline().bitmapMemoryCache]
                ?: throw NullPointerException("null cannot be cast to non-null type com.facebook.imagepipeline.cache.CountingMemoryCache<*, *>")
        (bitmapCountingMemoryCache as CountingMemoryCache<*, *>).sizeInBytes shr 20
    } catch (t: Throwable) {
        -1
    }
}

fun isInBitmapMemoryCache(uri: Uri?) = Fresco.getImagePipeline().isInBitmapMemoryCache(uri)

/**
 * A null URL becomes a null Uri, which is handed to the pipeline as is.
 */
fun isInBitmapMemoryCache(url: String?) =
        isInBitmapMemoryCache(if (url != null) url.parseUri() else null)

@WorkerThread
@JvmOverloads
fun isInDiskCacheSync(url: String?, smallCache: Boolean = false) =
        isInDiskCacheSync(if (url != null) url.parseUri() else null, smallCache)

@JvmOverloads
@WorkerThread
fun isInDiskCacheSync(uri: Uri?, smallCache: Boolean = false): Boolean {
    checkNotMainThread()
    if (uri != null) {
        val builder = ImageRequestBuilder.newBuilderWithSource(uri)
        // The cache choice decides which disk cache is probed: SMALL for the small-image cache,
        // DEFAULT for the main one.
        builder.setCacheChoice(if (smallCache) ImageRequest.CacheChoice.SMALL else ImageRequest.CacheChoice.DEFAULT)
        val request: ImageRequest? = builder.build()
        if (request != null) {
            // Blocks the calling thread until the disk cache answers; a null uri or a null request
            // gives false instead.
            return Fresco.getImagePipeline().isInDiskCacheSync(request)
        }
    }
    return false
}
