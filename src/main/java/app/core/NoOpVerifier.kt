/*
 * FilePreallocator whose preallocate does nothing and so accepts any file.
 */
package app.core

import java.io.File

/**
 * 无操作的校验器
 */
class NoOpVerifier : FilePreallocator {
    override fun preallocate(targetFile: File, length: Long) {
    }
}
