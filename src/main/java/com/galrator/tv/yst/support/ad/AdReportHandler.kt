/*
 * Sends ad reports for an IReportInfo to the first-party reporter (CmServices.primary) and, when
 * asked, to the third-party reporter (CmServices.secondary), and sends UI events that have no
 * report info through CmServices.tertiary. Every method logs its arguments before doing anything
 * else, and a null info turns the report methods into no-ops after that log line. Each first-party
 * report attaches the event source and an optional bundle inside its builder lambda. The
 * third-party URLs come from the info itself for clicks and shows, but from the caller for custom
 * events.
 */
package com.galrator.tv.yst.support.ad

import android.os.Bundle
import com.bilibili.cm.CmServices
import com.bilibili.cm.report.IReportInfo
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.foundation.fapp
import com.galrator.tv.yst.support.ServerClock
import tv.danmaku.android.log.BLog

object AdReportHandler {
    fun reportClick(
        info: IReportInfo?,
        bundle: Bundle?,
        eventFrom: String?,
        tripartiteReport: Boolean
    ) {
        BLog.i(
            "AdReportHandler",
            "reportInfo: $info reportClick bundle: $bundle eventFrom: $eventFrom tripartiteReport: $tripartiteReport"
        )
        info?.let {
            // 一方上报
            CmServices.primary.reportClick(it) {
                putEventFrom(eventFrom)
                reporter.putBundle(bundle)
            }
            // 三方上报
            if (tripartiteReport) {
                // The third-party click uses the info's own click URLs, not any URLs the caller
                // passes in.
                CmServices.secondary.reportClick(it, it.getClickUrls())
            }
        }
    }

    fun reportCustomEvent(
        info: IReportInfo?,
        eventId: String,
        bundle: Bundle? = null,
        eventFrom: String? = null,
        urls: List<String>? = null
    ) {
        BLog.i(
            "AdReportHandler",
            "reportInfo: $info reportCustomEvent eventId: $eventId bundle: $bundle eventFrom: $eventFrom"
        )
        info?.let {
            // 一方上报
            CmServices.primary.reportEvent(eventId, it) {
                putEventFrom(eventFrom)
                reporter.putBundle(bundle)
            }
            // 三方上报
            reportUrls(it, urls)
        }
    }

    fun reportShow(
        info: IReportInfo?,
        bundle: Bundle? = null,
        eventFrom: String? = null,
        tripartiteReport: Boolean = false
    ) {
        BLog.i("AdReportHandler", "reportInfo: $info reportShow eventFrom: $eventFrom tripartiteReport: $tripartiteReport")
        info?.let {
            // 一方上报
            CmServices.primary.reportShow(it) {
                putEventFrom(eventFrom)
                reporter.putBundle(bundle)
            }
            // 三方上报
            if (tripartiteReport) {
                // The third-party show is sent only when the caller opts in; tripartiteReport
                // defaults to false, so a call with defaults makes only the first-party report.
                CmServices.secondary
                    .reportShow(it, it.getShowUrls())
            }
        }
    }

    fun reportUrls(
        info: IReportInfo?,
        urls: List<String>?
    ) {
        // Nothing is sent when either argument is null; an empty list is still passed through.
        if (info != null && urls != null) {
            // 三方上报
            CmServices.secondary.reportCustom(info, urls)
        }
    }

    fun reportUi(
        eventId: String,
        eventFrom: String? = null,
        adUrl: String? = null,
        bundle: Bundle? = null
    ) {
        BLog.i("AdReportHandler", "reportUi eventId: $eventId eventId: $eventId adUrl: $adUrl bundle: $bundle")
        // UI事件
        CmServices.tertiary.event(eventId, eventFrom, adUrl) {
            it.reporter.putBundle(bundle)
            // The current account's mid is attached to every UI event.
            it.reporter
                .putLong(
                    "mid",
                    BiliAccount.get(fapp).mid()
                )
            // The server time is used when it is positive, otherwise the device wall clock; for
            // example, ServerClock.now() returning 0 falls back to System.currentTimeMillis().
            val now = ServerClock.now()
            it.reporter
                .putLong("ts", if (now > 0)
                    now
                else
                    System.currentTimeMillis())
        }
    }
}
