/*
 * Loads one image through the Fresco pipeline and delivers it as a DrawableHolder to the data
 * source held in the request config. restoreState works out the target size from the config and
 * the saved state, chooses resize options and the URI to fetch, builds the image request and
 * subscribes this object to the resulting pipeline data source. The subscriber callbacks forward
 * results, progress and failures to the config data source. After the last result or a failure
 * they mark the request finished and cancel the callback. onHide marks the request detached and
 * closes it, releasing the pipeline data source and, unless finished, the holder.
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
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.common.ImageHolderBase
import com.bilibili.lib.image2.common.ThreadPoster
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder

open class FrescoAcquireDrawableRequest(
    protected val context: Context,
    private val lifecycle: Lifecycle,
    protected val requestOptions: ImageRequestConfig,
    protected val identityId: String
) : ImageHolderBase(), com.facebook.datasource.DataSubscriber<CloseableReference<CloseableImage>> {

    open val logTag: String
        get() = "FrescoAcquireDrawableRequest"
    /**
     * Set after the last result or a failure, and read by closeRequest.
     */
    private var finished = false
    /**
     * Set by onHide; a later restoreState sees it and fetches nothing.
     */
    private var detached = false
    protected var dataSource: DataSource<CloseableReference<CloseableImage>>? = null
    private var drawableHolder: DrawableHolder? = null

    protected val isDetached: Boolean
        get() = detached

    /**
     * Created on the first result and then shared by every DrawableHolder this request builds.
     */
    private val lazyImageCache by lazy {
        FrescoDrawableFactories.createDrawableFactory(
            context,
            !requestOptions.progressive,
            requestOptions.sampleSize,
            identityId
        )
    }

    private fun closeRequest() {
        BiliImageLogger.logDebug(
            logTag,
            "{$identityId} close by ${if (finished) "self" else "upper request"}"
        )
        // Clearing callback first means that onFailure or onNewResult arriving later cannot cancel
        // through it.
        callback = null

        dataSource?.takeIf {
            !it.isClosed
        }?.close()

        // Only the holder of an unfinished load is closed here; after the last result the
        // delivered holder is left open for its consumer.
        if (!finished) {
            drawableHolder?.close()
        }

        dataSource = null
        drawableHolder = null
    }

    override fun onFailure(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        // The finally block runs even if notifyFailure throws, so the request is still marked
        // finished and the callback cancelled.
        try {
            requestOptions.dataSource.notifyFailure(
                dataSource.failureCause ?: RuntimeException("image request failed no cause")
            )
        } finally {
            BiliImageLogger.logError(logTag, "{$identityId} data source is failure!!!")
            finished = true
            callback?.cancel()
        }
    }

    override fun onNewResult(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        // Local snapshot of isFinished that shadows the field; the field itself is updated through
        // this.finished below.
        val finished = dataSource.isFinished
        try {
            if (dataSource.hasResult()) {
                val results = dataSource.result!!
                BiliImageLogger.logDebug(logTag, "{$identityId} data source receivers new result")
                val holder = DrawableHolder(
                    lifecycle,
                    identityId,
                    results,
                    requestOptions.transform,
                    lazyImageCache
                )
                drawableHolder = holder
                // The flag tells the consumer whether this is the last result or an intermediate
                // one.
                requestOptions.dataSource.notifyResult(holder, finished)
            } else {
                BiliImageLogger.logWarn(logTag, "{$identityId} data source is null, subscriber#onFailure")
                // A callback without a result is reported as a failure, but the request is marked
                // finished only if the data source says it is finished.
                requestOptions.dataSource.notifyFailure(NullPointerException("no result"))
            }
        } finally {
            if (finished) {
                BiliImageLogger.logDebug(
                    logTag,
                    "{$identityId} data source is last, so stateListener can require detach!!!"
                )
                this.finished = true
                callback?.cancel()
            }
        }
    }

    override fun onProgressUpdate(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        requestOptions.dataSource.notifyProgress(dataSource.progress)
    }

    /**
     * Cancellation is only logged: finished stays false and no failure is reported.
     */
    override fun onCancellation(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        BiliImageLogger.logWarn(logTag, "{$identityId} data source is canceled!!!")
    }

    override fun onHide() {
        detached = true
        closeRequest()
    }

    override fun restoreState(savedState: Bundle?) {
        // resolveSize combines the configured and the saved dimension; a null bundle or a missing
        // key contributes 0.
        val requestWidth = ThreadPoster.resolveSize(requestOptions.width, savedState?.getInt("width") ?: 0)
        val requestHeight = ThreadPoster.resolveSize(requestOptions.height, savedState?.getInt("height") ?: 0)

        if (requestWidth <= 0 || requestHeight <= 0) {
            BiliImageLogger.logWarn(
                logTag,
                "{$identityId} will load image with origin size !!!!\n${requestOptions.uri}"
            )
        }

        // Either flag selects origin mode, which turns off both the URL transformation and
        // resizing.
        val isOriginMode = requestOptions.isFlagP || requestOptions.isFlagQ
        val originUri = requestOptions.uri
        var resizeOptions: com.facebook.imagepipeline.common.ResizeOptions? = requestOptions.resizeOptions

        val processor = requestOptions.postprocessor
        val urlConverter = ImageSdk.imageConfig.imageUrlTransformation.takeIf { !isOriginMode }
        val cacheChoice = requestOptions.cacheChoice
        val decodeOptions = requestOptions.decodeOptions

        val resolvedParams = UriResolver.ResolveParams(identityId, false, requestOptions.sourceConfig)
        val decodePreview = requestOptions.isDecodePreview

        // Example: for a 300x200 request, a configured 400x100 resize does not fit and becomes
        // 300x200, a configured 150x100 is kept, and no configured resize becomes 300x200.
        if (!isOriginMode && requestWidth > 0 && requestHeight > 0) {
            // Keep the configured resize only if it fits inside the requested size.
            val err = resizeOptions?.let {
                val fits = it.width > 0 && it.height > 0 && it.width <= requestWidth && it.height <= requestHeight
                if (!fits) null else it
            }
            if (err == null) {
                resizeOptions = com.facebook.imagepipeline.common.ResizeOptions(requestWidth, requestHeight)
            }
        } else {
            // Origin mode or a non-positive size drops any configured resize, so the image decodes
            // at full size.
            resizeOptions = null
        }

        // With no transformer, or when it returns null, flag Q uses the original URI unchanged and
        // every other request passes it through purifyUrlIfBfs, with no cached or first-frame
        // URIs.
        val resolvedUris = urlConverter?.resolve(
            originUri,
            requestWidth,
            requestHeight,
            resolvedParams
        ) ?: UriResolver.ResolvedUris(
            if (requestOptions.isFlagQ) originUri else originUri.purifyUrlIfBfs(),
            null, null
        )
        BiliImageLogger.logDebug(
            logTag,
            "{$identityId} origin url: $originUri,\n thumb url: ${resolvedUris.requestUri},\n cached url:${resolvedUris.mayCachedUris?.getOrNull(
                0
            ) ?: "null"}\n first frame uri: ${resolvedUris.firstFrameUri}"
        )

        // A detached request or a closed config data source stops here with the callback cancelled
        // and nothing fetched.
        if (detached || requestOptions.dataSource.isClosed) {
            BiliImageLogger.logError(logTag, "{$identityId} fresco request has been detached or is canceled by user")
            callback?.cancel()
            return
        }

        if (resolvedUris.requestUri != Uri.EMPTY) {
            BiliImageLogger.logDebug(logTag, "{$identityId} subscribe data source")
            dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(
                    ImageRequestBuilder.newBuilderWithSource(resolvedUris.requestUri).apply {
                        setRotationOptions(decodeOptions)
                        setResizeOptions(resizeOptions)
                        setPostprocessor(processor)
                        setCacheChoice(cacheChoice)
                        setRequestListener(ImagePerfListener.create())
                        // Preview frames are decoded for progressive loads, transforms or explicit
                        // preview requests; otherwise the default decode options stay.
                        if (requestOptions.progressive || requestOptions.transform != null || decodePreview) {
                            setImageDecodeOptions(
                                with(ImageDecodeOptions.newBuilder()) {
                                    setDecodePreviewFrame(true)
                                    build()
                                }
                            )
                        }
                        if (!requestOptions.isCacheEnabled) {
                            disableDiskCache()
                        }
                        if (!requestOptions.isPreviewOnly) {
                            disableMemoryCache()
                        }
                    }.build(), null
                ).apply {
                    // The immediate UI-thread executor runs callbacks at once when already on the
                    // main thread and posts them to it otherwise.
                    subscribe(this@FrescoAcquireDrawableRequest, UiThreadImmediateExecutorService.getInstance())
                }
            requestOptions.dataSource.setDataSource(dataSource!!)
        } else {
            BiliImageLogger.logError(logTag, "{$identityId} thumb uri is empty!!!")
            requestOptions.dataSource.notifyFailure(RuntimeException("image request uri is empty!!!"))
            callback?.cancel()
        }
    }

    /**
     * Nothing happens on show; fetching is started only by restoreState.
     */
    override fun onShow() {}
}
