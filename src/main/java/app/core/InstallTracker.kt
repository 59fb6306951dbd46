/*
 * Records the steps of one bundle operation as named string fields and reports them as a single
 * event with the id infra.tribe.bundle. The Factory creates one tracker per event type, and that
 * type is stored as event_type at construction. Download timing spans two calls. logEventTime
 * stamps the start time and the network type. logCode later computes the elapsed time from that
 * stamp. If logEventTime never ran, the duration is the whole uptime and the network prefix is -1.
 */
package app.core

import android.os.SystemClock
import com.bilibili.commons.RandomUtils
import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.neuron.api.Neurons

/**
 * Gathers fields from the separate log calls into one map and sends them together in
 * finish; flush sends nothing. Fields set again before that overwrite earlier values.
 */
class InstallTracker(type: String) : TraceLogger {
    private val params: LinkedHashMap<String, String> = linkedMapOf()
    private var downloadStartMillis: Long = 0
    private var networkType: Int = -1
    private var bundleVersion: Long = -1
    private var retryRecords: MutableList<String> = ArrayList()

    class Factory : TraceLogger.LoggerFactory {
        override fun create(type: String): TraceLogger = InstallTracker(type)
    }

    init {
        params["event_type"] = type
    }

    private fun shouldSample(): Boolean {
        val sampleRateAPI = try {
            // Reads the API sample rate; a missing key or a non-numeric value gives 100.
            ConfigManager.config().get("tribe.sampler.api")?.toInt() ?: 100
        } catch (ignore: Exception) {
            100
        }

        // The event is kept only when the drawn number is below the configured rate.
        return RandomUtils.nextInt(0, 100) < sampleRateAPI
    }

    override fun logEvent(bundleName: String) {
        params["http_bundle"] = bundleName
    }

    override fun logCode(code: Int) {
        params["download_code"] = "$code"
        params["download_duration"] = "${SystemClock.uptimeMillis() - downloadStartMillis}"
        // Joins the network type at download start with the current one. For example, 1 then 2
        // gives "12", so a network change during the download shows in one field.
        params["download_network"] = "$networkType${NetworkInfo2.getNetworkType()}"
        if (retryRecords.isNotEmpty()) {
            params["retry_record"] = "$retryRecords"
        }
    }

    override fun logStatusTime(code: Int, duration: Long) {
        params["parse_code"] = "$code"
        params["parse_duration"] = "$duration"
    }

    override fun logCount(code: Int, duration: Long) {
        params["http_code"] = "$code"
        params["http_duration"] = "$duration"
    }

    override fun logStatus(code: Int, msg: String) {
        params["api_code"] = "$code"
        params["api_msg"] = msg
    }

    override fun logEventTime(bundleName: String, duration: Long) {
        params["download_bundle"] = bundleName
        downloadStartMillis = SystemClock.uptimeMillis()
        networkType = NetworkInfo2.getNetworkType()
    }

    override fun logCodeTime(code: Int, duration: Long) {
        params["install_code"] = "$code"
        params["install_duration"] = "$duration"
        // Only code 400 adds the version saved by logTiming, which is -1 if logTiming has not run.
        if (code == 400) {
            params["install_version"] = "$bundleVersion"
        }
    }

    override fun logTiming(bundleName: String, version: Long) {
        params["install_bundle"] = bundleName
        bundleVersion = version
    }

    override fun finish(msg: String, error: Throwable?) {
        params["finish_msg"] = msg
        // A missing error is sent as an empty string, so the key is always present.
        params["finish_error"] = error?.toString() ?: ""
        Neurons.trackT(
            false, "infra.tribe.bundle",
            params.toMap(),
        ) {
            // The lambda returns true for every non-api event and a random sample result for api
            // events.
            if (params["event_type"] == "api") {
                shouldSample()
            } else {
                true
            }
        }
    }

    override fun flush() {
    }
}
