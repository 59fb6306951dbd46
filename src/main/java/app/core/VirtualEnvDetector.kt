/*
 * Reports whether the app seems to run inside a virtual or cloned app environment by combining
 * three checks. The first looks for a listed container package name in the files directory path,
 * the second for more than one installed package with this package name, and the third for
 * evidence in the process listing. collectVirtualInfo runs all three and returns string flags.
 * Each check logs and falls back instead of throwing, but collectVirtualInfo itself needs a
 * non-null application context.
 */
package app.core

import android.content.Context
import android.os.Process
import com.bilibili.base.BiliContext
import com.bilibili.lib.biliid.internal.fingerprint.data.Bridge
import tv.danmaku.android.log.BLog
import kotlin.math.max

object VirtualEnvDetector {
    private val virtualAppPackages: Array<String> = arrayOf(
            "com.bly.dkplat",
            "com.by.chaos",
            "com.lbe.parallel",
            "com.excelliance.dualaid",
            "com.lody.virtual",
            "com.qihoo.magic"
    )

    private val ignoredProcesses: Array<String> = arrayOf(
            "ps",
            "sh"
    )

    private fun isDuplicatedPackage(context: Context): Boolean {
        try {
            val pkg = context.packageName
            var count = 0
            context.packageManager?.getInstalledPackages(0)?.forEach {
                if (pkg == it.packageName) {
                    count++
                }
            }
            // A normal install matches once, so only two or more matches count; any exception
            // yields false.
            return count > 1
        } catch (e: Exception) {
            BLog.e("biliid.va", e)
            return false
        }
    }

    private fun hasVirtualPrefs(context: Context): Boolean {
        val file = context.filesDir
        val pth = file.path
        return virtualAppPackages.any { pth.contains(it) }
    }

    /**
     * Builds the process-list user tag from the uid: for 1010123, 1010123 / 100000 = 10 and
     * 1010123 % 100000 - 10000 = 123, giving u10_a123.
     */
    private fun uidTag() = Process.myUid().let {
        "u${it / 100000}_a${(it % 100000 - 10000)}"
    }

    private fun checkVaProcess(context: Context): Pair<Boolean, List<String>> {
        val procs = mutableListOf<String>()
        val uid = uidTag()
        var procNum = 0
        try {
            val result = Bridge.exec("ps")
            val procs_raw = String(result).split("\n").toTypedArray()

            for (proc_raw in procs_raw) {
                if (proc_raw.contains(uid)) {
                    // The process name is the text after the last space; with no space,
                    // lastIndexOf gives -1, which is clamped to 0 so the whole line is used.
                    val beg = max(0, proc_raw.lastIndexOf(" "))
                    val proc = proc_raw.substring(beg).trim()
                    // Entries named ps or sh are skipped and are neither listed nor counted.
                    if (proc in ignoredProcesses) {
                        continue
                    }
                    procs.add(proc)
                    try {
                        // Counts processes under this uid whose name has a matching app data
                        // directory, as reported by Bridge.checkFileExist; if that check fails,
                        // only that one process is skipped.
                        if (Bridge.checkFileExist("/data/data/%s".format(proc))) {
                            procNum += 1
                        }
                    } catch (e: Exception) {
                        BLog.e("biliid.va", e.message)
                    }
                }
            }
        } catch (e: Exception) {
            BLog.e("biliid.va", e.message)
        }
        // More than one such process marks a virtual environment, and the process names are
        // returned only in that case.
        val isVA = procNum > 1
        BLog.vfmt("biliid.va", "va uid=%s, count=%d, processes=%d.", uid, procNum, procs.size)
        return Pair(isVA, if (isVA) procs else emptyList())
    }

    @JvmStatic
    fun collectVirtualInfo(): Map<String, String> = hashMapOf<String, String>().apply {
        // Throws if the application context has not been set yet.
        val context = BiliContext.application()!!
        val hasPrefs = hasVirtualPrefs(context)
        val isDuplicated = isDuplicatedPackage(context)
        val vaProcess = checkVaProcess(context)
        val isVirtualEnv = hasPrefs || isDuplicated || vaProcess.first

        put("virtual", if (isVirtualEnv) "1" else "0")
        // Formats the names as a bracketed, quoted, comma-separated list, for example ["a", "b"],
        // or [] when there are none.
        put("virtualproc", vaProcess.second.joinToString(prefix = "[", postfix = "]") { "\"" + it + "\"" })
    }
}
