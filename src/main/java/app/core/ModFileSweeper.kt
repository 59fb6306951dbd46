/*
 * Deletes every file directly inside one directory whose name starts with a given prefix and ends
 * with a given suffix. The match list is built lazily on first use and reused afterwards.
 */
package app.core

import java.io.File
import java.io.FilenameFilter

/**
 * 删除指定路径下文件名包含特定前缀、后缀的所有文件
 */
internal class ModFileSweeper private constructor(dirPath: String, filenamePrefix: String, filenameSuffix: String) {


    companion object ModFileSweeperFactory {

        @JvmStatic
        fun create(dir: String, fileName: String, suffix: String): ModFileSweeper {
            return ModFileSweeper(dir, fileName, suffix)
        }
    }


    /**
     * The listing is taken once, so files created after the first deleteAll are not seen by later
     * calls on this instance.
     */
    private val filesLazy = lazy { listMatchingFiles() }
    private val dirPath: String = dirPath
    private val filenamePrefix: String = filenamePrefix
    private val filenameSuffix: String = filenameSuffix

    private fun listMatchingFiles(): Array<File> {
        val dir: File = File(dirPath)
        // A missing path or a plain file yields no matches, so deleteAll returns true.
        if (!dir.exists() || !dir.isDirectory) return emptyArray()
        return dir.listFiles(object : FilenameFilter {
            override fun accept(dir: File, name: String): Boolean {
                return name.startsWith(filenamePrefix) && name.endsWith(filenameSuffix)
            }
        }) ?: emptyArray()
    }

    /**
     * @return 删除成功返回 true
     */
    fun deleteAll(): Boolean {
        val files: Array<File> = getFiles()
        // Stops at the first file that cannot be deleted and returns false, leaving the rest;
        // files already gone are skipped.
        for (file in files) {
            if (!file.exists()) {
                continue
            }
            if (!file.delete()) {
                return false
            }
        }
        return true
    }

    private fun getFiles(): Array<File> {
        return filesLazy.value
    }

}
