/*
 * Listens for image pipeline performance callbacks and turns load success or failure into preload
 * tracking events. Load-status callbacks are routed by status code: one code passes the request id
 * to the stats listener's trackRequestId, and two others build a parameter map and send it to
 * ImageTracker.trackPreload. A report goes out only when setRequest has stored a request, the
 * origin equals a fixed value, and the stats listener does not report already containing the
 * request id. Instances come only from create.
 */
package app.core

import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.ImageSdk
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.backends.pipeline.info.ImagePerfData
import com.facebook.drawee.backends.pipeline.info.ImagePerfDataListener
import com.facebook.imagepipeline.request.ImageRequest

class ImageListener private constructor() : ImagePerfDataListener {

    companion object {
        /**
         * Returns null when info collection is off, and also when reading the report config
         * throws, so callers must handle a missing listener.
         */
        fun create(): ImageListener? {
            return try {
                if (ImageSdk.imageConfig.imageReportConfig.isInfoCollectEnabled()) ImageListener() else null
            } catch (e: Throwable) {
                null
            }
        }
    }

    private var request: ImageRequest? = null
    private val stats = DraweeRequestListener()

    /**
     * A null request id passes the id check, so in that case only the stored request and the
     * origin value decide.
     */
    private fun shouldReport(ae: ImagePerfData): Boolean {
        val key = ae.requestId
        return request != null && ae.imageOrigin == 5 && (key == null || !stats.containsRequest(key))
    }

    private fun reportFailure(ae: ImagePerfData) {
        if (shouldReport(ae)) {
            val map = buildParams(ae, false)
            // Request time is failure time minus submit time, for example a submit at 1000 ms and
            // a failure at 1250 ms give "250".
            map["req_time"] = (ae.controllerFailureTimeMs - ae.controllerSubmitTimeMs).toString()
            map["error_code"] = "6"
            ImageTracker.trackPreload(map, false)
        }

    }

    private fun reportSuccess(ae: ImagePerfData) {
        if (shouldReport(ae)) {
            val map = buildParams(ae, true)
            map["req_time"] = (ae.controllerFinalImageSetTimeMs - ae.controllerSubmitTimeMs).toString()
            ImageTracker.trackPreload(map, true)
        }
    }

    private fun buildParams(ae: ImagePerfData, isSuccess: Boolean): MutableMap<String, String?> {
        // Falls back to the request stored by setRequest; if both are null, the extension, URL and
        // style entries are null.
        val imageRequest = ae.imageRequest ?: this.request
        // The same "-2" string is used for all four timing fields below.
        val na = (-2).toLong().toString()
        val imageInfo = ae.imageInfo
        // Missing image info reports both dimensions as "0".
        val width = if (imageInfo != null) imageInfo.width.toString() else "0"
        val height = if (imageInfo != null) imageInfo.height.toString() else "0"
        val imageExt = imageRequest?.getImageExt()
        val reqUrl = imageRequest?.sourceUri?.toString()
        val imageStyle = imageRequest?.getImageStyle()
        val origin = getShapeCode(ae.imageOrigin, isSuccess)
        return mutableMapOf(
            "width" to width,
            "height" to height,
            "image_ext" to imageExt,
            "req_url" to reqUrl,
            "style" to imageStyle,
            "origin" to origin,
            "memory_time" to "0",
            "is_animated" to "0",
            "net_time" to na,
            "disk_time" to na,
            "dec_time" to na,
            "memory_encode_time" to na
        )
    }

    private fun forget(key: String?) {
        stats.trackRequestId(key)
    }

    fun attachController(controller: PipelineDraweeController?) {
        stats.attachController(controller)
    }

    fun setRequest(imageRequest: ImageRequest?) {
        request = imageRequest
    }

    /**
     * Visibility changes are ignored; only load status drives reporting.
     */
    override fun onImageVisibilityUpdated(ae: ImagePerfData?, what: Int) {
    }

    override fun onImageLoadStatusUpdated(ae: ImagePerfData?, what: Int) {
        if (ae != null) {
            // Any Throwable raised while reporting is caught and logged, so it never reaches the
            // pipeline that made the callback.
            try {
                when (what) {
                    0 -> forget(ae.requestId)
                    3 -> reportSuccess(ae)
                    5 -> reportFailure(ae)
                    else -> { }
                }
            } catch (e: Throwable) {
                BiliImageLogger.logError("ImagePerDataListenerImpl", "happen unknow exception", e)
            }
        }
    }
}
