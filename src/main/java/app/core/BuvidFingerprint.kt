/*
 * Resolves a device identifier in the background and serves it to callers under a read-write lock.
 * When the config flag is on, start posts InitTask, which takes the stored local value or, in the
 * main process only, computes one from collected device data. It then publishes the local and
 * server values together under the write lock. In the main process it also queues SyncServerTask,
 * which sends the local value and data to BuvidSyncer and stores the reply as the server value.
 */
package app.core

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.bilibili.base.BiliContext
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.biliid.api.BuvidHelper
import com.bilibili.lib.biliid.api.EnvironmentManager
import com.bilibili.lib.biliid.internal.fingerprint.data.FingerprintDataCollector
import com.bilibili.lib.biliid.utils.BiliIdManager
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock
import tv.danmaku.android.log.BLog

object BuvidFingerprint {

    private const val TAG = "biliid.fingerprint"

    private val rwLock = ReentrantReadWriteLock()
    private val readLock = rwLock.readLock()
    private val writeLock = rwLock.writeLock()

    /**
     * Read once when the object loads; the `!!` throws if BiliIdManager has no instance.
     */
    private val enabled = BiliIdManager.getInstance()!!.config.enabled
    private val isMainProcess = BiliContext.isMainProcess()

    /**
     * Readers check isInitialized, so calls made before init finishes return "" instead of
     * throwing.
     */
    lateinit var buvidLocal: String
    var buvidServer: String? = null
    /**
     * Set only when this process collects device data; SyncServerTask fills it if it is still
     * unset.
     */
    lateinit var data: ConfigMaps

    @JvmStatic
    fun start() {
        if (enabled) {
            BLog.i(TAG, "Biliid fingerprint enabled.")
            HandlerThreads.runOn(3, InitTask)
        } else {
            BLog.i(TAG, "Biliid fingerprint disabled.")
        }
    }

    // Prefers the server-issued buvid and falls back to the locally computed one.
    @JvmStatic
    fun getBuvid(): String {
        if (enabled) {
            readLock.withLock {
                // A blank server value, such as "   ", falls through to the local one.
                if (!buvidServer.isNullOrBlank())
                    return buvidServer!!
                if (::buvidLocal.isInitialized)
                    return buvidLocal
            }
        }
        return ""
    }

    @WorkerThread
    private fun initFingerprint() {
        BLog.dfmt(TAG, "Start init fingerprint.")
        val envManager = EnvironmentManager.getInstance()
        // A stored non-blank value skips all computation, so data stays unset on that path.
        var local: String? = envManager.buvidLocal
        if (local.isNullOrBlank()) {
            if (isMainProcess) {
                BLog.dfmt(TAG, "No buvidLocal in env, calculate right now.")
                data = FingerprintDataCollector.collect()
                local = BuvidHelper.getInstance().buvid
                local = BuvidGenerator.buildBuvid(local, this.data)
                // Persisting the result lets later starts reuse it.
                envManager.buvidLocal = local
            } else {
                BLog.d(TAG, "Do not calculate buvidLocal on other process.")
                // Other processes publish "", so their getBuvid only returns something once a
                // server value was already stored in the environment.
                local = ""
            }
        }
        // Both fields change under one lock, so a reader sees both new values or neither.
        writeLock.withLock {
            buvidLocal = local!!
            buvidServer = envManager.buvidServer
        }
        BLog.vfmt(TAG, "Init fingerprint from env, buvidLocal=%s, buvidServer=%s.", buvidLocal, buvidServer)
        if (!isMainProcess) return

        // Queued only after buvidLocal is published, because the task reads it.
        HandlerThreads.runOn(2, SyncServerTask(envManager))
    }

    @VisibleForTesting
    fun getBuvidLocalLocked(): String {
        if (enabled) {
            readLock.withLock {
                if (::buvidLocal.isInitialized)
                    return buvidLocal
            }
        }
        return ""
    }

    @VisibleForTesting
    fun getBuvidServerLocked(): String? {
        if (enabled) {
            readLock.withLock {
                return buvidServer
            }
        } else {
            return null
        }
    }

    private object InitTask : Runnable {
        override fun run() {
            initFingerprint()
        }
    }

    private class SyncServerTask(private val envManager: EnvironmentManager) : Runnable {
        override fun run() {
            BLog.d(TAG, "Sync buvidServer on main process.")
            if (!BuvidFingerprint::data.isInitialized) {
                data = FingerprintDataCollector.collect()
            }
            BuvidSyncer.syncBuvid(BuvidFingerprint.buvidLocal, BuvidFingerprint.data, {
                // A null or blank reply also replaces the field, so getBuvid then falls back to
                // buvidLocal, while the environment keeps its old value.
                writeLock.withLock {
                    BuvidFingerprint.buvidServer = it
                }
                BLog.vfmt(TAG, "Update fingerprint from server, buvidServer=%s.", buvidServer)
                if (!it.isNullOrBlank()) {
                    envManager.buvidServer = it
                }
            })
        }
    }
}
