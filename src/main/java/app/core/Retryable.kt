package app.core

/** A task that runs again after a failure, counting its attempts. */
interface Retryable {
    fun setRetryListener(action: () -> Unit)

    fun getRetryCount(): Int
}
