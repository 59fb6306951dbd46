/*
 * Finds the current process name and caches the first non-null result in a file-level variable.
 * The lookup tries Application.getProcessName on API 28+, then ActivityThread.currentProcessName
 * through reflection, then /proc/<pid>/cmdline, then ActivityManager's running process list. It
 * moves on whenever a step gives null or empty. The ActivityThread object is found through a
 * static field, a static method or the Application's loaded APK, in that order.
 */
package app.core

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import java.io.BufferedReader
import java.io.FileReader

/**
 * Not synchronized, so concurrent first reads may each run the full lookup.
 */
private var cachedProcessName: String? = null

@SuppressLint("PrivateApi")
private fun getActivityThread(context: Context): Any? {
    return getActivityThreadFromField() ?: getActivityThreadFromMethod() ?: getActivityThreadFromApplication(context)
}

@SuppressLint("PrivateApi")
private fun getActivityThreadFromField(): Any? {
    // Any reflection failure gives null so that the next strategy is tried.
    return try {
        Class.forName("android.app.ActivityThread").getDeclaredField("sCurrentActivityThread")
            .apply { isAccessible = true }.get(null)
    } catch (ignored: Exception) {
        null
    }
}

@SuppressLint("PrivateApi")
private fun getActivityThreadFromMethod(): Any? {
    return try {
        Class.forName("android.app.ActivityThread").getMethod("currentActivityThread")
            .invoke(null)
    } catch (ignored: Exception) {
        null
    }
}

@SuppressLint("PrivateApi")
private fun getActivityThreadFromApplication(context: Context) = try {
    val loadedApkField = Application::class.java.getDeclaredField("mLoadedApk")
        .apply { isAccessible = true }
        .get(context)
    // !! throws when mLoadedApk is null, and get throws when context is not an Application; the
    // catch below turns both into null.
    loadedApkField!!.javaClass.getDeclaredField("mActivityThread")
        .apply { isAccessible = true }
        .get(loadedApkField)
} catch (ignored: Exception) {
    null
}

val Context.processName: String?
    get() = cachedProcessName ?: findProcessName(this)?.also {
        cachedProcessName = it
    }

private fun Context.resolveProcessName(): String? {
    var processName: String? = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName()
        else -> null
    }
    if (processName.isNullOrEmpty()) {
        processName = getProcessNameByReflection(this)
    }
    if (processName.isNullOrEmpty()) {
        processName = getMyProcessName()
    }
    return if (processName.isNullOrEmpty()) getProcessNameFromActivityManager(this) else processName
}

@SuppressLint("PrivateApi")
fun getProcessNameByReflection(context: Context): String {
    val activityThread = getActivityThread(context)
    if (activityThread != null) {
        try {
            val getProcessName =
                activityThread.javaClass.getMethod("currentProcessName")
            getProcessName.isAccessible = true
            return getProcessName.invoke(activityThread) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return ""
}

fun findProcessName(context: Context): String? {
    return context.resolveProcessName()
}

fun getMyProcessName(): String? {
    return readProcessNameFromProc(Process.myPid())
}

fun readProcessNameFromProc(pid: Int): String? {
    var cmdlineReader: BufferedReader? = null
    return try {
        // readLine keeps any NUL separators from cmdline; the trim below counts every char <= ' ',
        // NUL included, as blank.
        cmdlineReader = BufferedReader(FileReader("/proc/$pid/cmdline"))
        var cmdline = cmdlineReader.readLine()
        if (!cmdline.isNullOrEmpty()) {
            // Trim characters up to ' ' from both ends
            var leftIndex = 0
            var isLeft = false
            var rightIndex = cmdline.length - 1
            while (leftIndex <= rightIndex) {
                val char = if (!isLeft) {
                    cmdline[leftIndex]
                } else {
                    cmdline[rightIndex]
                }
                val isBlankTrim = char <= ' '
                if (!isLeft) {
                    if (!isBlankTrim) {
                        isLeft = true
                    } else {
                        leftIndex++
                    }
                } else {
                    if (!isBlankTrim) {
                        break
                    } else {
                        rightIndex--
                    }
                }
            }
            // For all-blank input, leftIndex ends at rightIndex + 1, so the substring is empty and
            // the function returns null.
            cmdline = cmdline.subSequence(leftIndex, rightIndex + 1).toString()
            if (!cmdline.isNullOrEmpty()) {
                return cmdline
            }
        }
        null
    } catch (e: Exception) {
        null
    } finally {
        try {
            cmdlineReader?.close()
        } catch (e: Exception) {
        }
    }
}

fun getProcessNameFromActivityManager(ctx: Context): String? {
    try {
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val infos = am?.runningAppProcesses
        infos?.forEach {
            // Only the entry whose pid matches this process counts; any exception, such as a
            // SecurityException, falls through to null.
            if (it.pid == Process.myPid() && !it.processName.isNullOrEmpty()) {
                return it.processName
            }
        }
    } catch (ignored: Exception) {
    }
    return null
}
