/*
 * Packs a list of files into one new zip archive inside the given folder and returns that archive,
 * or null when the list is empty or any I/O step throws. Each entry is named by the file's bare
 * name, so folder structure is not kept inside the archive.
 */
package com.galrator.tv.yst.util

import com.bilibili.lib.foundation.util.closeQuietly
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object AttachmentZipUtils {

    private fun createZipFile(parent: File): File {
        // The name comes from the current time in milliseconds, so two calls within the same
        // millisecond target the same file and the later one replaces it.
        return File(parent, "yst-" + System.currentTimeMillis() + ".zip")
    }

    @JvmStatic
    fun zipAttachments(outPath: String, attaches: List<File>): File? {
        if (attaches.isEmpty()) {
            return null
        }

        try {
            val outFolder = File(outPath)
            val zipFile = createZipFile(outFolder)
            val zos = ZipOutputStream(FileOutputStream(zipFile))

            try {
                attaches.forEach {
                    // Two attachments with equal names make a duplicate entry; ZipOutputStream
                    // then throws ZipException, an IOException, which is caught below and yields
                    // null.
                    val ze = ZipEntry(it.name)
                    zos.putNextEntry(ze)
                    val inputStream = FileInputStream(it)
                    try {
                        inputStream.copyTo(zos)
                    } finally {
                        closeQuietly(inputStream)
                    }
                }
            } finally {
                // Closing the zip stream writes the archive's central directory, so the file is a
                // complete zip only after this step.
                closeQuietly(zos)
            }
            return zipFile
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

}
