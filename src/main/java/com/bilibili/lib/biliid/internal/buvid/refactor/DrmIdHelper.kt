package com.bilibili.lib.biliid.internal.buvid.refactor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object DrmIdHelper {

    private lateinit var core: DrmIdCore

    /**
     * Arguments take effect only when the core is first created. Later calls return the existing
     * core.
     */
    private fun getOrCreateCore(
        executor: ExecutorService?,
        shutWhenFinish: Boolean,
        logger: ((String) -> Unit)?,
    ): DrmIdCore {
        if (!::core.isInitialized) {
            synchronized(this) {
                if (!::core.isInitialized) {
                    core = DrmIdCore(
                        executor ?: Executors.newCachedThreadPool(),
                        shutWhenFinish,
                        logger
                    )
                }
            }

        }
        return core
    }

    /**
     * Waits 2 * 1000 = 2000 ms by default.
     */
    @JvmOverloads
    fun getDrmId(timeOut: Long = 2 * 1000): String? {
        return getOrCreateCore(executor = null, shutWhenFinish = true, logger = null)
            .getDrmId(timeOut)
    }

    @JvmOverloads
    fun getDrmInfo(timeOut: Long = 2 * 1000): DrmInfo? {
        return getOrCreateCore(executor = null, shutWhenFinish = true, logger = null)
            .getDrmInfo(timeOut)
    }

    /**
     * Calling getDrmId before init creates the core with no logger and a new cached thread pool.
     */
    fun init(executor: ExecutorService? = null, shutWhenFinish: Boolean = true) {
        getOrCreateCore(executor, shutWhenFinish, logger = { })
    }
}
