/*
 * Prefetches one image into Fresco's disk cache and relays its progress, result or failure to the
 * dataSource carried in requestOptions. restoreState resolves the target size, picks resize
 * options and a possibly transformed URI, then cancels, reports an empty-URI failure, or starts a
 * disk prefetch that calls back into this object on the main thread. The DataSubscriber callbacks
 * forward events to the dataSource; a failure or a finished result sets closedBySelf and cancels
 * the callback field inherited from ImageHolderBase. onHide marks the request detached, so a later
 * restoreState cancels instead of fetching, and clears that callback.
 */
package app.core

import com.facebook.datasource.DataSource
import com.bilibili.lib.image2.common.purifyUrlIfBfs
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.ImageSdk
import com.bilibili.lib.image2.UriResolver
import com.bilibili.lib.image2.common.ImageHolderBase
import com.bilibili.lib.image2.common.ThreadPoster
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

class FrescoPreloadRequest(
        context: Context,
        lifecycle: Lifecycle,
        private val requestOptions: ImageRequestParams,
        private val identityId: String
) : ImageHolderBase(), com.facebook.datasource.DataSubscriber<Void?> {

    val logTag: String
        get() = "FrescoPreloadRequest"

    /**
     * Read only by the closeRequest log line, to tell whether this object had already cancelled
     * its own callback.
     */
    private var closedBySelf = false

    /**
     * Dropping the callback means later failure or result callbacks find it null and cancel
     * nothing.
     */
    private fun closeRequest() {
        BiliImageLogger.logInfo(logTag, "{$identityId} " + "close by ${if (closedBySelf) "self" else "upper request"}")
        callback = null
    }


    /**
     * A cancelled prefetch sends nothing to the dataSource and leaves the callback in place.
     */
    override fun onCancellation(dataSource: DataSource<Void?>) = Unit

    /**
     * The finally block logs and cancels even if notifyFailure throws; a missing cause becomes a
     * RuntimeException so the dataSource always gets a Throwable.
     */
    override fun onFailure(dataSource: DataSource<Void?>) {
        try {
            requestOptions.dataSource.notifyFailure(dataSource.getFailureCause() ?: RuntimeException("image request failed no cause"))
        } finally {
            BiliImageLogger.logError(logTag, "{$identityId} data source is failure!!!")
            closedBySelf = true
            callback?.cancel()
        }
    }

    override fun onNewResult(dataSource: DataSource<Void?>) {
        // Read once so that the branch below and the finally block agree on the same state.
        val finished = dataSource.isFinished()
        try {
            // An unfinished or failed result is reported as a "no result" failure; only a
            // finished, non-failed one reaches notifyResult.
            if (!finished || dataSource.hasFailed()) {
                BiliImageLogger.logWarn(logTag, "{$identityId} data source is null, subscriber#onFailure")
                requestOptions.dataSource.notifyFailure(NullPointerException("no result"))
            } else {
                BiliImageLogger.logInfo(logTag, "{$identityId} data source receivers new result")
                // The prefetch carries no image (Void), so only the finished flag is passed with a
                // null value.
                requestOptions.dataSource.notifyResult(null, finished)
            }
        } finally {
            // Only a finished result ends the request; an unfinished one is reported but keeps the
            // callback for later events.
            if (finished) {
                BiliImageLogger.logInfo(logTag, "{$identityId} data source is last, so stateListener can require detach!!!")
                closedBySelf = true
                callback?.cancel()
            }
        }
    }

    override fun onProgressUpdate(dataSource: DataSource<Void?>) {
        // Progress is forwarded unchanged on every update.
        requestOptions.dataSource.notifyProgress(dataSource.getProgress())
    }

    /**
     * Set by onHide and checked in restoreState before any fetch starts.
     */
    private var detached = false

    override fun onShow() = Unit

    override fun onHide() {
        detached = true
        closeRequest()
    }

    /**
     * When bundle is null, the saved width and height default to 0 before ThreadPoster.resolveSize
     * combines them with the sizes in requestOptions.
     */
    override fun restoreState(bundle: Bundle?) {
        //开始请求网络图
        val width = ThreadPoster.resolveSize(requestOptions.width, bundle?.getInt("width")
                ?: 0)
        val height = ThreadPoster.resolveSize(requestOptions.height, bundle?.getInt("height")
                ?: 0)
        // A non-positive size only logs here; the request goes on, and the resize below is then
        // skipped, so the full image is fetched.
        if (width <= 0 || height <= 0) {
            //不应该出现的情况：要求加载全图
            BiliImageLogger.logWarn(logTag, "{$identityId} will load image with origin size !!!!\n" + requestOptions.uri)
        }

        //为 true 时不解析缩略图，也不做 resize
        val skipThumb = requestOptions.isFlagJ || requestOptions.isFlagK

        val originUri = requestOptions.uri
        val resizeOptions = requestOptions.resizeOptions
        val postProcessor = requestOptions.postprocessor
        // A null transformer, when skipThumb is set, sends URI resolution to the fallback below.
        val thumbSolver = ImageSdk.imageConfig.imageUrlTransformation.takeUnless { skipThumb }
        val cacheChoice = requestOptions.cacheChoice
        val rotationOptions = requestOptions.rotationOptions
        // isFlagM also selects the prefetch overload that takes this priority.
        val priority = if (requestOptions.isFlagM) Priority.HIGH else Priority.MEDIUM
        // The resize below keeps requestOptions.resizeOptions only if both sides are positive and
        // fit the target: for a 400x300 target, 200x100 is kept and 500x100 is replaced by
        // ResizeOptions(400, 300).
        val resolveParams = UriResolver.ResolveParams(identityId, false, requestOptions.requestOptions)

        //not null, and 图片尺寸没有超过resize范围
        val resizeOption = if (skipThumb || width <= 0 || height <= 0) null else (resizeOptions?.takeIf { it.width > 0 && it.height > 0 && it.width <= width && it.height <= height }
                ?: ResizeOptions(width, height))

        // With no transformer, or a null result, the origin URI is used, raw when isFlagK is set
        // and otherwise passed through purifyUrlIfBfs, with no cached or first-frame URIs.
        val resolvedUris = thumbSolver?.resolve(
                originUri, width, height, resolveParams
        ) ?: UriResolver.ResolvedUris(if (requestOptions.isFlagK) originUri else originUri.purifyUrlIfBfs(), null, null)
        BiliImageLogger.logInfo(logTag, "{$identityId} origin url: $originUri,\n thumb url: ${resolvedUris.requestUri},\n cached url:${resolvedUris.mayCachedUris?.takeUnless { it.isEmpty() }?.let { it[0] } ?: "null"}\n " +
                "first frame uri: ${resolvedUris.firstFrameUri}")

        // This check comes after URI resolution; nothing is fetched in this branch.
        if (detached || requestOptions.dataSource.isClosed) {
            BiliImageLogger.logError(logTag, "{$identityId} fresco request has been detached or is canceled by user")
            callback?.cancel()
        } else if (resolvedUris.requestUri == Uri.EMPTY) {
            BiliImageLogger.logError(logTag, "{$identityId} thumb uri is empty!!!")
            requestOptions.dataSource.notifyFailure(RuntimeException("image request uri is empty!!!"))
            callback?.cancel()
        } else {
            BiliImageLogger.logInfo(logTag, "{$identityId} subscribe data source")
            // The prefetch data source is subscribed with this object on
            // UiThreadImmediateExecutorService, so the DataSubscriber methods above run on the
            // main thread.
            ImageRequestBuilder.newBuilderWithSource(resolvedUris.requestUri).let { builder ->
                with(builder) {
                    setRotationOptions(rotationOptions)
                    setResizeOptions(resizeOption)
                    setPostprocessor(postProcessor)
                    setCacheChoice(cacheChoice)
                    // create() returns null when perf reporting is off or its config lookup
                    // throws.
                    setRequestListener(ImagePerfListener.create())
                    when {
                        // Both branches build the same request; only the priority argument
                        // differs.
                        requestOptions.isFlagM -> Fresco.getImagePipeline().prefetchToDiskCache(builder.build(), null, priority)
                        else -> Fresco.getImagePipeline().prefetchToDiskCache(builder.build(), null)
                    }
                    //在主线程回调
                }.subscribe(this, UiThreadImmediateExecutorService.getInstance())
            }
        }
    }
}
