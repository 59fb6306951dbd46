/*
 * Builds layered request objects for three jobs: showing an image in a BiliImageView, acquiring a
 * Drawable, and preloading. Each builder's fields go into a parameter object and a loader request,
 * which is wrapped first in SizeMeasureImageRequest and then in LifecycleImageRequest. All paths
 * take IDs from one shared counter and pass the same ID to every layer and log line, so the layers
 * of one load can be matched. The drawable and preload paths also return the data source their
 * parameters were built with.
 */
package com.bilibili.lib.image2.common

import androidx.lifecycle.Lifecycle
import app.core.DisplayRequest
import app.core.EmptyImageRequest
import app.core.FrescoAcquireDrawableRequest
import app.core.FrescoDrawableDataSource
import app.core.FrescoImageRequest
import app.core.FrescoImageView
import app.core.FrescoPreloadImageSource
import app.core.FrescoPreloadRequest
import app.core.ImageRequestConfig
import app.core.ImageRequestParams
import app.core.ImageRequestTask
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.DrawableAcquireRequestBuilder
import com.bilibili.lib.image2.ImageRequestBuilder
import com.bilibili.lib.image2.PreloadRequestBuilder
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.view.BiliImageView
import java.util.concurrent.atomic.AtomicLong

/**
 * AtomicLong keeps IDs unique when requests are created on several threads at once; it starts at
 * 0.
 */
private val idCounter = AtomicLong()

/**
 * 创建对应的加载Task
 */
internal fun createImageRequest(imageRequestBuilder: ImageRequestBuilder, imageView: BiliImageView): ImageHolderBase? {
    // Stays null unless the view is backed by FrescoImageView, so any other image implementation
    // gets no request.
    var imageRequest: ImageHolderBase? = null
    if (imageView.getImageImpl() is FrescoImageView) {
        val requestId = nextRequestId()
        // Arguments are positional and many share a type, so reordering them would silently swap
        // settings rather than fail to compile.
        val displayParams = DisplayRequest.create(imageView, imageRequestBuilder.uri, imageRequestBuilder.enableAutoPlayAnimation, imageRequestBuilder.playAnimationLoopCount,
                imageRequestBuilder.fadeDuration, imageRequestBuilder.placeholderImageResId, imageRequestBuilder.placeholderImageDrawable, imageRequestBuilder.placeholderScaleType,
                imageRequestBuilder.failureImageResId, imageRequestBuilder.failureImageDrawable, imageRequestBuilder.failureImageScaleType,
                imageRequestBuilder.retryImageResId, imageRequestBuilder.retryImageDrawable, imageRequestBuilder.retryImageScaleType,
                imageRequestBuilder.actualImageScaleType, imageRequestBuilder.bitmapTransformation, imageRequestBuilder.imageLoadingListener, imageRequestBuilder.resizeOption,
                imageRequestBuilder.dontAnimate, imageRequestBuilder.thumbnailUrlTransformStrategy, imageRequestBuilder.roundingParams, imageRequestBuilder.imageCacheStrategy,
                imageRequestBuilder.overlayImageDrawable, imageRequestBuilder.actualImageColorFilterColor, imageRequestBuilder.actualImageColorFilterColorId, imageRequestBuilder.actualImageColorFilterMode,
                imageRequestBuilder.actualImageFocusPoint, imageRequestBuilder.animationListener, imageRequestBuilder.backgroundImageResId, imageRequestBuilder.backgroundImageDrawable,
                imageRequestBuilder.rotationOption, imageRequestBuilder.requiredPreFirstFrame, imageRequestBuilder.useOrigin, imageRequestBuilder.useRaw, imageRequestBuilder.overrideWidth,
                imageRequestBuilder.overrideHeight, imageRequestBuilder.lowResImageRequest, imageRequestBuilder.saturation, imageRequestBuilder.enableMemoryCache, imageRequestBuilder.enableDiskCache)
        // 设置了固定大小时不需要重新测算
        // 如果低分辨率图是需要动画的图，则不需要该优化
        val noNeedMeasure = displayParams.usesFixedSize()
                .takeIf { noFit -> noFit && (imageRequestBuilder.lowResImageRequest?.isAnimated != true) }
                ?: false

        // noNeedMeasure is true only when usesFixedSize() is true and the low-res request is
        // absent or not animated; with a fixed size and an animated low-res request, takeIf yields
        // null and the elvis turns it into false.
        if (noNeedMeasure) {
            val lowResImageRequest = imageRequestBuilder.lowResImageRequest
            BiliImageLogger.logDebug("ImageRequestFactory",
                    "{$requestId} no need measure: ov_size =(${displayParams.fixedWidth}, ${displayParams.fixedHeight})" +
                            ", origin =${displayParams.fadeEnabled}, raw =${displayParams.wrapContentEnabled}," +
                            "ov_low_size =(${lowResImageRequest?.height}, ${lowResImageRequest?.width})")
        }
        // The result is the value of lifecycle?.let, so a builder with no lifecycle makes this
        // function return null even for a Fresco view.
        imageRequest = SizeMeasureImageRequest(MeasureOptions(imageView, noNeedMeasure), FrescoImageRequest(displayParams,
                imageView, requestId), requestId).let {
            imageRequestBuilder.lifecycle?.let { lifecycle ->
                LifecycleImageRequest(it, lifecycle, requestId)
            }
        }
    }
    return imageRequest
}

