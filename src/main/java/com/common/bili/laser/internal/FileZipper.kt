/*
 * Writes the given files and directories into a zip archive at the receiver file, walking each
 * directory recursively. Entry names are relative to each input's parent, so an input /data/logs
 * holding a/b.txt yields the entry logs/a/b.txt.
 */
@file:JvmName("FileZipper")

package com.common.bili.laser.internal

import com.bilibili.lib.foundation.util.closeQuietly
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@Throws(IOException::class)
fun File.zipFiles(files: List<File>) {
    val zos = ZipOutputStream(FileOutputStream(this))
    try {
        files.forEach { file ->
            val baseFile = file.parentFile ?: return@forEach
            val baseUri = baseFile.toURI()
            for (subFile in file.walk()) {
                if (subFile.isFile) {
                    zos.putNextEntry(ZipEntry(baseUri.relativize(subFile.toURI()).toString()))
                    val input = subFile.inputStream()
                    try {
                        input.copyTo(zos)
                    } finally {
                        closeQuietly(input)
                    }
                }
            }
        }
        // Closing here lets a failure while finishing the archive surface as IOException, while
        // the finally block still closes the stream on the error path.
        zos.close()
    } finally {
        closeQuietly(zos)
    }
}
