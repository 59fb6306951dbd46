/*
 * Checks free storage before a download and moves a finished file into place. checkFreeSpace
 * throws when getFreeSpaceBytes reports too little space. moveFile tries a rename, then removes
 * the destination and renames again, and finally copies and deletes the source, throwing
 * DownloadException if all of these fail.
 */
package app.core

import android.os.Build
import android.os.StatFs
import java.io.File

@Throws(DownloadException::class)
internal fun checkFreeSpace(path: String?) {
    val freeSpace = getFreeSpaceBytes(path)
    // The threshold is 1024 * 1024 * 20 = 20,971,520 bytes, and because a null path reads as 0
    // bytes it also throws.
    if (freeSpace < 1024 * 1024 * 20) {
        throw DownloadException(606,
                "current free space is: $freeSpace")
    }
}

@Throws(DownloadException::class)
private fun getFreeSpaceBytes(path: String?): Long {
    if (path == null) {
        return 0
    }
    var freeSpace: Long
    try {
        freeSpace = File(path).freeSpace
    } catch (e: Exception) {
        try {
            val statFs = StatFs(path)
            // Older releases only give block size times available blocks, while newer ones report
            // available bytes directly.
            freeSpace = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                statFs.blockSize.toLong() * statFs.availableBlocks
            } else {
                statFs.availableBytes
            }
        } catch (se: Exception) {
            throw DownloadException(607, cause = se)
        }

    }
    return freeSpace
}

/**
 * 重命名失败时改为复制后删除源文件
 */
@Throws(DownloadException::class)
internal fun moveFile(sourceFile: File, destFile: File) {
    if (sourceFile.renameTo(destFile)) {
        return
    }

    try {
        if (destFile.exists()) {
            destFile.delete()
        }
    } catch (ignored: Throwable) {
    }

    if (sourceFile.renameTo(destFile)) {
        return
    }

    try {
        sourceFile.copyTo(destFile, true)
    } catch (e: Throwable) {
        runCatching { destFile.delete() }
        throw DownloadException(303, cause = e)
    }

    try {
        if (sourceFile.exists()) {
            sourceFile.delete()
        }
    } catch (ignored: Throwable) {
    }

    if (destFile.exists().not()) {
        // If the destination is still missing, a low-space exception from checkFreeSpace takes
        // precedence over the generic one.
        checkFreeSpace(destFile.absolutePath)
        throw DownloadException(303)
    }
}
