/*
 * Lays out bundle storage under one root: a key-value records file, the bundles, stash and tmp
 * directories, and a lock file. The operation version, built-in install time and last host
 * features persist in the records store. Sequence lives only in memory and is updated whenever the
 * operation version is set. init prepares the three directories, clearTransient empties tmp and
 * stash, and withFileLock serialises work between processes that share the root.
 */
package app.core

import android.content.Context
import android.os.Build
import com.bilibili.lib.blkv.toKvs
import com.bilibili.lib.tribe.core.internal.deleteChildren
import com.bilibili.lib.tribe.core.internal.ensureDir
import java.io.File
import java.io.FileOutputStream

internal const val KEY_BUILT_IN_INSTALLED = "built_in_installed"

internal const val KEY_LAST_HOST_FEATURES = "last_host_features"

internal const val KEY_FILE_LABEL = "operation_v"

internal class BundleStore(var context: Context, root: File) : BundleStorage {

    private val records =
        File(root, "records.kv").toKvs(true)

    /**
     * Starts at a random value below one million and only grows inside the synchronized
     * newTempFile, so names within one instance never repeat.
     */
    private var tempCounter = (Math.random() * 1000000).toLong()

    private val bundleDir = File(root, "bundles")

    override fun clearTransient() {
        tmpDir.deleteChildren()
        stashDir.deleteChildren()
    }

    /**
     * Reads 0 until a value is first stored.
     */
    override var operationVersion: Long
        get() = records.getLong(KEY_FILE_LABEL, 0)
        set(value) {
            records.putLong(KEY_FILE_LABEL, value)
            sequence = value
        }

    override fun getBundleFile(name: String): File {
        val targetFile = File(bundleDir, name)
        targetFile.ensureDir()
        return targetFile
    }

    override val lastHostFeatures: Array<String>
        get() = records.getStrings(KEY_LAST_HOST_FEATURES)

    @Synchronized
    override fun newTempFile(): File {
        val processName = findProcessName(context)
        // With the process name app:push and the counter at 17, the name is app_push_tmp17; a null
        // process name becomes the text null.
        val file = File(tmpDir, "${processName?.replace(':', '_')}_tmp${tempCounter++}")
        file.ensureDir()
        return file
    }

    override val builtInInstalled: Long
        get() = records.getLong(KEY_BUILT_IN_INSTALLED, 0)

    override fun saveBuiltInInstalled(old: Long, time: Long, hostFeatures: Array<String>) {
        // The old time is put back only when the time write succeeds but the features write fails,
        // and only if old is positive; when old is 0, the new time stays.
        if (records.putLong(KEY_BUILT_IN_INSTALLED, time)
            && !records.putStrings(KEY_LAST_HOST_FEATURES, hostFeatures)
        ) {
            if (old > 0) {
                records.putLong(KEY_BUILT_IN_INSTALLED, old)
            }
        }
    }

    override var sequence: Long = 0

    override fun getBundleDir(): File {
        return bundleDir
    }

    override fun <T> withFileLock(block: () -> T): T {
        // Takes an exclusive, blocking lock on the lock file's channel and runs block. The lock is
        // released before the stream closes, and block's result or exception passes through.
        return FileOutputStream(lockFile).use { fos ->
            fos.channel.lock().run {
                // Below KitKat the lock is released in finally rather than through use, because
                // FileLock is not closeable there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    try {
                        block()
                    } finally {
                        release()
                    }
                } else {
                    use { block() }
                }
            }
        }
    }

    private val stashDir = File(root, "stash")

    private val tmpDir = File(root, "tmp")

    private val lockFile = File(root, ".lock")

    /**
     * Needed before the stash and tmp directories are used, since clearTransient and newTempFile
     * expect them.
     */
    override fun init() {
        bundleDir.ensureDir()
        stashDir.ensureDir()
        tmpDir.ensureDir()
    }

    override fun getStashDir(): File {
        return stashDir
    }

}
