package app.core

import com.bilibili.cm.report.EventReporter
import com.bilibili.cm.report.IReportInfo

/**
 * First-party ad events (CmServices.primary): show, click and custom events of an ad. With
 * isUnique one key is sent once; config adds extra fields to the event.
 */
interface AdReporter {
    fun reportEvent(
        event: String,
        reportInfo: IReportInfo?,
        isUnique: Boolean = false,
        uniqueKey: String? = null,
        config: (EventReporter.() -> Unit)? = null
    )

    fun reportShow(
        reportInfo: IReportInfo?,
        isUnique: Boolean = false,
        uniqueKey: String? = null,
        config: (EventReporter.() -> Unit)? = null
    )

    fun reportClick(
        reportInfo: IReportInfo?,
        isUnique: Boolean = false,
        uniqueKey: String? = null,
        config: (EventReporter.() -> Unit)? = null
    )
}
