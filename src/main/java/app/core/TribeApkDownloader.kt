/*
 * Downloads a remote bundle's APK into the "tribe" folder of the app cache as name plus ".apk",
 * running the request through execute(). It returns that file when the result reports success and
 * null otherwise. The bundle's md5 is passed as the label, and events go to a
 * DownloadListenerAdapter built from the manager, the logger and the bundle's name and version.
 */
package app.core

import com.bilibili.lib.foundation.FoundationAlias
import java.io.File

fun downloadApk(bundleManager: FawkesBundleManager?, eventListener: TraceLogger, bbr: RemoteBundleInfo): File? {
    val destDir = File(FoundationAlias.getFapp().cacheDir, "tribe").absolutePath
    val destFile = File(destDir, bbr.name + ".apk")
    val request = DownloadEnvironment.Companion.getInstance(FoundationAlias.getFapp())
            .newRequest(bbr.apkCdnUrl)
            .setPath(destFile.name)
            .setQuery(destDir)
            .setLabel(bbr.md5)
            .setHost("tribe")
            .setPayload(DownloadListenerAdapter(bundleManager, eventListener, bbr.name, bbr.bundleVer))
            .build()

    val downloadResult = request.execute()
    return if (downloadResult.isSuccess()) destFile else null
}
