/*
 * ItemBuffer that stores nothing: added items are discarded and draining returns null.
 */
package app.core

class NoOpRecordStore : ItemBuffer {

    override fun addItem(record: ReportPayload) {

    }

    override fun drainItems(flag: Boolean): List<ReportPayload>? {
        return null
    }

    override fun removeItem(record: ReportPayload) {

    }
}
