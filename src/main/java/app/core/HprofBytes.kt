package app.core

/**
 * Big-endian reads from an hprof record's bytes (the dump's byte order).
 */
object HprofBytes {
    @JvmStatic
    fun readInt(bytes: ByteArray, index: Int): Int =
        (bytes[index].toInt() and 0xff shl 24) or (bytes[index + 1].toInt() and 0xff shl 16) or
            (bytes[index + 2].toInt() and 0xff shl 8) or (bytes[index + 3].toInt() and 0xff)

    @JvmStatic
    fun readLong(bytes: ByteArray, index: Int): Long =
        (readInt(bytes, index).toLong() shl 32) or (readInt(bytes, index + 4).toLong() and 0xffffffffL)
}
