/*
 * Reads values in sequence from a window of a byte array that starts at offset, advancing a
 * position and checking each read against size.
 */
package app.core

class ByteCursor(private val data: ByteArray, private val offset: Int, size: Int, private val littleEndian: Boolean) {
    private var position = 0

    /**
     * The last valid index within the window; a size of 0 makes it -1, so every read fails.
     */
    private val limit = size - 1

    fun readByte(): Byte {
        val index = position++
        if (index < 0 || limit < index)
            throw IllegalArgumentException("Index $index should be between 0 and $limit")
        return data[offset + index]
    }

    fun readLong(): Long {
        // With littleEndian true this reads eight bytes; otherwise it reads a four-byte int and
        // widens it.
        return if (littleEndian) readLong64() else readInt().toLong()
    }

    fun readInt(): Int {
        val index = position
        // The position advances before the bounds check, so a failed read still moves the cursor.
        position += 4
        if (index < 0 || index > limit - 3)
            throw IllegalArgumentException("Index $index should be between 0 and ${limit - 3}")
        return data.readInt(offset + index)
    }

    fun readLong64(): Long {
        val index = position
        position += 8
        if (index < 0 || index > limit - 7)
            throw IllegalArgumentException("Index $index should be between 0 and ${limit - 7}")
        return data.readLong(offset + index)
    }

    fun readLongOfBytes(bytes: Int): Long {
        val index = position
        position += bytes
        if (index < 0 || index > limit - (bytes - 1))
            throw IllegalArgumentException("Index $index should be between 0 and ${limit - (bytes - 1)}")
        var i = offset + index
        var result = 0L
        // The bytes are read high byte first: with bytes=3 and data 01 02 03 the result is
        // 0x010203.
        var shift = (bytes - 1) * 8
        while (shift >= 8) {
            result = result or (data[i++].toLong() and 0xffL).shl(shift)
            shift -= 8
        }
        result = result or (data[i].toLong() and 0xffL)
        return result
    }
}
