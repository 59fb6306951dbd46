/*
 * Looks for Xposed and Substrate in three places: installed package names, the current call stack
 * and libraries mapped into this process. Each check fills its own HookFlags. The maps and package
 * checks catch and log any exception and return whatever flags were set before it.
 * collectHookInfo's final "axposed" and "maps" values come from the stack and maps checks.
 */
package app.core

import android.app.Application
import android.content.pm.PackageManager
import android.os.Process
import com.bilibili.base.BiliContext
import tv.danmaku.android.log.BLog
import java.io.BufferedReader
import java.io.FileReader

/**
 * 检测 Xposed/Substrate hook。
 */
object HookDetector {

    private fun checkXposedStack(): HookFlags {
        val flags = HookFlags(false, false)
        try {
            // Throwing and catching at once captures the current call chain, so a hooking bridge
            // on that path shows up as a frame class name.
            throw Exception("hook")
        } catch (e: Exception) {
            for (item in e.stackTrace) {
                val name = item.className
                if (name.contains("de.robv.android.xposed.XposedBridge")) {
                    flags.markXposed(true)
                }
                // The match is a case-sensitive substring test on the whole class name.
                if (name.contains("substrate")) {
                    flags.markSubstrate(true)
                }
            }
        }
        return flags
    }

    private fun checkMapsLibraries(): HookFlags {
        val flags = HookFlags(false, false)
        try {
            val libraries = HashSet<String>()
            // The maps file of this process lists every mapped file, one mapping per line.
            val mapsFilePath = "/proc/" + Process.myPid() + "/maps"
            val reader = BufferedReader(FileReader(mapsFilePath))
            var line: String
            while (true) {
                line = reader.readLine() ?: break
                // Only lines ending in .so or .jar are kept, and the path is taken after the last
                // space, so "... /system/lib/libfoo.so" yields "/system/lib/libfoo.so". The set
                // drops repeated mappings of one file.
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    val n = line.lastIndexOf(" ")
                    libraries.add(line.substring(n + 1))
                }
            }
            reader.close()

            for (library in libraries) {
                if (library.contains("xposed")) {
                    flags.markXposed(true)
                }
                if (library.contains("substrate")) {
                    flags.markSubstrate(true)
                }
            }
        } catch (e: Exception) {
            BLog.e("biliid.hook", e)
        }
        return flags
    }

    private fun checkInstalledPackages(): HookFlags {
        val flags = HookFlags(false, false)
        try {
            // A null application throws here and is caught below, so the check then returns no
            // flags.
            val context: Application = BiliContext.application()!!
            val apps = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
            for (info in apps) {
                val name = info.packageName
                if (name.contains("xposed")) {
                    flags.markXposed(true)
                }
                if (name.contains("substrate")) {
                    flags.markSubstrate(true)
                }
            }
        } catch (e: Exception) {
            BLog.e("biliid.hook", e)
        }
        return flags
    }

    /**
     * 采集 hook 信息：字段名为 axposed/maps。
     */
    fun collectHookInfo(): Map<String, String> {
        val res = HashMap<String, String>()
        val packageFlag = checkInstalledPackages()

        if (packageFlag.hasHook()) {
            res.put("axposed", false.toString())
        }
        val stackFlag = checkXposedStack()
        val libraryFlag = checkMapsLibraries()
        val axposed = stackFlag.hasXposed() || libraryFlag.hasXposed()
        val substrate = stackFlag.hasSubstrate() || libraryFlag.hasSubstrate()

        // Either framework sets "axposed" to "true". For example, a stack with no hit and a maps
        // hit on substrate gives "true" and maps "substrate". No hits give "false" and "".
        res.put("axposed", (axposed || substrate).toString())
        res.put("maps", if (axposed) "xposed" else if (substrate) "substrate" else "")

        return res
    }
}
