package app.core

import android.os.SystemClock
import com.bilibili.lib.tribe.core.api.BundleInfo
import java.io.File
import java.io.IOException

/**
 * Installs a downloaded bundle APK through the tribe host (BundleManager2) and traces the install on the
 * download session: 300 with the time taken on success, 301 on failure.
 */
object BundleInstaller {
    fun install(
        logger: Logger2,
        session: TraceLogger,
        apkFile: File,
        bundleName: String,
        bundleVer: Long,
        callback: BundleManager2.Callback2
    ) {
        val start = SystemClock.uptimeMillis()
        session.logEvent("install $bundleName $bundleVer")
        BundleManager2.installBundle(apkFile, object : BundleManager2.Callback2 {
            override fun onSuccess(bundle: BundleInfo) {
                logger.log("TribeFawkes", "install success: $bundleName $bundleVer")
                session.logStatusTime(300, SystemClock.uptimeMillis() - start)
                session.finish("install success")
                callback.onSuccess(bundle)
            }

            override fun onError(e: IOException) {
                logger.log("TribeFawkes", "install failed: $bundleName $bundleVer", e)
                session.logStatusTime(301, SystemClock.uptimeMillis() - start)
                session.finish("install failed", e)
                callback.onError(e)
            }
        })
    }
}
