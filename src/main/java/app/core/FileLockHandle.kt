/*
 * Wraps a file lock as a Closeable so it can be released with use; noop is a handle whose close
 * does nothing.
 */
package app.core

import java.io.Closeable
import java.nio.channels.FileLock

interface FileLockHandle : Closeable {
    override fun close()

    companion object {
        val noop = object : FileLockHandle {
            override fun close() {
            }
        }
        fun fromLock(fileLock: FileLock): FileLockHandle = FileLockCloser(fileLock)
        private class FileLockCloser(val fileLock: FileLock) : FileLockHandle {
            override fun close() {
                fileLock.release()
            }
        }
    }
}
