/*
 * Gathers helpers for the plugin runtime: a VM version check and the device ABI list, file and
 * lock cleanup, WebView APK lookup through the PackageManager, brand and SDK-level checks, and a
 * CPU-sized thread pool. The functions are independent of one another, and the only shared state
 * is the two top-level values, each computed once per process.
 */
package com.bilibili.lib.tribe.core.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import app.core.FileDeleteException
import java.io.File
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.channels.FileLock
import java.util.StringTokenizer
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Read once per process; for example java.vm.version 2.1.0 gives true and 1.6.0 gives false.
 */
internal val isVmVersionSupported: Boolean = isVmVersionAtLeast21(System.getProperty("java.vm.version"))

/**
 * Calls SupportedAbisProvider on first read and caches the list; the default lazy mode
 * synchronizes that first computation.
 */
internal val supportedAbis: List<String> by lazy(SupportedAbisProvider)

internal fun FileLock.closeQuietly() {
    try {
        release()
    } catch (e: IOException) {
        // ignored
    }
}

/**
 * Depth-first: a directory's contents are removed before the directory itself, since File.delete
 * fails on a non-empty directory; failures are ignored and the receiver directory itself is kept.
 */
internal fun File.deleteChildren() {
    listFiles()?.forEach { file ->
        if (file.isDirectory) {
            file.deleteChildren()
        }
        file.delete()
    }
}

/**
 * A plain file at this path is deleted first so the directory can take its place; mkdir creates no
 * missing parents.
 */
internal fun File.ensureDir() {
    if (!isDirectory) {
        if (exists()) {
            delete()
        }
        mkdir()
    }
}

private fun getPackageSourceDir(context: Context, packageName: String): String? {
    return try {
        context.packageManager.getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES).applicationInfo?.sourceDir
    } catch (t: Throwable) {
        Log.w("Tribe", "Find WebView path failed, packageName: $packageName.", t)
        null
    }
}

/**
 * Tries Huawei's WebView package first on Huawei or Honor brands, then the Google and AOSP WebView
 * packages, and finally Chrome; each failed lookup logs a warning and yields null.
 */
internal fun Context.findWebViewPath(): String? {
    val path: String? = when {
        isHuaweiDevice() -> getPackageSourceDir(this, "com.huawei.webview") ?: run {
            getPackageSourceDir(this, "com.google.android.webview") ?: getPackageSourceDir(this, "com.android.webview")
        }
        else -> getPackageSourceDir(this, "com.google.android.webview") ?: getPackageSourceDir(this, "com.android.webview")
    }
    return path ?: getPackageSourceDir(this, "com.android.chrome")
}

internal fun Throwable.stackTraceToString(): String {
    return StringWriter().also {
        val writer = PrintWriter(it)
        printStackTrace(writer)
        writer.flush()
    }.toString()
}

internal fun isHuaweiDevice(): Boolean {
    val brand = Build.BRAND
    return brand.contains(other = "HUAWEI", ignoreCase = true) || brand.contains(other = "HONOR", ignoreCase = true)
}

internal fun isHuaweiAndroid10() = Build.VERSION.SDK_INT == 29 && isHuaweiDevice()

internal fun isBelowKitKat() = Build.VERSION.SDK_INT < 19

internal fun isBelowLollipop() = Build.VERSION.SDK_INT < 21

internal fun isBelowNougat() = Build.VERSION.SDK_INT < 24

internal fun isBelowPie() = Build.VERSION.SDK_INT < 28

internal fun isBelowAndroid11() = Build.VERSION.SDK_INT < 30

// Checks whether a "major.minor..." version string is at least 2.1.
internal fun isVmVersionAtLeast21(version: String?): Boolean {
    // Example: "2.1.0" gives major 2 and minor 1, so true; "1.6" gives false, and "3" alone has no
    // minor and gives false.
    if (version != null) {
        val tokenizer = StringTokenizer(version, ".")
        val major = if (tokenizer.hasMoreTokens()) tokenizer.nextToken() else null
        val minor = if (tokenizer.hasMoreTokens()) tokenizer.nextToken() else null
        if (major != null && minor != null) {
            try {
                val majorValue = major.toInt()
                val minorValue = minor.toInt()
                return majorValue > 2 || majorValue == 2 && minorValue >= 1
            } catch (e: NumberFormatException) {
                return false
            }
        }
    }
    return false
}

/**
 * Throws FileDeleteException when deleteRecursively reports false, which can happen after part of
 * the tree is already gone.
 */
internal inline fun File.deleteAllOrThrow() {
    if (!deleteRecursively()) {
        throw FileDeleteException(this)
    }
}

internal fun createCpuThreadPool(): ExecutorService {
    val cpuCount = Runtime.getRuntime().availableProcessors()
    // Core threads time out too, so no thread stays alive after 15 idle seconds.
    return ThreadPoolExecutor(cpuCount * 2, cpuCount * 2, 15L, TimeUnit.SECONDS, LinkedBlockingQueue(), TribeThreadFactory)
        .apply { allowCoreThreadTimeOut(true) }
}
