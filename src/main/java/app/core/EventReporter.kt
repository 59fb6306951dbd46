/*
 * Reports a named event, with an optional value and extra, and a block that adjusts the builder.
 */
package app.core

import com.bilibili.cm.report.EventReporter as EventBuilder

interface EventReporter {
    fun event(
        event: String,
        value: String?,
        extra: String? = null,
        block: ((EventBuilder) -> Unit)? = null
    )
}
