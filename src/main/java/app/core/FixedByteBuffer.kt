/*
 * Reads and writes fixed-width primitives inside a window of a caller-supplied array. The window
 * starts at offset and spans length bytes. Sequential calls get their index from advance or
 * advanceBy, and absolute calls get theirs from positionAt. Each override shifts the KvEditor
 * position by baseOffset() before indexing buffer. Multi-byte writes are encoded here lowest byte
 * first, while reads decode through ByteUtils. Boolean, float and double map onto byte, int and
 * long of the same width.
 */
package app.core

import com.bilibili.lib.blkv.KvEditor
import com.bilibili.lib.blkv.internal.ByteUtils

class FixedByteBuffer(
    private val buffer: ByteArray,
    offset: Int,
    length: Int
) : KvEditor(offset, length) {

    /**
     * Rejects a window that starts before the array or runs past its end; with a 10-byte buffer,
     * offset 8 and length 4 reach 12 and throw.
     */
    init {
        if (offset < 0 || length < 0 || offset + length > buffer.size) {
            throw IndexOutOfBoundsException()
        }
    }

    override fun readByte(): Byte {
        return buffer[advance()]
    }

    override fun readShort(): Short {
        return ByteUtils.getShort(buffer, advanceBy(2))
    }

    override fun readInt(): Int {
        return ByteUtils.getInt(buffer, advanceBy(4))
    }

    override fun readLong(): Long {
        return ByteUtils.getLong(buffer, advanceBy(8))
    }

    override fun writeByte(value: Byte): KvEditor {
        buffer[advance()] = value
        return this
    }

    override fun writeShort(value: Short): KvEditor {
        putShort(advanceBy(2), value)
        return this
    }

    override fun writeInt(value: Int): KvEditor {
        putInt(advanceBy(4), value)
        return this
    }

    override fun writeLong(value: Long): KvEditor {
        putLong(advanceBy(8), value)
        return this
    }

    override fun writeBoolean(value: Boolean): KvEditor {
        // Stores 1 for true and 0 for false; readBoolean treats any non-zero byte as true.
        return writeByte((if (value) 1 else 0).toByte())
    }

    override fun writeDouble(value: Double): KvEditor {
        // Raw bits keep NaN payloads and signed zero intact; readDouble reverses this with
        // fromBits.
        return writeLong(value.toRawBits())
    }

    override fun writeFloat(value: Float): KvEditor {
        return writeInt(value.toRawBits())
    }

    override fun positionAt(offset: Int, length: Int): Int {
        // The base result is discarded and the absolute index is rebuilt as baseOffset() + offset,
        // so base 16 and offset 4 give 20.
        super.positionAt(offset, length)
        return baseOffset() + offset
    }

    override fun advanceBy(offset: Int): Int {
        // Adding baseOffset() turns the position into an index into buffer, which every sequential
        // multi-byte read and write relies on.
        return super.advanceBy(offset) + baseOffset()
    }

    override fun advance(): Int {
        return super.advance() + baseOffset()
    }

    override fun readFully(kv: ByteArray): KvEditor {
        return copyTo(kv, 0, kv.size)
    }

    fun copyTo(dest: ByteArray, destOffset: Int, length: Int): KvEditor {
        // The cursor moves past the whole block first, and arraycopy starts at the index that move
        // returns.
        System.arraycopy(buffer, advanceBy(length), dest, destOffset, length)
        return this
    }

    override fun writeFully(bytes: ByteArray): KvEditor {
        return writeBytesRange(bytes, 0, bytes.size)
    }

    override fun writeBytesRange(bytes: ByteArray, off: Int, length: Int): KvEditor {
        // Copies bytes[off, off + length) to the cursor; arraycopy throws if either range is out
        // of bounds.
        System.arraycopy(bytes, off, buffer, advanceBy(length), length)
        return this
    }

    override fun writeLongAt(varintPos: Int, raw: Long): KvEditor {
        putLong(positionAt(varintPos, 8), raw)
        return this
    }

    override fun writeIntAt(varintPos: Int, value: Int): KvEditor {
        putInt(positionAt(varintPos, 4), value)
        return this
    }

    override fun readLongAt(varintPos: Int): Long {
        return ByteUtils.getLong(buffer, positionAt(varintPos, 8))
    }

    override fun readIntAt(varintPos: Int): Int {
        return ByteUtils.getInt(buffer, positionAt(varintPos, 4))
    }

    override fun readBoolean(): Boolean {
        return readByte().toInt() != 0
    }

    override fun readDouble(): Double {
        return Double.fromBits(readLong())
    }

    override fun readFloat(): Float {
        return Float.fromBits(readInt())
    }

    private fun putLong(offset: Int, value: Long) {
        // Lowest byte first: 0x0102030405060708 is stored as 08 07 06 05 04 03 02 01.
        buffer[offset] = (value and 255L).toByte()
        buffer[offset + 1] = (value shr 8 and 255L).toByte()
        buffer[offset + 2] = (value shr 16 and 255L).toByte()
        buffer[offset + 3] = (value shr 24 and 255L).toByte()
        buffer[offset + 4] = (value shr 32 and 255L).toByte()
        buffer[offset + 5] = (value shr 40 and 255L).toByte()
        buffer[offset + 6] = (value shr 48 and 255L).toByte()
        buffer[offset + 7] = (value shr 56 and 255L).toByte()
    }

    private fun putInt(offset: Int, value: Int) {
        buffer[offset] = (value and 0xFF).toByte()
        // ushr here and shr in putLong give the same bytes, because each shifted value is masked
        // to 8 bits.
        buffer[offset + 1] = (value ushr 8 and 0xFF).toByte()
        buffer[offset + 2] = (value ushr 16 and 0xFF).toByte()
        buffer[offset + 3] = (value ushr 24 and 0xFF).toByte()
    }

    private fun putShort(offset: Int, value: Short) {
        buffer[offset] = (value.toInt() and 0xFF).toByte()
        buffer[offset + 1] = (value.toInt() ushr 8 and 0xFF).toByte()
    }
}
