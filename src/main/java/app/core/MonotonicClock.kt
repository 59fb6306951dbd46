package app.core

/**
 * A clock whose readings only ever grow; differences between two readings are elapsed time.
 */
abstract class MonotonicClock {
    abstract fun now(): Long
}
