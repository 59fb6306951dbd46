package app.core

import java.io.File

interface FilePreallocator {

    /**
     * Implementations report failure only through VerifierException, which callers must
     * handle.
     */
    @Throws(VerifierException::class)
    fun preallocate(file: File, size: Long)
}
