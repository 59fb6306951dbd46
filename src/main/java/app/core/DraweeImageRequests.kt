/*
 * Fills a Fresco PipelineDraweeControllerBuilder with the controller to reuse, listeners, an
 * optional low-res request and the main image requests built from resolved URIs. Both public entry
 * points pass their arguments unchanged to a private worker. The first worker always turns
 * animations off and reuses only a BitmapDraweeController. The second follows an autoplay flag,
 * reuses only a PipelineDraweeController, can use a first-frame URI as the low-res image and gives
 * the main request a sniffing decoder. Each worker puts cache-only requests for possibly cached
 * URIs ahead of the real request, then picks single or first-available binding by the request
 * count.
 */
package app.core

import android.net.Uri

import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.UriResolver.ResolvedUris
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

object DraweeImageRequests {
    /**
     * Java-callable entry that passes every argument straight to applyImageRequests; here the
     * parameter named builder is the low-res request source, and controller is the builder being
     * filled.
     */
    @JvmStatic
    fun bindController(
        controller: com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder,
        cacheKey: String,
        oldController: DraweeController?,
        bitmapConfig: com.facebook.imagepipeline.common.ResizeOptions?,
        controllerListener: ControllerListener<ImageInfo>?,
        encodedImageOrigin: com.facebook.imagepipeline.request.Postprocessor?,
        resolvedUris: ResolvedUris?,
        cacheChoice: ImageRequest.CacheChoice?,
        rotationOptions: RotationOptions?,
        builder: LowResImageBuilder?,
        miniPerfListener: ImageListener?,
        progressiveRenderingEnabled: Boolean,
        localThumbnailPreviewsEnabled: Boolean,
    ) {
        applyImageRequests(
            controller,
            cacheKey,
            oldController,
            bitmapConfig,
            controllerListener,
            encodedImageOrigin,
            resolvedUris,
            cacheChoice,
            rotationOptions,
            builder,
            miniPerfListener,
            progressiveRenderingEnabled,
            localThumbnailPreviewsEnabled
        )
    }

    /**
     * Java-callable entry that passes all arguments, including autoPlayAnimations, in the same
     * order to applyImageRequestsToBuilder.
     */
    @JvmStatic
    fun bindControllerBuilder(
        builder: PipelineDraweeControllerBuilder,
        cacheKey: String,
        oldController: DraweeController?,
        autoPlayAnimations: Boolean,
        bitmapConfig: com.facebook.imagepipeline.common.ResizeOptions?,
        controllerListener: ControllerListener<ImageInfo>?,
        encodedImageOrigin: com.facebook.imagepipeline.request.Postprocessor?,
        resolvedUris: ResolvedUris?,
        cacheChoice: ImageRequest.CacheChoice?,
        rotationOptions: RotationOptions?,
        lowResBuilder: LowResImageBuilder?,
        miniPerfListener: ImageListener?,
        progressiveRenderingEnabled: Boolean,
        localThumbnailPreviewsEnabled: Boolean,
    ) {
        applyImageRequestsToBuilder(
            builder,
            cacheKey,
            oldController,
            autoPlayAnimations,
            bitmapConfig,
            controllerListener,
            encodedImageOrigin,
            resolvedUris,
            cacheChoice,
            rotationOptions,
            lowResBuilder,
            miniPerfListener,
            progressiveRenderingEnabled,
            localThumbnailPreviewsEnabled
        )
    }

