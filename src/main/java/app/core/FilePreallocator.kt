package app.core

import java.io.File

interface FilePreallocator {

    /**
     * Implementations report failure only through FileAllocateException, which callers must
     * handle.
     */
    @Throws(FileAllocateException::class)
    fun preallocate(file: File, size: Long)
}
