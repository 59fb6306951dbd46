/*
 * Manages the on-disk directories for chronos packages under the app's files and cache folders. On
 * first access the object starts initJob on the IO dispatcher, which renames the old package and
 * cache directories aside and then launches a separate job to delete the renamed copies. Methods
 * that hand out paths or sizes block on initJob first, so they see the directories after renaming.
 * The deletion job is launched in GlobalScope rather than as a child, so joining initJob does not
 * wait for it.
 */
package app.core

import android.content.Context
import androidx.annotation.WorkerThread
import com.bilibili.base.BiliContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import tv.danmaku.android.log.BLog
import java.io.File

object ChronosFileManager {
    private val initJob = GlobalScope.launch(Dispatchers.IO) {
        renamePackageDir()
        renameCacheDirIfNeeded()
        GlobalScope.launch(Dispatchers.IO) {
            clearPrevPackageDir()
            clearPrevCacheDir()
        }
    }

    /**
     * Sign takes precedence over md5; with neither, nothing is checked and the result is false.
     */
    private fun clear(pkgDir: File, md5: String?, sign: String?): Boolean {
        return when {
            sign != null -> pkgDir.checkSign(sign, true)
            md5 != null -> pkgDir.checkMd5(md5, true)
            else -> false
        }
    }

    @WorkerThread
    private fun clearPrevCacheDir() {
        val ctx = BiliContext.application()?.applicationContext ?: return
        // Removes the directory that renameCacheDirIfNeeded moved the oversized cache into.
        val prevCacheDir = File(ctx.cacheDir, "prev_chronos_package")
        if (prevCacheDir.exists() && prevCacheDir.isDirectory) {
            val rv = prevCacheDir.deleteRecursively()
            BLog.i("FileManager", "clearPrevCacheDir $rv")
        }
    }

    @WorkerThread
    private fun clearPrevPackageDir() {
        val ctx = BiliContext.application()?.applicationContext ?: return
        // Deletes the files/chronos directory, the same name renamePackageDir uses as its first
        // rename target.
        val prevPackageDir = File(ctx.filesDir, "chronos")
        if (prevPackageDir.exists() && prevPackageDir.isDirectory) {
            val rv = prevPackageDir.deleteRecursively()
            BLog.i("FileManager", "clearPrevPackageDirInBackground $rv")
        }
    }

    private fun getCachePackageDir(ctx: Context, name: String): File {
        // Blocks the calling thread until the renames in initJob finish, so callers never receive
        // a path inside a directory that is about to be moved.
        return runBlocking {
            initJob.join()
            File(ctx.cacheDir, "chronos_pkg" + File.separator + name)
        }
    }

    @WorkerThread
    private fun renameCacheDirIfNeeded() {
        val ctx = BiliContext.application()?.applicationContext ?: return
        val cachePkgDir = File(ctx.cacheDir, "chronos_pkg")
        val size = cachePkgDir.calcSizeRecursively()
        // The threshold is 20 × 1024 × 1024 = 20,971,520 bytes; smaller caches are kept as they
        // are.
        if (size < 20L * 1024L * 1024L) {
            BLog.i("FileManager", "renameCacheDirIfNeeded ignored because of size($size)")
            return
        }
        if (cachePkgDir.exists() && cachePkgDir.isDirectory) {
            try {
                var prevCacheDir = File(ctx.cacheDir, "prev_chronos_package")
                var count = 0
                // 重命名失败时改用更深一层的同名目录重试
                while (!cachePkgDir.renameTo(prevCacheDir) && count < 5) {
                    count++
                    prevCacheDir = File(prevCacheDir, "prev_chronos_package")
                }
                BLog.i("FileManager", "renameCacheDirIfNeeded $count ${prevCacheDir.absoluteFile}")
            } catch (e: Exception) {
                BLog.e("FileManager", "renameCacheDirIfNeeded failed because ${e.message}")
            }
        }
    }

    @WorkerThread
    private fun renamePackageDir() {
        val ctx = BiliContext.application()?.applicationContext ?: return
        val packageDir = File(ctx.filesDir, "cron")
        if (packageDir.exists() && packageDir.isDirectory) {
            try {
                var newPackageDir = File(ctx.filesDir, "chronos")
                var count = 0
                // Same retry scheme as the cache rename, nesting another "chronos" level on each
                // failure, at most five times.
                while (!packageDir.renameTo(newPackageDir) && count < 5) {
                    count++
                    newPackageDir = File(newPackageDir, "chronos")
                }
                BLog.i("FileManager", "renamePackageDir $count ${newPackageDir.absoluteFile}")
            } catch (e: Exception) {
                BLog.e("FileManager", "renamePackageDir failed because ${e.message}")
            }
        }
    }

    @WorkerThread
    fun clearCacheDir() {
        val ctx = BiliContext.application()?.applicationContext ?: return
        val cachePkgDir = File(ctx.cacheDir, "chronos_pkg")
        if (cachePkgDir.exists() && cachePkgDir.isDirectory) {
            val rv = cachePkgDir.deleteRecursively()
            BLog.i("FileManager", "clearCacheDir $rv")
        }
    }

    fun obtainPackageDir(
        ctx: Context,
        name: String,
        md5: String? = null,
        sign: String? = null
    ): File {
        // The returned File is always the cache path for name; the outcome of the sign or md5
        // check is discarded.
        return getCachePackageDir(ctx, name).also { clear(it, md5, sign) }
    }

    fun getDefaultPackageDir(ctx: Context) = obtainPackageDir(ctx, "chronos-pkg")

    fun getCacheSize(): Long {
        // Waits for the renames so the size reflects the directory left after an oversized cache
        // was moved; returns 0 when no application context is available.
        runBlocking { initJob.join() }
        val ctx = BiliContext.application()?.applicationContext ?: return 0
        return File(ctx.cacheDir, "chronos_pkg").calcSizeRecursively()
    }
}
