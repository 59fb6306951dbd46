package app.core

/**
 * Keeps ad report records that could not be sent yet, for a later retry.
 */
interface ItemBuffer {
    fun addItem(record: ReportPayload)

    /**
     * Returns the kept records; flag is the caller's retry mode.
     */
    fun drainItems(flag: Boolean): List<ReportPayload>?

    fun removeItem(record: ReportPayload)
}
