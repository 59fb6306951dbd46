/*
 * Computes a file's MD5 as a hex string by streaming the file through a DigestInputStream in
 * 4096-byte reads. ChronosSoManager.checkMd5 compares these results with expected values.
 */
package com.galrator.tv.yst.util

import com.bilibili.commons.io.IOUtils
import com.bilibili.commons.security.DigestUtils
import java.io.File
import java.io.FileInputStream
import java.security.DigestInputStream
import java.security.MessageDigest

fun computeMd5(file: File): String {
    var digestInputStream: DigestInputStream? = null
    // Any exception, including a missing or unreadable file, returns an empty string instead of
    // throwing.
    return try {
        digestInputStream = DigestInputStream(FileInputStream(file), MessageDigest.getInstance("MD5"))
        val buffer = ByteArray(4096)
        // The loop body is empty because each read already feeds the bytes into the digest.
        while (digestInputStream.read(buffer) != -1) {
        }
        val messageDigest = digestInputStream.messageDigest
        DigestUtils.toHexString(messageDigest.digest())
    } catch (e: Exception) {
        ""
    } finally {
        IOUtils.closeQuietly(digestInputStream)
    }
}
