package app.core

class NetTimeReport : NetTimeReportBase() {
    private var curStatusCode: String? = null
    override val eventName: String
        get() = "net_time"
    override val reportType: String
        get() = "4"

    public override fun buildReportMap(): MutableMap<String, String> {
        val map: MutableMap<String, String> = super.buildReportMap()
        // The size key is added only after a report has carried image_size.
        curStatusCode?.let {
            val size = it
            map["size"] = size
        }
        return map
    }

    public override fun reportWithParams(
        from: String?,
        code: String?,
        params: Map<String, String>?
    ) {
        super.reportWithParams(from, code, params)
        params?.let {
            val map: Map<String, String> = it
            // The image_size value is kept and sent later under the size key.
            map.get("image_size")?.let {
                val status = it
                curStatusCode = status
            }
        }
    }
}
