package app.core

import java.io.ByteArrayOutputStream
import java.util.zip.DeflaterOutputStream
import java.util.zip.GZIPOutputStream

/**
 * Compresses a report body: the Content-Encoding name and the bytes, or null when it fails (the
 * caller then sends plain JSON).
 */
object BodyEncoder {
    fun encode(json: String): Pair<String, ByteArray>? = compress("gzip", json) { GZIPOutputStream(it) }

    fun encodeAlternate(json: String): Pair<String, ByteArray>? = compress("deflate", json) { DeflaterOutputStream(it) }

    private fun compress(name: String, json: String, wrap: (ByteArrayOutputStream) -> java.io.OutputStream): Pair<String, ByteArray>? =
        runCatching {
            val out = ByteArrayOutputStream()
            wrap(out).use { it.write(json.toByteArray(Charsets.UTF_8)) }
            name to out.toByteArray()
        }.getOrNull()
}
