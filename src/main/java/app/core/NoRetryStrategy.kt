package app.core

/**
 * Schedules nothing: the strategy of a process that is not the main one, and of a host not yet
 * initialized.
 */
class NoRetryStrategy : RetryStrategy {
    override fun schedule(enabled: Boolean) {
    }
}
