/*
 * Holds stateless top-level helpers for ROM detection through system properties, permission
 * checks, byte-to-hex formatting, variadic Int min and max, flat JSON building and reading the
 * first line of a file. `validate` screens a buvid by length and character set before handing the
 * final decision to `DeviceIdChecker`.
 */
package com.bilibili.lib.biliid.utils

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.bilibili.droid.ProcessUtils
import com.bilibili.droid.SystemProperties
import com.bilibili.lib.biliid.utils.device.DeviceIdChecker
import tv.danmaku.android.log.BLog
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

const val TAG = "biliid.mischelper"

@Deprecated("")
fun isMeService(): Boolean = !ProcessUtils.isMainProcess()

@Deprecated("")
fun myProcName(): String = ProcessUtils.myProcName()

@Deprecated("{@link SystemProperties#get(String)}")
fun getprop(key: String): String = SystemProperties.getProperty(key)

fun hasPermission(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

fun isCyanogenMod() =
    SystemProperties.getProperty("ro.cm.version").isNotEmpty()

fun isMIUI() =
    SystemProperties.getProperty("ro.miui.ui.version.code").isNotEmpty()

fun isMIUIV6Later(): Boolean {
    val miuiName = SystemProperties.getProperty("ro.miui.ui.version.name")
    if (!TextUtils.isEmpty(miuiName)) {
        try {
            // Strips every v or V, so "V12" becomes "12", parses to 12, and 12 ≥ 6 returns true.
            // "V12.5" leaves "12.5", which throws and ends in false.
            val version = miuiName.replace("[vV]".toRegex(), "")
            if (Integer.parseInt(version) >= 6) {
                return true
            }
        } catch (ignored: NumberFormatException) {
        }

    }
    return false
}

@Throws(IOException::class)
fun ByteArray.asMac() = this.joinToString(":") { "%02x".format(it) }

@Suppress("NOTHING_TO_INLINE")
inline fun List<Byte>.asHex() = this.joinToString("") { "%02x".format(it) }

@Suppress("NOTHING_TO_INLINE")
@Throws(IOException::class)
inline fun ByteArray.asHex() = this.joinToString("") { "%02x".format(it) }

// Largest Int among the arguments; non-Int arguments are ignored.
@Suppress("NOTHING_TO_INLINE")
inline fun max(vararg args: Any): Int {
    // With no Int arguments the result stays Int.MIN_VALUE. For example, max(3, "7", 5) returns 5.
    var max = Int.MIN_VALUE
    for (arg in args) {
        if (arg is Int && arg > max) {
            max = arg
        }
    }
    return max
}

// Smallest Int among the arguments; non-Int arguments are ignored.
@Suppress("NOTHING_TO_INLINE")
inline fun min(vararg args: Any): Int {
    // With no Int arguments the result stays Int.MAX_VALUE.
    var min = Int.MAX_VALUE
    for (arg in args) {
        if (arg is Int && arg < min) {
            min = arg
        }
    }
    return min
}

fun Map<String, String>.toJsonString() =
    entries.joinToString(prefix = "{", postfix = "}") { "\"${it.key}\":\"${it.value}\"" }

fun fileGetLine(f: File): String {
    // An unreadable file, an empty file (readLine returns null) and an IOException all yield "".
    // The trim drops every character ≤ space.
    if (!f.canRead()) return ""

    var reader: BufferedReader? = null
    try {
        reader = BufferedReader(FileReader(f))
        return reader.readLine()?.trim { it <= ' ' } ?: ""
    } catch (e: IOException) {
        BLog.e(TAG, e)
    } finally {
        try {
            reader?.close()
        } catch (ignore: IOException) {
        }
    }
    return ""
}

fun validate(buvid: String?): String? {
    if (buvid == null) {
        return null
    }
    val len = buvid.length
    // A buvid must be 1 to 64 characters long.
    if (len == 0 || len > 64) {
        return null
    }
    for (i in 0 until len) {
        val c = buvid[i]
        // The empty branch accepts the character. Only ASCII letters, digits, '-' and '_' pass.
        if (c in 'A'..'Z' || c in 'a'..'z' || c in '0'..'9' || c == '-' || c == '_') {
        } else {
            return null
        }
    }
    // The input is returned unchanged only if `DeviceIdChecker` also accepts it.
    if (!DeviceIdChecker.isValid(buvid)) {
        return null
    }
    return buvid
}