    private fun applyImageRequests(
        controller: com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder,
        cacheKey: String,
        oldController: DraweeController?,
        bitmapConfig: com.facebook.imagepipeline.common.ResizeOptions?,
        controllerListener: ControllerListener<ImageInfo>?,
        encodedImageOrigin: com.facebook.imagepipeline.request.Postprocessor?,
        resolvedUris: ResolvedUris?,
        cacheChoice: ImageRequest.CacheChoice?,
        rotationOptions: RotationOptions?,
        builder: LowResImageBuilder?,
        miniPerfListener: ImageListener?,
        progressiveRenderingEnabled: Boolean,
        localThumbnailPreviewsEnabled: Boolean,
    ) {
        // Only an old controller whose exact runtime class is BitmapDraweeController is kept for
        // reuse; any other class, subclasses included, gives null, so the builder makes a fresh
        // controller.
        controller.setOldController(if (oldController?.javaClass == BitmapDraweeController::class.java) oldController else null)
        // This path has no autoplay parameter, so animations are always off.
        controller.setAutoPlayAnimations(false)
        controller.setControllerListener(controllerListener)
        // A low-res request is set only when a low-res builder exists and returns non-null for
        // this cache key; otherwise the builder keeps whatever low-res request it already held.
        if (builder != null) {
            builder.build(cacheKey)?.let {
                controller.setLowResImageRequest(it)
            }
        }
        controller.setPerfDataListener(miniPerfListener)
        val result = mutableListOf<ImageRequest>()
        val uris = resolvedUris
        // A null or Uri.EMPTY request URI yields no requests at all, even when mayCachedUris has
        // entries, which leads to the empty case below.
        if (uris != null && uris.requestUri != null && uris.requestUri != Uri.EMPTY) {
            // Each possibly cached URI becomes a request whose lowest permitted level is
            // DISK_CACHE, so it can be served only from memory or disk and never from the network;
            // these go into the list before the main request so they are tried first.
            uris.mayCachedUris?.map { uri ->
                ImageRequestBuilder.newBuilderWithSource(uri).apply {
                    setImageDecodeOptions(FrescoImageRequest.getDecodeOptions())
                    setRotationOptions(rotationOptions)
                    setResizeOptions(bitmapConfig)
                    setPostprocessor(encodedImageOrigin)
                    setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                    setCacheChoice(cacheChoice)
                    // A false progressiveRenderingEnabled turns off disk caching for this request
                    // and a false localThumbnailPreviewsEnabled turns off memory caching; every
                    // request built in this object applies the same two switches.
                    if (!progressiveRenderingEnabled) {
                        disableDiskCache()
                    }
                    if (!localThumbnailPreviewsEnabled) {
                        disableMemoryCache()
                    }
                }.build()
            }?.let { result.addAll(it) }
            // The main request has no lowest-level limit, so it may fetch from the network, and it
            // is always the last entry.
            val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uris.requestUri).apply {
                setImageDecodeOptions(FrescoImageRequest.getDecodeOptions())
                setRotationOptions(rotationOptions)
                setResizeOptions(bitmapConfig)
                setPostprocessor(encodedImageOrigin)
                setCacheChoice(cacheChoice)
                if (!progressiveRenderingEnabled) {
                    disableDiskCache()
                }
                if (!localThumbnailPreviewsEnabled) {
                    disableMemoryCache()
                }
            }
            result.add(requestBuilder.build())
        }
        // Example: two cached URIs plus the request URI give three requests, bound through
        // setFirstAvailableImageRequests, which tries them in list order; with no cached URIs the
        // single request is set directly; zero means the URI was missing or empty. The second
        // argument is the negation of BiliImageLoader.isEnableFirstAvailableCacheOnly.
        when (result.size) {
            0 -> {
                // Null is set explicitly so a reused builder drops any request left from an
                // earlier bind, and the cache key is logged to trace the empty URL.
                controller.setImageRequest(null)
                BiliImageLogger.logDebug(
                    "FrescoImageRequest",
                    "{$cacheKey} empty image request url !!!"
                )
            }
            1 -> controller.setImageRequest(result[0])
            else -> controller.setFirstAvailableImageRequests(
                result.toTypedArray<ImageRequest>(),
                !BiliImageLoader.isEnableFirstAvailableCacheOnly
            )
        }
    }

    private fun applyImageRequestsToBuilder(
        builder: PipelineDraweeControllerBuilder,
        cacheKey: String,
        oldController: DraweeController?,
        autoPlayAnimations: Boolean,
        bitmapConfig: com.facebook.imagepipeline.common.ResizeOptions?,
        controllerListener: ControllerListener<ImageInfo>?,
        encodedImageOrigin: com.facebook.imagepipeline.request.Postprocessor?,
        resolvedUris: ResolvedUris?,
        cacheChoice: ImageRequest.CacheChoice?,
        rotationOptions: RotationOptions?,
        lowResBuilder: LowResImageBuilder?,
        miniPerfListener: ImageListener?,
        progressiveRenderingEnabled: Boolean,
        localThumbnailPreviewsEnabled: Boolean,
    ) {
        // Reuse is limited to controllers whose runtime class is exactly PipelineDraweeController;
        // anything else, subclasses included, gives null.
        builder.setOldController(if (oldController?.javaClass == PipelineDraweeController::class.java) oldController else null)
        builder.setAutoPlayAnimations(autoPlayAnimations)
        builder.setControllerListener(controllerListener)
        // The first frame serves as low-res image only when no low-res request can be built
        val lowResRequest = lowResBuilder?.build(cacheKey)
        if (lowResRequest != null) {
            builder.setLowResImageRequest(lowResRequest)
        }
        // Fallback for the low-res slot: the first-frame URI keeps the caller's rotation as given,
        // possibly null, and uses the shared decode options, unlike the main requests below.
        if (lowResRequest == null && resolvedUris != null) {
            val firstFrameUri = resolvedUris.firstFrameUri
            if (firstFrameUri != null) {
                ImageRequestBuilder.newBuilderWithSource(firstFrameUri).apply {
                    setImageDecodeOptions(FrescoImageRequest.getDecodeOptions())
                    setRotationOptions(rotationOptions)
                    setResizeOptions(bitmapConfig)
                    setPostprocessor(encodedImageOrigin)
                    setCacheChoice(cacheChoice)
                    if (!progressiveRenderingEnabled) {
                        disableDiskCache()
                    }
                    if (!localThumbnailPreviewsEnabled) {
                        disableMemoryCache()
                    }
                }.build()?.let { builder.setLowResImageRequest(it) }
            }
        }
        builder.setPerfDataListener(miniPerfListener)
        val result = mutableListOf<ImageRequest>()
        val uris = resolvedUris
        if (uris != null && uris.requestUri != null && uris.requestUri != Uri.EMPTY) {
            uris.mayCachedUris?.map { uri ->
                ImageRequestBuilder.newBuilderWithSource(uri).apply {
                    // A null rotationOptions falls back to auto-rotation at render time here and
                    // on the main request; these possibly cached requests set no decode options,
                    // so Fresco's default decode options apply.
                    setRotationOptions(rotationOptions ?: RotationOptions.autoRotateAtRenderTime())
                    setResizeOptions(bitmapConfig)
                    setPostprocessor(encodedImageOrigin)
                    setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE)
                    setCacheChoice(cacheChoice)
                    if (!progressiveRenderingEnabled) {
                        disableDiskCache()
                    }
                    if (!localThumbnailPreviewsEnabled) {
                        disableMemoryCache()
                    }
                }.build()
            }?.let { result.addAll(it) }
            val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uris.requestUri).apply {
                setRotationOptions(rotationOptions ?: RotationOptions.autoRotateAtRenderTime())
                setResizeOptions(bitmapConfig)
                setPostprocessor(encodedImageOrigin)
                setCacheChoice(cacheChoice)
                // The main request gets its own decode options, whose only custom part is a
                // decoder that SniffingImageDecoder's factory creates for this exact request URI.
                val imageDecodeOptions = ImageDecodeOptions.newBuilder()
                    .setCustomImageDecoder(SniffingImageDecoder.UriDecoderFactory(uris.requestUri).create())
                    .build()
                setImageDecodeOptions(imageDecodeOptions)
                if (!progressiveRenderingEnabled) {
                    disableDiskCache()
                }
                if (!localThumbnailPreviewsEnabled) {
                    disableMemoryCache()
                }
            }
            result.add(requestBuilder.build())
        }
        when (result.size) {
            0 -> {
                builder.setImageRequest(null)
                BiliImageLogger.logDebug(
                    "FrescoImageRequest",
                    "{$cacheKey} empty image request url !!!"
                )
            }
            1 -> builder.setImageRequest(result[0])
            else -> builder.setFirstAvailableImageRequests(
                result.toTypedArray<ImageRequest>(),
                !BiliImageLoader.isEnableFirstAvailableCacheOnly
            )
        }
    }
}
