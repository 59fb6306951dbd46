/*
 * Whole-file text helpers that report failure as null or false instead of throwing an IOException.
 */
package com.galrator.tv.ystdynamicview.util

import java.io.File
import java.io.IOException

internal fun File.readText(): String? {
    if (!exists()) {
        return null
    } else {
        return try {
            inputStream().bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            null
        }
    }
}

internal fun File.writeText(text: String): Boolean {
    if (!exists()) {
        try {
            // Parent directories are made first; if that fails, createNewFile throws and false is
            // returned.
            this.parentFile?.mkdirs()
            this.createNewFile()
        } catch (e: IOException) {
            return false
        }
    }
    try {
        // The stream overwrites any existing content.
        outputStream().bufferedWriter().use { it.write(text) }
    } catch (e: IOException) {
        return false
    }
    return true
}
