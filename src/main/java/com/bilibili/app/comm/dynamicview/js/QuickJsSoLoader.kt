/*
 * Loads the QuickJS native library once per process, either from an absolute file path or by
 * library name, depending on DisplayConfig. tryLoad is synchronized and caches the outcome in two
 * flags, so once loading has thrown, every later call returns false without trying again. On a
 * thrown error, reportLoadFailure builds a diagnostic string and sends it to the dynamic error
 * reporter. That string holds the file size and MD5, or a missing-file or packaged-library marker,
 * followed by the process name and the error message.
 */
package com.bilibili.app.comm.dynamicview.js

import android.util.Log
import app.core.reportDynamicErrorWithExtras
import com.bilibili.app.comm.dynamicview.DisplayConfig
import okio.HashingSink
import okio.Okio
import java.io.File
import tv.danmaku.android.log.BLog

/**
 * 统一管理 libquickjs-android.so 的加载逻辑
 *
 * 调用 [tryLoad] 会根据 [DisplayConfig.isCustomSoEnabled] 选择 loadLibrary 或 load 绝对路径。
 */
internal object QuickJsSoLoader {
    private var loaded = false

    private var loadFailed = false

    /**
     * Streams the whole file through an MD5 hashing sink into a blackhole, so only the digest is
     * kept, and returns it as hex.
     */
    private fun computeFileMd5(file: File): String {
        val source = Okio.source(file)
        return Okio.buffer(source).use { sourceBuffer ->
            val blackhole = Okio.blackhole()
            HashingSink.md5(blackhole).use { md5Sink ->
                sourceBuffer.readAll(md5Sink)
                md5Sink.hash().hex()
            }
        }
    }
    private fun reportLoadFailure(e: Throwable) {
        val sb = StringBuilder()
        val displayConfig = DisplayConfig.instance
        if (displayConfig.isCustomSoEnabled()) {
            val file = displayConfig.soFile() ?: return
            if (file.exists()) {
                // If reading the length throws, 0 is written in its place.
                sb.append("fileSize:").append(try { file.length() } catch (ex: Exception) { 0L }).append(",")
                sb.append("md5:").append(computeFileMd5(file)).append(",")
            } else {
                sb.append("soFileExists:false,")
            }
        } else {
            sb.append("usingSoInApk")
        }
        sb.append("processName:").append(DisplayConfig.instance.processName()).append(",")
        sb.append("error:").append(e.message)
        BLog.d("QuickJsSoLoader", "QuickJs so load failed:$sb")
        reportDynamicErrorWithExtras(mapOf("errorDomain" to "QuickJsLoadErrorException", "errorDescription" to "$sb"))
    }

    @Synchronized
    fun tryLoad(): Boolean {
        if (loaded) return true
        // A failure is sticky: after a thrown load error, this object never tries again.
        if (loadFailed) return false
        try {
            val displayConfig = DisplayConfig.instance
            if (displayConfig.isCustomSoEnabled()) {
                // A null path returns false without setting loadFailed, so a later call will try
                // again.
                val file = displayConfig.soFile() ?: return false
                java.lang.System.load(file.absolutePath,)
            } else {
                java.lang.System.loadLibrary("quickjs-android")
            }
            BLog.d("QuickJsSoLoader", "quickJs so load success")
            Log.i("DynamicView", "quickJs so load success")
            loaded = true
        } catch (e: Throwable) {
            reportLoadFailure(e)
            loadFailed = true
        }

        return loaded
    }
}
