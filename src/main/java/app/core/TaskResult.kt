package app.core

/**
 * Outcome of one run of a download task: the value on success, or the error with the status
 * codes gathered on the way (the failure codes and the warning codes). Anything without a value
 * or with an error is failed, which lets the retry wrapper run the task again.
 */
class TaskResult<T> private constructor(
    val value: T?,
    val error: Throwable?,
    val failCodes: List<Int>,
    val warningCodes: List<Int>
) {
    val isFailed: Boolean
        get() = value == null || error != null

    fun isSuccess(): Boolean = !isFailed

    companion object {
        @JvmStatic
        fun <T> success(value: T): TaskResult<T> = TaskResult(value, null, emptyList(), emptyList())

        @JvmStatic
        fun <T> failure(error: Throwable?, failCodes: List<Int>, warningCodes: List<Int>): TaskResult<T> =
            TaskResult(null, error, failCodes, warningCodes)

        /** The same as failure, named as the block task names its lists. */
        @JvmStatic
        fun <T> error(error: Throwable? = null, errorCodes: List<Int>, retryCodes: List<Int>): TaskResult<T> =
            failure(error, errorCodes, retryCodes)

        /** No usable response: failed without an exception. */
        @JvmStatic
        fun <T> networkFailure(failCodes: List<Int>, warningCodes: List<Int>): TaskResult<T> =
            failure(null, failCodes, warningCodes)

        /** The transfer was interrupted before it ended. */
        @JvmStatic
        fun <T> interrupted(): TaskResult<T> = failure(null, emptyList(), emptyList())

        /** A failure worth another attempt; its codes are attached when the retries end. */
        @JvmStatic
        fun <T> retry(error: Throwable): TaskResult<T> = failure(error, emptyList(), emptyList())

        /** Succeeds when [value] is given, else fails with the given codes. */
        @JvmStatic
        fun <T> of(value: T?, failCodes: List<Int>, warningCodes: List<Int>): TaskResult<T> =
            TaskResult(value, null, failCodes, warningCodes)
    }
}
