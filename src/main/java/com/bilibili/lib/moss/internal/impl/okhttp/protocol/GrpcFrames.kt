/*
 * Helpers for the 5-byte gRPC frame prefix: reading the compressed-flag byte, checking the minimum
 * length, writing the big-endian length field, and deciding whether fallback encoding is on.
 */
package com.bilibili.lib.moss.internal.impl.okhttp.protocol

import app.core.GrpcConfig
import com.bilibili.lib.moss.api.test.Dev
import java.nio.ByteBuffer
import java.nio.ByteOrder

internal object GrpcFrames {

    /**
     * A null config value counts as enabled.
     */
    private val fallbackEnabledByDefault = { GrpcConfig.isGrpcFallbackEncodingEnabled ?: true}

    fun isUncompressed(bytes: ByteArray): Boolean = bytes[0] == 0.toByte()

    fun isShortFrame(bytes: ByteArray) = bytes.size < 5

    /**
     * With size 4 this gives the length field, e.g. 300 becomes 00 00 01 2C; a size below 4 makes
     * putInt throw.
     */
    fun intToBigEndianBytes(value: Int, size: Int): ByteArray {
        return ByteBuffer
            .allocate(size)
            .order(ByteOrder.BIG_ENDIAN)
            .putInt(value)
            .array()
    }

    fun isGrpcEncodingFallbackEnabled(): Boolean {
        return when {
            Dev.isToolEnable() -> Dev.testFallbackGrpcEncodingEnabled()//for test only!
            else -> fallbackEnabledByDefault()
        }

    }
}
