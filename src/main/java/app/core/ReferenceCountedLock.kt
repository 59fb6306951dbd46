/*
 * Reference-counts holders of one handle obtained from the factory's createPolicy. Shared holders
 * reuse one open handle, and an exclusive acquire waits until no handle is open and then creates
 * its own. All counts and the handle are guarded by one ReentrantLock. Waiters block
 * uninterruptibly on a single condition, signalled when the handle closes or when the last
 * exclusive hold ends. The handle closes only on the final release, and a release with no matching
 * hold is ignored.
 */
package app.core

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ReferenceCountedLock(
    private val lockLike: ProcessorFactory
) : LockHandle {
    /**
     * The handle is open exactly while sharedCount + exclusiveCount is above zero.
     */
    private var handle: FileLockHandle? = null
    private val mutex = ReentrantLock()
    private val released = mutex.newCondition()
    private var sharedCount = 0
    private var exclusiveCount = 0
    private var exclusiveOwner: Thread? = null

    private fun releaseHandle() {
        handle!!.close()
        handle = null
        // Wakes every acquirer waiting for the handle to close.
        released.signalAll()
    }

    // Shared holders reuse one handle; an exclusive holder waits until no handle is open.
    override fun acquire(shared: Boolean) {
        mutex.withLock {
            if (shared) {
                // The exclusive holder itself may take a shared hold (downgrade) without waiting.
                while (exclusiveCount > 0 && exclusiveOwner !== Thread.currentThread()) {
                    released.awaitUninterruptibly()
                }
                if (handle == null) {
                    // A handle is created only when none is open. When the exclusive owner takes a
                    // shared hold, its exclusive handle is reused.
                    handle = lockLike.createPolicy(shared)
                }
                sharedCount++
            } else {
                // Waiting for the handle to close means waiting out every shared holder and any
                // other exclusive holder. For example, with two shared holds open, an exclusive
                // acquirer sleeps until both are released and releaseHandle signals.
                while (handle != null) {
                    released.awaitUninterruptibly()
                }
                handle = lockLike.createPolicy(shared)
                exclusiveCount++
                exclusiveOwner = Thread.currentThread()
            }
        }
    }

    override fun release(shared: Boolean) {
        mutex.withLock {
            if (shared) {
                if (sharedCount > 0) {
                    // The handle closes before the decrement, so sharedCount 1 with no exclusive
                    // hold closes it and the count then reaches 0.
                    if (sharedCount == 1 && exclusiveCount == 0) {
                        releaseHandle()
                    }
                    sharedCount--
                }
            } else {
                if (exclusiveCount > 0) {
                    // After a downgrade, releasing the exclusive hold leaves the handle open for
                    // the remaining shared hold, which closes it later.
                    if (sharedCount == 0 && exclusiveCount == 1) {
                        releaseHandle()
                    }
                    exclusiveCount--
                    if (exclusiveCount == 0) {
                        exclusiveOwner = null
                        // Wakes shared acquirers that waited while the handle stays open.
                        released.signalAll()
                    }
                }
            }
        }
    }

    override fun isLocked(withShared: Boolean): Boolean {
        mutex.withLock {
            // With withShared false only exclusive holds count, so this reports false while only
            // shared holds exist.
            val count = if (withShared) sharedCount + exclusiveCount else exclusiveCount
            return count > 0
        }
    }
}
