package com.bilibili.lib.biliid.internal.buvid.refactor

import android.media.MediaDrm
import android.os.Build
import android.os.SystemClock
import com.bilibili.commons.security.DigestUtils
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class DrmIdCore(
    private val executor: ExecutorService,
    private val shutWhenFinish: Boolean,
    private val logger: ((String) -> Unit)?
) {

    /**
     * The query starts on the executor as soon as the core is built. Callers only wait for its
     * result.
     */
    private val future = FutureTask(Callable { queryDrmInfo() })
    @Volatile
    private var cachedInfo: DrmInfo? = null

    init {
        executor.execute(future)
    }

    /**
     * Waits at most timeOut ms. A timeout gives errorCode 5 and any other failure gives 6.
     * Duration measures the wait, not the query.
     */
    private fun awaitDrmInfo(timeOut: Long): DrmInfo {
        val startTime = SystemClock.uptimeMillis()

        try {
            return future[timeOut, TimeUnit.MILLISECONDS].also {
                it.duration = SystemClock.uptimeMillis() - startTime
            }
        } catch (e: TimeoutException) {
            return DrmInfo().also {
                it.duration = SystemClock.uptimeMillis() - startTime
                it.errorCode = 5
            }
        } catch (e: Exception) {
            return DrmInfo().also {
                it.duration = SystemClock.uptimeMillis() - startTime
                it.errorCode = 6
            }
        } finally {
            // This runs after the first wait even on timeout, so a query still running is
            // interrupted and later waits cannot succeed.
            if (shutWhenFinish) {
                executor.shutdownNow()
            }
        }
    }

    /**
     * Error codes are 0 ok, 1 API below 18, 2 scheme unsupported, 3 MediaDrm creation failed, 4 id
     * read failed, 7 empty hash.
     */
    private fun queryDrmInfo(): DrmInfo {
        val sdkVersion = Build.VERSION.SDK_INT
        val info = DrmInfo().apply {
            errorCode = 0
        }
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            info.errorCode = 1
            return info
        }

        val wV = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
        // Check if Widevine is supported on this device:
        if (!MediaDrm.isCryptoSchemeSupported(wV)) {
            info.errorCode = 2
            return info
        }

        // Now we need a DRM object:
        val widevineDrm = try {
            MediaDrm(wV)
        } catch (e: Exception) {
            info.errorCode = 3
            return info
        }
        val drmID = try {
            widevineDrm.getPropertyByteArray("deviceUniqueId")
        } catch (e: Exception) {
            // A failed id read still goes on to read the security level.
            info.errorCode = 4

            null
        }

        if (drmID != null) {
            info.drmId = DigestUtils.md5(drmID)
            if (info.drmId.isNullOrEmpty()) {
                info.errorCode = 7
            }

        }
        val drmSecurityLevel = try {
            widevineDrm.getPropertyString("securityLevel")
        } catch (e: Exception) {
            ""
        }

        // release() is used below API 28 and close() from 28 on.
        if (sdkVersion < Build.VERSION_CODES.P) {
            @Suppress("DEPRECATION")
            widevineDrm.release()
        } else {
            widevineDrm.close()
        }
        info.drmSecurityLevel = drmSecurityLevel


        return info
    }

    fun getDrmId(timeOut: Long): String? {
        return getDrmInfo(timeOut)?.drmId
    }

    /**
     * Only the first call waits. Its result, including a timeout error, is cached and returned
     * from then on, so a timeout is never retried.
     */
    fun getDrmInfo(timeOut: Long): DrmInfo? {
        if (cachedInfo == null) {
            awaitDrmInfo(timeOut).also {
                logger?.invoke(
                    "drmId: ${it.drmId}, drmSecurityLevel ${it.drmSecurityLevel}, errorCode: ${it.errorCode}, timeCost:${it.duration}"
                )
            }.let {
                synchronized(this) {
                    cachedInfo = it
                }
            }
        }
        return cachedInfo
    }

}
