/*
 * Contract for opening named log output streams, closing them all, and listing or deleting log
 * files.
 */
package tv.danmaku.android.log

import java.io.File
import java.io.OutputStream

/**
 * Abstract log file control
 *
 */
interface LogFileManager {
    fun openOutputStream(name: String): OutputStream

    fun closeAll()

    fun listFiles(time: Long?): Array<File>

    fun deleteFiles(files: List<File>)
}
