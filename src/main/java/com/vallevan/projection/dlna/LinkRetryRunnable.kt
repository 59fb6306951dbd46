/*
 * Tries to set up an NVA link for a DLNA projection: it asks the player service for a link address
 * for the URL's host, re-posting itself on the handler's main thread every second while retries
 * remain. Once an address exists it encrypts a JSON link request and passes the resulting URL to
 * DLNAProjectionHandler.requestLink.
 */
package com.vallevan.projection.dlna

import android.net.Uri
import app.core.CipherConfig
import com.alibaba.fastjson.JSON
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.nirvana.dmr.IProjectionPlayerService
import com.vallevan.projection.ProjectionReporter
import kotlin.jvm.internal.Ref
import tv.danmaku.android.log.BLog

class LinkRetryRunnable(
    private val service: IProjectionPlayerService,
    private val url: String,
    private val retryCount: Ref.IntRef,
    private val handler: DLNAProjectionHandler,
    private val params: DLNAProjectionParams,

    ) : Runnable {

    override fun run() {
        val host = Uri.parse(url).host
        val linkAddress = service.getNvaLinkAddress(host ?: "")
        if (linkAddress.isNullOrEmpty()) {
            // Post-decrement on a counter shared with the caller: with retryCount 3 the task is
            // re-posted three times (3, 2 and 1 pass the test), and the fourth empty answer is
            // reported, leaving the counter at -1.
            if (retryCount.element-- > 0) {
                handler.mainHandler.postDelayed(this, 1000)
            } else {
                BLog.w(
                    "DLNAProjectionHandler",
                    "mLinkAddress is null, can't establish link"
                )

                ProjectionReporter.reportNvaLink(
                    "5",
                    "5"
                )
            }

            return
        }

        try {
            val linkCode = params.getLinkCode() ?: ""
            val from = params.getSourceFrom()
            val buvid = BuvidHelper.getInstance().buvid
            val nvaLinkReq =
                DLNAProjectionHandler.NvaLinkReq(linkAddress, from, buvid, linkCode)
            // A serialization failure leaves json empty, and that empty string is still encrypted
            // and sent rather than stopping the request.
            val json = try {
                JSON.toJSONString(nvaLinkReq)
            } catch (e: Exception) {
                BLog.e(
                    "toJson",
                    "${DLNAProjectionHandler.NvaLinkReq::class.java.canonicalName} json parse error",
                    e
                )
                ""
            }
            val s = CipherConfig.encryptToHex(json)
            val link = "$url?link_reply=$s"
            handler.requestLink(
                link,
                linkCode,
                params.getSourceFrom() ?: ""
            )
        } catch (e: Exception) {
            // Any other exception is logged and swallowed, and no retry is scheduled on this path.
            BLog.w("DLNAProjectionHandler", "", e)
        }
    }
}
