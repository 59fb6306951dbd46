/*
 * Deletes the whole tree under the parent of cacheDir and, when external storage is mounted, the
 * external cache directory. Any file whose absolute path exactly equals an entry of the exception
 * list is kept.
 */
package com.galrator.tv.yst.ui.env

import android.content.Context
import android.os.Environment
import java.io.File
import tv.danmaku.android.log.BLog

object CacheCleaner {
    fun clearCache(context: Context, exceptList: List<String>?) {
        deleteRecursively(context.cacheDir.parentFile, exceptList)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteRecursively(context.externalCacheDir, exceptList)
        }
    }

    private fun deleteRecursively(f: File?, exceptList: List<String>?) {
        if (f == null)
            return
        // Children are handled first, so a directory is empty before its own delete is tried. A
        // directory that still holds an excepted file is simply not removed.
        if (f.isDirectory) {
            for (child in f.list()) {
                deleteRecursively(File(f, child), exceptList)
            }
        }
        exceptList?.forEach {
            if (f.absolutePath == it) {
                BLog.e("deleteDir except $it")
                return
            }
        }
        BLog.e("deleteDir", f.absolutePath)
        f.delete()
    }
}
