/*
 * Reports disk timing and adds a "size" parameter to the base parameters once a successful finish
 * reports a cache hit that carries an encoded image size.
 */
package app.core

class DiskTimeEvent : NetTimeReportBase() {
    override fun eventKey(): String =
        "disk_time"
    private var encodedSize: String? = null
    override fun buildParams(): MutableMap<String, String?> {
            return super.buildParams().apply {
                // A size is added only after onFinishWithSuccess() has seen a cache hit.
                encodedSize?.also { put("size", it) }
            }
    }

    override fun reportType(): String =
        "5"

    override fun onFinishWithSuccess(requestId: String?, producerName: String?, extras: Map<String, String>?) {
        super.onFinishWithSuccess(requestId, producerName, extras)
        if (extras == null) return
        // Only the exact string "true" counts as a hit. The stored size is never cleared here, so
        // later reports keep it.
        extras["cached_value_found"]?.takeIf { it == "true" }?.also {
            extras["encodedImageSize"]?.also { size ->
                encodedSize = size
            }
        }
    }
}
