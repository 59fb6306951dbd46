/*
 * Pass-through codec with the same shape as GzipCodec: it adds no headers, decode returns the
 * bytes after the prefix unchanged, and encode frames the raw payload with flag 0 and its
 * big-endian length.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.protocol

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import okhttp3.Headers

internal object IdentityCodec {
    fun headers(): Headers {
        return Headers.Builder()
            .build()
    }

    // skips the 5-byte gRPC message prefix
    fun decode(input: ByteArray): InputStream {
        return ByteArrayInputStream(input, 5, input.size - 5)
    }

    fun encode(input: ByteArray): ByteArray {
        return try {
            ByteArrayOutputStream().also { out ->
                out.write(byteArrayOf(0))
                // A 3-byte payload yields the prefix 00 00 00 00 03, followed by the payload.
                out.write(GrpcFrames.intToBigEndianBytes(input.size, 4))
                out.write(input)
            }.toByteArray()
        } catch (e: Exception) {
            ByteArray(0)
        }
    }
}
