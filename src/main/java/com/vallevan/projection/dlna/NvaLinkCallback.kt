/*
 * OkHttp callback for the NVA link request: it reports the outcome and updates
 * DLNAProjectionHandler.linkState, retrying the same link after a network failure.
 */
package com.vallevan.projection.dlna

import com.vallevan.projection.ProjectionReporter
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import tv.danmaku.android.log.BLog

class NvaLinkCallback(
    private val linkCode: String,
    private val sourceFrom: String,
    private val handler: DLNAProjectionHandler,
    val url: String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        BLog.w("DLNAProjectionHandler", "nva link callback fail", e)
        ProjectionReporter.reportNvaLink(
            "5",
            "6",
            linkCode,
            sourceFrom
        )
        // Each failure lowers linkState by one and at once reissues the request with the same url,
        // code and source; no retry limit is applied here.
        handler.linkState = handler.linkState - 1
        handler.requestLink(url, linkCode, sourceFrom)

    }

    override fun onResponse(call: Call, response: Response) {
        ProjectionReporter.reportNvaLink(
            "5",
            "1",
            linkCode,
            sourceFrom
        )
        // Any response, whatever its HTTP status, sets linkState to 1, and the body is closed.
        handler.linkState = 1
        response.close()
    }
}
