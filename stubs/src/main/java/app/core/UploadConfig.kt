// Stand-in for the ad SDK's report-upload settings (app.core.UploadConfig); ad services are not rebuilt. The host is
// the servers' stand-in (-Dstubserver.http) and nothing else: without that setting reports go nowhere. CmManager's
// channel 0 replaces it with its own test host.
package app.core

data class UploadConfig(
    val host: String = System.getProperty("stubserver.http")?.let { "http://$it" } ?: "",
    /** Kept records sent in one request when they are retried in a batch. */
    val batchSize: Int = 10,
) {
    fun uploadUrl(): String = host

    /** How long the retry of kept records waits after the SDK starts. */
    fun scheduleDelayMs(): Long = 5_000L

    /** 0: report bodies go as plain JSON; 1 and 2 pick BodyEncoder's two encodings. */
    fun contentEncodingType(): Int = 0
}
