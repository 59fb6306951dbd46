/*
 * Holds semaphore support values: resumed and cancelled marker symbols, and a segment size read
 * from a system property that defaults to 16. It also has a factory that returns the library's
 * semaphore with some permits already acquired.
 */
package app.core

import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.SemaphoreImpl
import kotlinx.coroutines.internal.systemProp

internal val SEMAPHORE_RESUMED = Symbol("RESUMED")

internal val SEMAPHORE_CANCELLED = Symbol("CANCELLED")

internal val segmentSize = systemProp("kotlinx.coroutines.semaphore.segmentSize", 16)

internal fun createSemaphore(permits: Int, acquiredPermits: Int = 0): Semaphore =
    SemaphoreImpl(permits, acquiredPermits)
