/*
 * Base settings for reporting. Subclasses supply the retry count, thread count, base url and
 * executor and implement reset, while fixed fields give the platform, timeouts of 2000 and 6000,
 * and a tags array that only this class can replace.
 */
package app.core

import org.json.JSONArray
import java.util.concurrent.Executor

abstract class ReportSettings {
    val platform: String = "android"
    private val os: String = "android"
    var deviceId: String = ""
    var extra: String = ""
    var cookie: String? = ""
    var tags = JSONArray()
        private set

    abstract val maxRetries: Int
    abstract val threadCount: Int
    abstract val baseUrl: String
    abstract val executor: Executor

    val enabled: Boolean = true
    val connectTimeout: Int = 2000
    val readTimeout: Int = 6000

    abstract fun reset()
}
