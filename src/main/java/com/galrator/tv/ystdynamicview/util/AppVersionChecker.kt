/*
 * Tells whether the app version code differs from the one saved in a text file under the app cache
 * directory, and saves the current code whenever it differs.
 */
package com.galrator.tv.ystdynamicview.util

import com.bilibili.droid.PackageManagerHelper
import com.bilibili.lib.foundation.FoundationAlias
import java.io.File

internal object AppVersionChecker {

    private fun readCachedVersion(): String? {
        return versionFile().readText()
    }

    private fun versionFile(): File {
        return File(File(FoundationAlias.getFapp().cacheDir, "dynamicview/"), "app_version_.txt")
    }

    private fun writeCachedVersion(version: String) {
        versionFile().writeText(version)
    }

    fun checkAndUpdateVersion(): Boolean {
        val cache = readCachedVersion()
        val current = PackageManagerHelper.getVersionCode(FoundationAlias.getFapp()).toString()
        // A missing or unreadable file reads as null, so the first run reports a change.
        if (cache != current) {
            writeCachedVersion(current)
            return true
        }
        return false
    }
}
