package app.core

import java.io.File

object FileDeleter {
    /** Deletes the file if it is there; failures are ignored. */
    @JvmStatic
    fun delete(file: File?) {
        try {
            if (file != null && file.exists()) file.delete()
        } catch (ignored: Throwable) {
        }
    }
}
