/*
 * Holds upload timing values and skip flags that only updateConfig can change.
 */
package app.core

object UploadSettings {
    var timeoutMs: Long = 3000L
        private set
    var intervalMs: Long = 500L
        private set
    val isSkipCheck: Boolean
        get() = skipCheck
    val isSkipUpload: Boolean
        get() = skipUpload
    private var skipCheck: Boolean = false
    private var skipUpload: Boolean = false

    /**
     * Null strings restore 3000 and 500, and a non-numeric string throws NumberFormatException.
     * Each skip flag is the negation of its argument, and null gives false; for example,
     * skipCheckFlag true makes isSkipCheck false.
     */
    fun updateConfig(timeout: String?, interval: String?, skipCheckFlag: Boolean?, skipUploadFlag: Boolean?) {
        this.timeoutMs = timeout?.toLong() ?: 3000L
        this.intervalMs = interval?.toLong() ?: 500L
        this.skipCheck = (skipCheckFlag ?: true).not()
        this.skipUpload = (skipUploadFlag ?: true).not()
    }
}
