/*
 * A FileFilter singleton that accepts directories only, so File.listFiles returns subdirectories
 * alone.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import java.io.File
import java.io.FileFilter

internal object DirectoryFilter : FileFilter {
    override fun accept(pathname: File): Boolean {
        return pathname.isDirectory
    }
}
