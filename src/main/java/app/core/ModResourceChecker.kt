/*
 * Checks a mod resource: compares version numbers, and verifies that a named file in its directory
 * exists and is non-empty, deleting the directory when it is not.
 */
package app.core

import com.bilibili.commons.io.FileUtils
import com.bilibili.lib.mod.ModResource
import tv.danmaku.android.log.BLog
import java.io.File

object ModResourceChecker {

    fun isModVersionOlder(modResource: ModResource, targetVersion: String): Boolean {
        // Both versions must parse as integers, otherwise the answer is false; for example "12"
        // against "15" gives true.
        val resVer = modResource.modVersion?.toIntOrNull() ?: return false
        val targetVer = targetVersion.toIntOrNull() ?: return false
        return resVer < targetVer
    }

    fun isModFileLegal(modRes: ModResource, fileName: String): Boolean {
        val dir = modRes.resourceDirPath?.let { File(it) }
        // With no resource directory, File(null, name) resolves the name on its own.
        val f = File(dir, fileName)
        var result = true
        if (!f.exists()) {
            result = false
            BLog.d("ModResourceUtils", "isModFileLegal->" + f.absolutePath + " is not exists.")
        } else {
            try {
                val len = f.length()
                if (len <= 0L) {
                    result = false
                    BLog.d("ModResourceUtils", "isModFileLegal->" + f.absolutePath + " length is " + len + ".")
                }
            } catch (e: Exception) {
                // If reading the length throws, result stays true and the file counts as legal.
                BLog.d("ModResourceUtils", e.stackTraceToString())
            }
        }
        if (result) {
            BLog.d("ModResourceUtils", "isModFileLegal->" + f.absolutePath + " is OK.")
        } else {
            // Removes the whole resource directory, not just the bad file.
            dir?.let { FileUtils.deleteQuietly(it) }
        }
        return result
    }

}
