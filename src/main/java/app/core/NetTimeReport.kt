/*
 * Extends the base network-time report with event key net_time and report type 4. It remembers
 * image_size from the latest successful finish and adds it as size when the parameters are built.
 */
package app.core

class NetTimeReport : NetTimeReportBase() {
    private var curStatusCode: String? = null
    override fun eventKey(): String =
        "net_time"
    override fun reportType(): String =
        "4"

    public override fun buildParams(): MutableMap<String, String?> {
        val map: MutableMap<String, String?> = super.buildParams()
        // Until a successful finish has carried image_size, the size key is left out of the map.
        curStatusCode?.let {
            val size = it
            map["size"] = size
        }
        return map
    }

    public override fun onFinishWithSuccess(
        from: String?,
        code: String?,
        params: Map<String, String>?
    ) {
        super.onFinishWithSuccess(from, code, params)
        params?.let {
            val map: Map<String, String> = it
            // A later finish without image_size keeps the earlier value.
            map.get("image_size")?.let {
                val status = it
                curStatusCode = status
            }
        }
    }
}