internal fun createDrawableRequest(drawableAcquireRequestBuilder: DrawableAcquireRequestBuilder): Pair<ImageHolderBase, ImageDataSource<DrawableHolder>> {
    val requestId = nextRequestId()
    val imageDataSource = FrescoDrawableDataSource(requestId)
    // The !! operators throw NullPointerException if the builder left the lifecycle or the uri
    // unset.
    val lifecycle = drawableAcquireRequestBuilder.lifecycle!!
    // isAnimatable is inverted before it is passed, so the config receives true for a
    // non-animatable request.
    val loadParams = ImageRequestConfig.create(drawableAcquireRequestBuilder.uri!!, imageDataSource, drawableAcquireRequestBuilder.bitmapTransformation,
            drawableAcquireRequestBuilder.resizeOption, !drawableAcquireRequestBuilder.isAnimatable, drawableAcquireRequestBuilder.thumbnailUrlTransformStrategy, drawableAcquireRequestBuilder.imageCacheStrategy,
            drawableAcquireRequestBuilder.customDrawableFactory, drawableAcquireRequestBuilder.rotationOption, drawableAcquireRequestBuilder.overrideWidth, drawableAcquireRequestBuilder.overrideHeight,
            drawableAcquireRequestBuilder.useOrigin, drawableAcquireRequestBuilder.useRaw, drawableAcquireRequestBuilder.playAnimationLoopCount,drawableAcquireRequestBuilder.requiredPreFirstFrame,
            drawableAcquireRequestBuilder.saturation, drawableAcquireRequestBuilder.enableMemoryCache, drawableAcquireRequestBuilder.enableDiskCache)
    // Either condition alone skips measuring: no view to measure, or loadParams.needsResize()
    // returning true; the debug line is written only when skipping.
    val noNeedMeasure = ((drawableAcquireRequestBuilder.imageView == null)
            || (loadParams.needsResize()))
            .also {
                if (it)
                    BiliImageLogger.logDebug("ImageRequestFactory", "{$requestId} no need measure: ov_size =(${loadParams.height}, ${loadParams.width}, useOrigin =${loadParams.isFlagP}, useRaw =${loadParams.isFlagQ})")
            }
    // asynchronous selects ImageRequestTask, otherwise FrescoAcquireDrawableRequest; both take the
    // same arguments and get the same two wrappers.
    val request = (if (drawableAcquireRequestBuilder.asynchronous)
        ImageRequestTask(drawableAcquireRequestBuilder.context, lifecycle, loadParams, requestId)
    else FrescoAcquireDrawableRequest(
            drawableAcquireRequestBuilder.context,
            lifecycle, loadParams, requestId)).let {
        SizeMeasureImageRequest(MeasureOptions(drawableAcquireRequestBuilder.imageView, noNeedMeasure), it, requestId).let { sizeMeasure ->
            LifecycleImageRequest(sizeMeasure, lifecycle, requestId)
        }
    }
    return request to imageDataSource
}

internal fun createPreloadRequest(preloadRequestBuilder: PreloadRequestBuilder): Pair<ImageHolderBase, ImageDataSource<Unit>> {
    val requestId = nextRequestId()
    val imageDataSource = FrescoPreloadImageSource(requestId)
    // As in the drawable path, a missing lifecycle or uri throws NullPointerException here.
    val lifecycle: Lifecycle = preloadRequestBuilder.lifecycle!!
    val loadParams = ImageRequestParams.create(preloadRequestBuilder.uri!!, imageDataSource, preloadRequestBuilder.bitmapTransformation,
            preloadRequestBuilder.resizeOption, preloadRequestBuilder.isHighPriority, preloadRequestBuilder.thumbnailUrlTransformStrategy,
            preloadRequestBuilder.imageCacheStrategy, preloadRequestBuilder.isDiskCache, preloadRequestBuilder.rotationOption, preloadRequestBuilder.overrideWidth,
            preloadRequestBuilder.overrideHeight, preloadRequestBuilder.useOrigin, preloadRequestBuilder.useRaw, preloadRequestBuilder.saturation)
    // Unlike the drawable path, both conditions must hold, so any preload given a view gets
    // noNeedMeasure false.
    val noNeedMeasure = (preloadRequestBuilder.imageView == null
            && loadParams.isCacheable)
            .also {
                if (it)
                    BiliImageLogger.logDebug("ImageRequestFactory", "{$requestId} no need measure: ov_size =(${loadParams.width}, ${loadParams.height}), useOrigin =${loadParams.isFlagJ}, useRaw =${loadParams.isFlagK}")
            }
    val request = FrescoPreloadRequest(preloadRequestBuilder.context, lifecycle, loadParams, requestId).let {
        SizeMeasureImageRequest(MeasureOptions(preloadRequestBuilder.imageView, noNeedMeasure), it, requestId).let { sizeMeasure ->
            LifecycleImageRequest(sizeMeasure, lifecycle, requestId)
        }
    }
    return request to imageDataSource
}

/**
 * getAndIncrement returns the value before incrementing, so the first ID is "0", the next "1", and
 * so on.
 */
private fun nextRequestId(): String = idCounter.getAndIncrement().toString()

/**
 * 生成空的Task
 */
internal fun createEmptyRequest(): AnimationController = EmptyImageRequest()
