/*
 * Reads big-endian integers from a byte array, with the byte at offset as the most significant
 * one.
 */
package app.core

fun ByteArray.readInt(offset: Int): Int {
    // Masking with 0xFF stops sign extension, so the bytes 00 00 01 FF give 511. There is no
    // bounds check.
    return (this[offset].toInt() and 0xFF shl 24) or
            (this[offset + 1].toInt() and 0xFF shl 16) or
            (this[offset + 2].toInt() and 0xFF shl 8) or
            (this[offset + 3].toInt() and 0xFF)
}

fun ByteArray.readLong(offset: Int): Long {
    return (this[offset].toLong() and 0XFF shl 56) or
            (this[offset + 1].toLong() and 0xFF shl 48) or
            (this[offset + 2].toLong() and 0xFF shl 40) or
            (this[offset + 3].toLong() and 0xFF shl 32) or
            (this[offset + 4].toLong() and 0xFF shl 24) or
            (this[offset + 5].toLong() and 0xFF shl 16) or
            (this[offset + 6].toLong() and 0xFF shl 8) or
            (this[offset + 7].toLong() and 0xFF)
}
