/*
 * Gzip codec for gRPC messages sent through OkHttp. headers() names gzip as the request encoding
 * and accepts identity or gzip, decode inflates a framed body, and encode compresses a payload and
 * prefixes it with flag 1 and its length.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.protocol

import app.core.MossLog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import okhttp3.Headers

internal object GzipCodec {
    fun headers(): Headers {
        return Headers.Builder()
            .add("Accept-Encoding", "identity")
            .add("grpc-encoding", "gzip")
            .add("grpc-accept-encoding", "identity, gzip")
            .build()
    }

    // skips the 5-byte gRPC message prefix
    @Throws(IOException::class)
    fun decode(input: ByteArray): InputStream {
        // The GZIPInputStream constructor reads the gzip header right away, so a malformed body
        // throws here; the rest inflates as the caller reads.
        return GZIPInputStream(ByteArrayInputStream(input, 5, input.size - 5))
    }

    fun encode(input: ByteArray): ByteArray {
        // Closing the GZIPOutputStream via use writes the gzip trailer before toByteArray reads
        // the buffer; if compression fails, the empty result is still framed below.
        val compressed = try {
            ByteArrayOutputStream(input.size)
                    .also { out -> GZIPOutputStream(out).use { zip -> zip.write(input) } }
                    .toByteArray()
        } catch (e: Exception) {
            MossLog.error("moss.http1body", e.toString())
            ByteArray(0)
        }
        return try {
            ByteArrayOutputStream().also { out ->
                out.write(byteArrayOf(1))
                // E.g. 20 compressed bytes give the prefix 01 00 00 00 14.
                out.write(GrpcFrames.intToBigEndianBytes(compressed.size, 4))
                out.write(compressed)
            }.toByteArray()
        } catch (e: Exception) {
            MossLog.error("moss.http1body", e.toString())
            ByteArray(0)
        }
    }
}
