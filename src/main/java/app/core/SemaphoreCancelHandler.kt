/*
 * Runs when a pending acquisition on Semaphore2 is cancelled. It first returns a permit, then
 * tries to cancel the waiter's slot in its segment, and calls release only if that cancel fails.
 */
package app.core

import kotlinx.coroutines.CancelHandler

/**
 * Cancel handler of a pending semaphore acquisition.
 */
internal class SemaphoreCancelHandler(
    private val semaphore: Semaphore2,
    private val segment: SemaphoreSegment, private val index: Int
) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        semaphore.addPermit()
        if (segment.cancel(index)) {
            return
        }
        semaphore.release()
    }

    override fun toString() = "CancelSemaphoreAcquisitionHandler[$semaphore, $segment, $index]"
}
