package app.core

import java.io.InputStream

/**
 * A response handed to the web view, the same for the native and the X5 engine. The short form
 * leaves the status (0), reason and headers out.
 */
class WebResponse(
    val mimeType: String?,
    val encoding: String?,
    val statusCode: Int,
    val reasonPhrase: String?,
    val responseHeaders: Map<String, String>?,
    val data: InputStream?
) {
    constructor(mimeType: String?, encoding: String?, data: InputStream?) : this(mimeType, encoding, 0, null, null, data)
}
