package com.bilibili.lib.blkv.internal

/**
 * Little-endian reads from a byte array, lowest byte first.
 */
object ByteUtils {
    fun getShort(bytes: ByteArray, offset: Int): Short =
        ((bytes[offset].toInt() and 0xFF) or (bytes[offset + 1].toInt() shl 8)).toShort()

    fun getInt(bytes: ByteArray, offset: Int): Int =
        (bytes[offset].toInt() and 0xFF) or
            ((bytes[offset + 1].toInt() and 0xFF) shl 8) or
            ((bytes[offset + 2].toInt() and 0xFF) shl 16) or
            (bytes[offset + 3].toInt() shl 24)

    fun getLong(bytes: ByteArray, offset: Int): Long =
        (getInt(bytes, offset).toLong() and 0xFFFFFFFFL) or (getInt(bytes, offset + 4).toLong() shl 32)
}
