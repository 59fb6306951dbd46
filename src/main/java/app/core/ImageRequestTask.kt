/*
 * Builds a Fresco image request on a background thread from the request config and any saved size,
 * then subscribes to its data source on the UI thread. restoreState works out a target size and
 * chooses whether to resize. It asks the configured URL transformation for a thumbnail URI, or
 * falls back to the plain URI, and then fetches a decoded image. The UI-thread continuation hands
 * the new data source to this request and to requestOptions.dataSource, or reports a failure. If
 * the request was detached or the data source closed in the meantime, it closes the fetched source
 * and cancels the callback instead.
 */
package app.core

import com.bilibili.lib.image2.BiliImageLogger
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import bolts.Task
import com.bilibili.lib.image2.ImageSdk
import com.bilibili.lib.image2.UriResolver
import com.bilibili.lib.image2.common.purifyUrlIfBfs
import com.bilibili.lib.image2.common.ThreadPoster
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.util.concurrent.Callable

class ImageRequestTask(context: Context, lifecycle: Lifecycle, requestOptions: ImageRequestConfig, identityId: String) : FrescoAcquireDrawableRequest(context, lifecycle, requestOptions, identityId) {

    override fun restoreState(savedState: Bundle?) {
        Task.callInBackground(Callable<DataSource<CloseableReference<CloseableImage>>> {
            // When there is no saved state, the saved width and height fall back to 0.
            var width = ThreadPoster.resolveSize(requestOptions.width, savedState?.getInt("width") ?: 0)
            var height = ThreadPoster.resolveSize(requestOptions.height, savedState?.getInt("height") ?: 0)
            // If either dimension is not positive, the resize options are cleared further down and
            // the image loads at its own size.
            if (width <= 0 || height <= 0) {
                BiliImageLogger.logWarn(logTag, "{$identityId} will load image with origin size !!!!\n${requestOptions.uri}")
            }
            // When either flag is set, the URL transformation and resizing are both skipped.
            val hasFFmpeg = requestOptions.isFlagP || requestOptions.isFlagQ

            val requestUri = requestOptions.uri
            var resizeOptions = requestOptions.resizeOptions
            val postprocessor = requestOptions.postprocessor
            val thumbUrlProvider = if (hasFFmpeg.not()) ImageSdk.imageConfig.imageUrlTransformation else null
            val cacheChoice = requestOptions.cacheChoice
            val decodeOptions = requestOptions.decodeOptions
            val sourceConfig = UriResolver.ResolveParams(identityId, false, requestOptions.sourceConfig)
            val decodePreview = requestOptions.isDecodePreview

            if (hasFFmpeg.not() && width > 0 && height > 0) {
                // A configured size is kept only if both sides are positive and fit within the
                // target. For example, with a target of 200x100, a configured 300x80 is too wide,
                // so it becomes 200x100.
                if (resizeOptions == null || resizeOptions!!.width <= 0 || resizeOptions!!.height <= 0 || resizeOptions!!.width > width || resizeOptions!!.height > height) {
                    resizeOptions = ResizeOptions(width, height)
                }
            } else {
                resizeOptions = null
            }
            var thumbUrlInfo: UriResolver.ResolvedUris? = null
            // The provider's result is stored through also(). The fallback runs when there is no
            // provider or it returns null. isFlagQ keeps the raw URI, and other requests use
            // purifyUrlIfBfs.
            if (thumbUrlProvider == null || thumbUrlProvider.resolve(requestUri, width, height, sourceConfig).also { thumbUrlInfo = it } == null) {
                thumbUrlInfo = UriResolver.ResolvedUris(if (requestOptions.isFlagQ) requestUri else requestUri.purifyUrlIfBfs(), null, null)
            }
            // The cached url part prints "null" when the list is null or empty.
            BiliImageLogger.logInfo(logTag, "{$identityId} origin url: $requestUri" +
                    ",\n thumb url: ${thumbUrlInfo!!.requestUri}" +
                    ",\n cached url:${thumbUrlInfo!!.mayCachedUris?.takeUnless { it.isEmpty() }?.get(0) ?: "null"}" +
                    "\n " + "first frame uri: ${thumbUrlInfo!!.firstFrameUri}")

            if (thumbUrlInfo!!.requestUri == Uri.EMPTY) {
                BiliImageLogger.logError(logTag, "{$identityId} thumb uri is empty!!!")
                // Throwing here faults the task, and the continuation passes the error to
                // notifyFailure.
                throw RuntimeException("image request uri is empty!!!")
            }

            BiliImageLogger.logDebug(logTag, "{$identityId} subscribe data source")

            val imageRequest = ImageRequestBuilder.newBuilderWithSource(thumbUrlInfo!!.requestUri).run {

                setRotationOptions(decodeOptions)
                setResizeOptions(resizeOptions)
                setPostprocessor(postprocessor)
                setCacheChoice(cacheChoice)
                setRequestListener(ImagePerfListener.create())

                if (!requestOptions.isCacheEnabled) {
                    disableDiskCache()
                }
                // The memory cache stays on only for preview-only requests, and the disk cache
                // stays on only when caching is enabled.
                if (!requestOptions.isPreviewOnly) {
                    disableMemoryCache()
                }

                // Preview-frame decoding is turned on for progressive, transformed or
                // decode-preview requests.
                if (requestOptions.progressive || requestOptions.transform != null || decodePreview) {
                    val options = ImageDecodeOptions.newBuilder().apply {
                        setDecodePreviewFrame(true)
                    }
                    setImageDecodeOptions(options.build())
                }

                build()
            }

            // This data source becomes the task result that the continuation receives.
            val dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null)
            dataSource
        }).continueWith({ task ->
            // result is got or throw error
            if (this@ImageRequestTask.isDetached || requestOptions.dataSource.isClosed) {
                BiliImageLogger.logError(logTag, "{$identityId} fresco request has been detached or is canceled by user")
                // The result is closed here because nothing will subscribe to it.
                task?.result?.close()
                callback?.cancel()
                return@continueWith null
            }
            if (task.isFaulted) {
                // The failure is reported to the caller's data source and the pending callback is
                // cancelled.
                requestOptions.dataSource.notifyFailure(task.error)
                callback?.cancel()
            } else {
                task.result?.let {
                    // Results are delivered on the UI thread. The same source is stored in this
                    // request and in the caller's data source.
                    it.subscribe(this@ImageRequestTask, UiThreadImmediateExecutorService.getInstance())
                    dataSource = it
                    requestOptions.dataSource.setDataSource(it)
                }
            }
        }, Task.UI_THREAD_EXECUTOR)
    }
}
