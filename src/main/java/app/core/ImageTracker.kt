/*
 * Builds parameter maps for image-loading events and passes them to the SDK's report config with a
 * sampler value. Every config and sampler read is wrapped so that an exception falls back to a
 * default: false for flags, 100 for samplers. Each public method catches any Throwable, so
 * tracking does not throw to its callers. The preload path uses the preload flag, the mp4 prepare
 * flag and the request time to decide whether to report and which in_bucket value to write.
 */
package app.core

import com.bilibili.lib.image2.BiliImageLogger

import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.ImageSdk

object ImageTracker {

    private fun isMp4PrepareEnabled(): Boolean {
        try {
            return ImageSdk.imageConfig.imageReportConfig.isMp4PrepareEnabled()
        } catch (ex: Throwable) {
        }
        return false
    }

    private fun isPreloadEnabled(): Boolean {
        try {
            return ImageSdk.imageConfig.imageReportConfig.isPreloadEnabled()
        } catch (ex: Throwable) {
        }
        return false
    }

    /**
     * A request is slow only when req_time, parsed as an integer, is strictly above loadTimeout.
     * With a timeout of 3000, "3500" is slow and "3000" is not. A null value becomes -1, and an
     * unparsable one throws, which gives false.
     */
    private fun isSlowRequest(consume: String?): Boolean {
        try {
            val slowTime = ImageSdk.imageConfig.imageReportConfig.loadTimeout()
            return slowTime < (consume?.toInt() ?: -1)
        } catch (ex: Throwable) {
        }
        return false
    }

    private fun reportTrack(event: String, params: Map<String, String?>, realTime: Boolean, sampler: Int) {
        // Null values become empty strings in a new mutable map, so the report never receives
        // nulls.
        ImageSdk.imageConfig.imageReportConfig.report(event, params.mapValues { it.value.orEmpty() }.toMutableMap(), realTime, sampler)
    }

    @JvmStatic
    fun trackEmptyLifecycle(tagName: String, uri: String?) {
        try {
            val params = LinkedHashMap<String, String>()
            params["tagName"] = tagName
            params["uri"] = uri ?: ""
            reportTrack("public.image.empty-lifecycle.track", params, true, getEmptyLifecycleSampler())
        } catch (ex: Throwable) {
        }
    }

    /**
     * A null sampler or any exception reading it gives the default of 100.
     */
    private fun getEmptyLifecycleSampler(): Int {
        try {
            return BiliImageLoader.emptyLifecycleSampler?.toInt() ?: 100
        } catch (ex: Throwable) {
        }
        return 100
    }

    @JvmStatic
    fun trackPreload(map: MutableMap<String, String?>, fromDisk: Boolean) {
        try {
            // The raw map is logged only in the TEST environment.
            if (EnvManager.current == Env.TEST) {
                BiliImageLogger.logInfo("LOAD_TRACK", map.toString())
            }
            val slowRequest = isSlowRequest(map["req_time"])
            val preloadEnable = isPreloadEnabled()
            val report: Boolean
            // With preload enabled the event is always reported: a disk hit that was not slow goes
            // to bucket "4", and any other load goes to "5".
            if (preloadEnable) {
                report = true
                val bucket = if (fromDisk && !slowRequest) {
                    "4"
                } else {
                    "5"
                }
                // The bucket is written into the caller's own map, so the caller sees in_bucket
                // afterwards.
                map["in_bucket"] = bucket
            } else {
                // With preload disabled, fast disk hits are not reported, and nothing is reported
                // while mp4 prepare is off. For example, a slow network load with mp4 prepare on
                // is reported in bucket "3".
                if (fromDisk && !slowRequest || !isMp4PrepareEnabled()) {
                    report = false
                } else {
                    report = true
                    map["in_bucket"] = "3"
                }
            }

            // Loads that are not reported still reach report, but with a sampler of 0 instead of
            // 100.
            reportTrack("public.image.image-load-scene.preload.track", map, false, if (report) 100 else 0)
        } catch (ex: Throwable) {
            // This is the only catch that logs the error; the other catches discard it.
            BiliImageLogger.logError("ImageTracker", ex.message ?: "none")
        }
    }

    @JvmStatic
    fun reportMp4PrepareFail() {
        try {
            // Uses the same event name as preload tracking, with fixed error parameters.
            val params = mapOf("load_error" to "reportMP4PrepareStrategyReflectFail", "image_extension" to "special")
            reportTrack("public.image.image-load-scene.preload.track", params, false, getMp4PrepareFailSampler())
        } catch (ex: Throwable) {
        }
    }

    private fun getMp4PrepareFailSampler(): Int {
        try {
            return BiliImageLoader.mP4PrepareStrategyReflectFailSampler?.toInt() ?: 100
        } catch (ex: Throwable) {
        }
        return 100
    }

    private fun trackWrapContent(type: String, tag: String?, msg: String?) {
        try {
            val params = LinkedHashMap<String, String>()
            params["type"] = type
            params["tag"] = tag ?: ""
            params["msg"] = msg ?: ""
            reportTrack("public.image.wrap-content_compat.track", params, true, getWrapContentSampler())
        } catch (ex: Throwable) {
        }
    }

    private fun getWrapContentSampler(): Int {
        try {
            return BiliImageLoader.wrapContentCompatSampler?.toInt() ?: 100
        } catch (ex: Throwable) {
        }
        return 100
    }

    @JvmStatic
    fun reportWrapContentWarning(tag: String?, msg: String?) {
        // Type "2" marks a warning, and reportWrapContentError sends "1".
        trackWrapContent("2", tag, msg)
    }

    @JvmStatic
    fun reportWrapContentError(tag: String?, msg: String?) {
        trackWrapContent("1", tag, msg)
    }
}
