/*
 * A monotonic clock backed by System.nanoTime, which wall-clock changes do not affect.
 */
package app.core

object MonotonicClockImpl : MonotonicClock() {

    override fun now(): Long {
        return System.nanoTime()
    }
}
