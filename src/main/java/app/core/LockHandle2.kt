package app.core

import java.io.Closeable
import java.nio.channels.FileLock

interface LockHandle2 : Closeable {
    override fun close()

    companion object {
        val noop = object : LockHandle2 {
            override fun close() {
            }
        }
        // Closing the returned handle releases the lock. The channel is left open.
        fun fromLock(fileLock: FileLock): LockHandle2 = FileLockCloser(fileLock)
        private class FileLockCloser(val fileLock: FileLock) : LockHandle2 {
            override fun close() {
                fileLock.release()
            }
        }
    }
}
