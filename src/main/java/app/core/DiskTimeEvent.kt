package app.core

class DiskTimeEvent : NetTimeReportBase() {
    override val name: String
        get() = "disk_time"
    private var encodedSize: String? = null
    override val extras: MutableMap<String, String>
        get() {
            return super.extras.apply {
                // A size is added only after collect() has seen a cache hit.
                encodedSize?.also { put("size", it) }
            }
        }

    override val level: String
        get() = "5"

    override fun collect(url: String?, requestId: String?, extras: Map<String, String>?) {
        super.collect(url, requestId, extras)
        if (extras == null) return
        // The size is taken only when cached_value_found is exactly "true" and a size is present.
        // Otherwise any earlier size is kept.
        extras["cached_value_found"]?.takeIf { it == "true" }?.also {
            extras["encodedImageSize"]?.also { size ->
                encodedSize = size
            }
        }
    }
}
