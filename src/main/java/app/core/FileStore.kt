package app.core

import java.io.File

interface FileStore
{
    fun setRootDir(root:File)
    fun getCacheDir(): File
    fun listFiles(ttl:Long?): Array<File>
    fun findCachedFile(version: Long?,names:List<File>?): File?
    fun evictExpired()
    fun clear()

    companion object {
        /** The whole text of the file at [path], or null when it can't be read. */
        @JvmStatic
        fun readFile(path: String): String? = try {
            File(path).readText()
        } catch (e: java.io.IOException) {
            null
        }
    }
}
