/*
 * Adapts a ReentrantReadWriteLock to the LockHandle interface and adds a close helper that logs,
 * rather than throws, an IOException from a lock session transaction.
 */
package app.core

import com.bilibili.lib.blkv.internal.KvValueCodec
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock

fun ReentrantReadWriteLock.asLockLike(): LockHandle = object : LockHandle {
    override fun acquire(isRead: Boolean) {
        if (isRead) readLock().lock() else writeLock().lock()
    }

    override fun release(isRead: Boolean) {
        if (isRead) readLock().unlock() else writeLock().unlock()
    }

    override fun isLocked(isRead: Boolean): Boolean {
        // A read check passes if the current thread holds either lock, since a write holder may
        // also read; a write check needs the write lock itself.
        return if (isRead) writeHoldCount + readHoldCount > 0 else isWriteLockedByCurrentThread
    }
}

fun LockSession.Transaction.closeWithWarn() {
    try {
        close()
    } catch (e: IOException) {
        KvValueCodec.tag.warn(e, "Close lock session failed.")
    }
}
