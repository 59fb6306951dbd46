/*
 * Works out the distribution channel name and caches it in the object. It first tries an asset
 * whose file name ends in "channel". Next it reads the installed APK with a V1 reader and then a
 * V2 reader. Last, it falls back to AppBuildConfig.DEFAULT_CHANNEL. Errors along the way are
 * logged, not thrown, so callers get a string back.
 */
package com.galrator.tv.yst.support

import android.content.Context
import android.text.TextUtils
import app.core.ApkChannelV1
import app.core.ApkChannelV2
import app.core.UploadErrors
import tv.danmaku.android.log.BLog
import tv.danmaku.app.AppBuildConfig
import java.io.File

object ChannelHelper {
    /**
     * This is the cached result. Empty means it has not been resolved yet, and getChannel resolves
     * again for as long as it stays blank.
     */
    private var channel = ""

    @JvmStatic
    fun getChannel(context: Context): String = if (channel.isBlank() && channel.isNotXmlFile()) {
        // The resolved value is stored, so later calls skip the asset listing and the APK reads.
        channel = resolveChannel(context)
        channel
    } else {
        channel
    }

    private fun String.isNotXmlFile() = !endsWith(".xml")

    private fun resolveChannel(context: Context): String {
        val assetsChannel = readChannelFromAssets(context)
        // An asset named "abc.channel" yields "abc". A blank result, or one ending in ".xml", is
        // rejected, and the APK is read instead.
        if (assetsChannel.isNotBlank() && assetsChannel.isNotXmlFile()) {
            return assetsChannel
        }

        val apkChannel = readChannelFromApk(context.applicationInfo.sourceDir)

        return apkChannel
    }

    private fun readChannelFromAssets(context: Context): String {

        var assetsChannel: String? = ""
        try {
            logAssets(context)
            // first throws when no asset name ends in "channel". The catch below then leaves the
            // result as the initial empty string.
            assetsChannel = context.assets.list("")?.first { it.endsWith("channel") }
            if (!assetsChannel.isNullOrBlank()) {
                // Only the ".channel" suffix is stripped, so an asset named just "channel" keeps
                // the name "channel".
                assetsChannel = assetsChannel.replace(".channel", "")
                BLog.i("ChannelHelper", "get channel info from assets $assetsChannel")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return assetsChannel ?: ""

    }

    private fun readChannelFromApk(sourceDir: String): String {
        var apkChannel: String?
        try {
            // The V2 reader runs only when the V1 reader gives null or an empty string.
            apkChannel = UploadErrors.readerFor(ApkChannelV1::class.java).readChannel(File(sourceDir))
            if (TextUtils.isEmpty(apkChannel)) {
                apkChannel = UploadErrors.readerFor(ApkChannelV2::class.java).readChannel(File(sourceDir))
                BLog.e("ChannelHelper", "reading channel v2 = $apkChannel")
            }

            if (TextUtils.isEmpty(apkChannel)) {
                apkChannel = AppBuildConfig.DEFAULT_CHANNEL
            }
            return apkChannel ?: AppBuildConfig.DEFAULT_CHANNEL
        } catch (uploadEx: UploadErrors.UploadException) {
            BLog.w("ChannelHelper", "reading channel error", uploadEx)
            apkChannel = AppBuildConfig.DEFAULT_CHANNEL
            return apkChannel
        } catch (e: Exception) {
            BLog.w("ChannelHelper", "reading channel error", e)
        }

        return AppBuildConfig.DEFAULT_CHANNEL
    }

    private fun logAssets(context: Context) {
        var stringBuilder = StringBuilder()
        var assets = context.assets.list("")
        if (assets != null) {
            for (asset in assets) {
                stringBuilder.append(asset).append("/")
            }
        }
        BLog.i("ChannelHelper", "assets:$stringBuilder")
    }
}
