package app.core

/**
 * A unit of work for the scheduler: when it was submitted and the context that it runs in.
 */
abstract class SchedulerTask(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: ScopeController
) : Runnable
