/*
 * Collects timing data for each Fresco image request and reports it through
 * ImageTracker.trackPreload when the request succeeds or fails. onRequestStart stores a PreData
 * (request, start time, origin "-2") and a fresh map of per-producer reporters keyed by producer
 * name, and producer start and finish events go to the reporter with the matching name. At the
 * end, reportRequestEnd builds a field map from PreData, lets the success or failure path add the
 * reporters' extra attributes, and passes it to the tracker; removeRequest then drops both
 * entries. A cancelled request is removed without a report.
 */
package app.core

import com.bilibili.lib.image2.BiliImageLogger
import com.bilibili.lib.image2.ImageSdk
import com.facebook.common.time.AwakeTimeSinceBootClock
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.request.ImageRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * 作为 request listener 传递
 *
 * 最终上报数据
 * */
class ImagePerfListener private constructor(
        private val producersSupplier: () -> Map<String, NetTimeReportBase> = ProducerMapSupplier
) : RequestListener {

    /**
     * Returns null when reporting is disabled or reading the config throws, so a caller gets no
     * listener at all.
     */
    companion object Factory {
        fun create(): ImagePerfListener? = runCatching {
            if (ImageSdk.imageConfig.imageReportConfig.isReportEnabled()) ImagePerfListener() else null
        }.getOrNull()
    }


    /**
     * Per-request state lives in this map and preDataMap, keyed by requestId; onRequestStarted
     * adds entries, success, failure and cancellation remove them.
     */
    private val requestProducers = ConcurrentHashMap<String, Map<String, NetTimeReportBase>>()
    /**
     * req_time is the difference between two readings of this clock, one taken at request start
     * and one at request end.
     */
    private val clock = AwakeTimeSinceBootClock.get()

    /**
     * 默认全都上报的
     * */
    private object ProducerMapSupplier : () -> Map<String, NetTimeReportBase> {
        // New reporters are built on each invoke; the two bitmap memory cache names get separate
        // MemoryTimeReport objects, which hasMemoryCacheHit and needsFetch tell apart.
        override fun invoke() = LinkedHashMap<String, NetTimeReportBase>().also {
            it["DecodeProducer"] = ImageDecodeReport()
            it["NetworkFetchProducer"] = NetTimeReport()
            it["EncodedMemoryCacheProducer"] = MemoryEncodeTimeMetric()
            it["BitmapMemoryCacheProducer"] = MemoryTimeReport()
            it["BitmapMemoryCacheGetProducer"] = MemoryTimeReport()
            it["DiskCacheProducer"] = DiskTimeEvent()
        }
    }

    /**
     * Returning true makes Fresco producers build the extra maps passed to the finish callbacks.
     */
    override fun requiresExtraMap(requestId: String) = true

    override fun onProducerFinishWithSuccess(requestId: String, producerName: String, map: Map<String, String>?) {
        // Events for unknown requests, or for producer names missing from the reporter map, are
        // dropped.
        requestProducers[requestId]?.get(producerName)?.onProducerFinishWithSuccess(requestId, producerName, map)
    }

    override fun onProducerFinishWithFailure(requestId: String, producerName: String, t: Throwable, map: Map<String, String>?) {
        requestProducers[requestId]?.get(producerName)?.onProducerFinishWithFailure(requestId, producerName, t, map)
    }

    /**
     * Producer cancellation is ignored; the request's entries stay until the request itself ends.
     */
    override fun onProducerFinishWithCancellation(requestId: String?, producerName: String?, map: Map<String, String>?) {
    }

    override fun onProducerStart(requestId: String, producerName: String) {
        requestProducers[requestId]?.get(producerName)?.onProducerStart(requestId, producerName)
    }


    override fun onUltimateProducerReached(requestId: String, producerName: String, successful: Boolean) {
        // The origin shape code replaces the "-2" placeholder; the producer name is kept only when
        // that producer failed.
        preDataMap[requestId]?.origin = getShapeCode(ProducerNameMapper.getCode(producerName), successful)
        if (!successful) {
            preDataMap[requestId]?.failUltimateName = producerName
        }
    }

    override fun onProducerEvent(requestId: String?, producerName: String?, eventName: String?) {
    }

    override fun onRequestCancellation(requestId: String?) {
        // A null requestId is ignored.
        requestId?.let { removeRequest(it) }
    }

    override fun onRequestStart(request: ImageRequest, callerContext: Any?,
                                  requestId: String, isPrefetch: Boolean) {
        // "-2" is the placeholder that addOriginInfo later checks for.
        preDataMap[requestId] = PreData(request, clock.now(), "-2")
        // A repeated requestId replaces the earlier entries in both maps.
        producersSupplier.invoke().let { requestProducers[requestId] = it }
    }

    override fun onRequestSuccess(request: ImageRequest, requestId: String,
                                    isPrefetch: Boolean) {
        // Reporting must come before removeRequest, because it reads both maps; in the other order
        // no PreData would be found and nothing would be reported.
        reportRequestEnd(requestId, true) {
            it.putAll(getExtraPerfAttributes(requestId))
            // Runs after the extras are added, so its origin and bundled values win over extras
            // with the same names.
            addOriginInfo(requestId, it)
        }
        removeRequest(requestId)
    }


    override fun onRequestFailure(request: ImageRequest, requestId: String, throwable: Throwable,
                                 isPrefetch: Boolean) {
        reportRequestEnd(requestId, false) {
            it.putAll(getExtraPerfAttributes(requestId))
            it["error_msg"] = getExtraPerfAttribute(requestId, "error_msg")
            it["error_code"] = getExtraPerfAttribute(requestId, "error_code")
            // The fallback chain is the exception message, then the class name, then "unexpected".
            it["error_msg_extra"] = throwable.message ?: throwable.javaClass.canonicalName
            ?: "unexpected"
            // On failure the origin is always getShapeCode(1, false), overwriting any value from
            // onUltimateProducerReached.
            it["origin"] = getShapeCode(1, false)
        }
        removeRequest(requestId)
    }

    /**
     * origin and failUltimateName are mutable because onUltimateProducerReached fills them between
     * start and end.
     */
    private data class PreData(
            val imageRequest: ImageRequest?,
            val startTimeMs: Long,
            var origin: String,
            var failUltimateName: String? = null)

    private val preDataMap = ConcurrentHashMap<String, PreData>()

    private fun removeRequest(requestId: String) {
        requestProducers.remove(requestId)
        preDataMap.remove(requestId)
    }

    /**
     * origin 仍为初始值 "-2" 时，补充 origin 和 bundled
     * */
    private fun addOriginInfo(requestId: String, map: MutableMap<String, String?>) {
        // Origin still "-2" means onUltimateProducerReached never ran for this request; the
        // success report then gets shape code 5 and bundled "1".
        preDataMap[requestId]?.let { preData ->
            if (preData.origin == "-2") {
                map["origin"] = getShapeCode(5, true)
                map["bundled"] = "1"
            }
        }
    }

    private fun reportRequestEnd(requestId: String, success: Boolean, function: (MutableMap<String, String?>) -> Unit) {
        // Nothing is reported when no PreData exists; any exception, from the map building, the
        // callback or the tracker, is logged and swallowed.
        runCatching {
            preDataMap[requestId]?.let { preData ->
                val suffix = clock.now() - (preData.startTimeMs)
                val map: MutableMap<String, String?> = LinkedHashMap()
                map["req_time"] = suffix.toString()
                map["req_url"] = preData.imageRequest?.sourceUri?.toString()
                map["style"] = preData.imageRequest?.getImageStyle()
                map["image_ext"] = preData.imageRequest?.getImageExt()
                map["lowest_cache_level"] = preData.imageRequest?.lowestPermittedRequestLevel?.name
                map["origin"] = preData.origin
                map["fail_ultimate_name"] = preData.failUltimateName

                function(map)
                // memory_time exists only if a reporter's extras supplied it; when it is "-2" and
                // the bitmap memory cache was not hit, it takes memory_prepare_time and memory_tag
                // becomes "1".
                if (map["memory_time"] == (-2).toLong().toString()) {
                    if (!hasMemoryCacheHit(requestId)) {
                        map["memory_time"] = map["memory_prepare_time"]
                        map["memory_tag"] = "1"
                    }
                }
                ImageTracker.trackPreload(map, success)
            }
        }.onFailure {
            BiliImageLogger.logError("ImagePerDataCommonListener", "happen unknown exception", it)
        }
    }

    /**
     * Reporters are read in the map's insertion order, so a later reporter overwrites an earlier
     * one's value for the same key.
     */
    private fun getExtraPerfAttributes(requestId: String): Map<String, String> = LinkedHashMap<String, String>().also {
        requestProducers[requestId]?.values?.forEach { producer ->
            it.putAll(producer.extraAttributes)
        }
    }

    private fun getExtraPerfAttribute(requestId: String, key: String): String? {
        // Starts empty, so the result is "" rather than null when no reporter has the key; values
        // "a" then "b" become "a##;b".
        var result: String? = ""
        requestProducers[requestId]?.values?.forEach { producer ->
            val value: Any? = producer.extraAttributes[key]

            //多段拼接，##;隔开
            if (value != null) {
                result = if ((result
                                ?: "").isNotEmpty()) "$result##;$value" else value as String
            }
        }
        return result
    }

    /**
     * @return true: 有命中memory cache
     * */
    private fun hasMemoryCacheHit(requestId: String): Boolean {
        // A hit here means only that the BitmapMemoryCacheProducer reporter reports it has
        // started.
        val memoryProducer = requestProducers[requestId]?.get("BitmapMemoryCacheProducer")
        val memoryReport = memoryProducer as? MemoryTimeReport
        return memoryReport != null && memoryReport.isStarted()
    }


    /**
     * Unknown request gives false; otherwise true unless the bitmap cache reporter started and the
     * cache-get reporter also started.
     */
    fun needsFetch(requestId: String): Boolean {
        val map = requestProducers[requestId] ?: return false
        val memoryProducer = map["BitmapMemoryCacheProducer"] as? MemoryTimeReport
        if (memoryProducer != null && memoryProducer.isStarted()) {
            val memoryGetProducer = map["BitmapMemoryCacheGetProducer"] as? MemoryTimeReport
            //这个没有在一级缓存停留
            return memoryGetProducer == null || !memoryGetProducer.isStarted()
        }
        return true
    }

    /**
     * Calls detach on every reporter of the request, or does nothing for an unknown requestId.
     */
    fun detachProducers(requestId: String) {
        val map = requestProducers[requestId] ?: return
        map.values.forEach { it.detach() }
    }
}
