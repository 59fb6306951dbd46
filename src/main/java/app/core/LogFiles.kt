package app.core

import java.io.File

/**
 * Names of the daily log files ("yyyyMMdd.blog", the rotated one "yyyyMMdd-1.blog") and of the block
 * cache file, and the clean-up of the log folder.
 */
internal object LogFiles {
    private const val SUFFIX = ".blog"

    fun cacheFile(cacheDir: File): File = File(cacheDir.apply { mkdirs() }, "blocks.cache")

    fun logFile(logDir: File, date: String): File = File(logDir.apply { mkdirs() }, date + SUFFIX)

    fun secondaryLogFile(logDir: File, date: String): File = File(logDir.apply { mkdirs() }, "$date-1$SUFFIX")

    fun isLogFile(file: File): Boolean = file.isFile && file.name.endsWith(SUFFIX)

    /** Deletes everything in [dir] but the files and folders in [keep]. */
    fun cleanExcept(dir: File, keep: Collection<File>) {
        dir.listFiles()?.filter { it !in keep }?.forEach { it.deleteRecursively() }
    }
}
