package app.core

import java.nio.ByteBuffer

/**
 * Reads a packet's values from [buffer]: big-endian ints, and strings and byte arrays each after
 * their length. A length past the end gives null.
 */
class BufferReader(private val buffer: ByteBuffer) : RecordSource {
    override fun readInt(): Int = buffer.int

    override fun readString(): String? = readBytes()?.let { String(it) }

    override fun readBytes(): ByteArray? {
        if (buffer.remaining() < 4) return null
        val size = buffer.int
        if (size < 0 || size > buffer.remaining()) return null
        return ByteArray(size).also { buffer.get(it) }
    }
}
