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

}
