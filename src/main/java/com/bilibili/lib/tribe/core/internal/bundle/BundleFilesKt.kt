/*
 * Bundle file helpers: extract one zip entry into a directory, locate a bundle's main.apk and
 * .lock files, and give a dependency a feature name, falling back to "default" when none is set.
 */
package com.bilibili.lib.tribe.core.internal.bundle

import app.core.DependencyMeta
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

internal fun ZipFile.extractEntry(entry: ZipEntry, dir: File) {
    copyEntry(this, entry, dir)
}

// Writes the entry into dir, keeping only the last segment of its path
private fun copyEntry(zip: ZipFile, entry: ZipEntry, dir: File) {
    // Keeps only the text after the last slash, so entry a/b/libx.so is written as libx.so, and a
    // name without a slash stays whole.
    val name = entry.name.substring(entry.name.lastIndexOf('/') + 1)
    File(dir, name).outputStream().use { out ->
        zip.getInputStream(entry).use { it.copyTo(out) }
    }
}

internal fun File.apkPath(): File {
    return File(this, "main.apk")
}

internal val File.dotLock: File
    get() = File(this, ".lock")

internal val DependencyMeta.fixedFeature: String
    get() = depFeature ?: "default"
