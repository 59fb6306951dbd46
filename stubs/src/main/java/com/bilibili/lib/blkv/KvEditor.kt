// Stand-in for the key-value library's buffer cursor: a window of `length` bytes at `offset` of some storage, read
// and written in little-endian order at a position (relative to the window) up to a limit, or at absolute offsets.
package com.bilibili.lib.blkv

abstract class KvEditor(private val offset: Int, private val length: Int) {
    var position: Int = 0
    var limit: Int = length

    val capacity: Int get() = length
    val remaining: Int get() = limit - position

    fun hasRemaining(): Boolean = position < limit

    fun baseOffset(): Int = offset

    /** Checks that `length` bytes at `offset` lie in the window; gives `offset`. */
    open fun positionAt(offset: Int, length: Int): Int {
        if (offset < 0 || length < 0 || offset + length > capacity) throw IndexOutOfBoundsException("$offset+$length > $capacity")
        return offset
    }

    /** Gives the position and moves it on by `offset` bytes, not past the limit. */
    open fun advanceBy(offset: Int): Int {
        val at = position
        if (offset < 0 || at + offset > limit) throw IndexOutOfBoundsException("$at+$offset > $limit")
        position = at + offset
        return at
    }

    open fun advance(): Int = advanceBy(1)

    abstract fun readByte(): Byte
    abstract fun readShort(): Short
    abstract fun readInt(): Int
    abstract fun readLong(): Long
    abstract fun readBoolean(): Boolean
    abstract fun readFloat(): Float
    abstract fun readDouble(): Double
    abstract fun readFully(kv: ByteArray): KvEditor
    abstract fun writeByte(value: Byte): KvEditor
    abstract fun writeShort(value: Short): KvEditor
    abstract fun writeInt(value: Int): KvEditor
    abstract fun writeLong(value: Long): KvEditor
    abstract fun writeBoolean(value: Boolean): KvEditor
    abstract fun writeFloat(value: Float): KvEditor
    abstract fun writeDouble(value: Double): KvEditor
    abstract fun writeFully(bytes: ByteArray): KvEditor
    abstract fun writeBytesRange(bytes: ByteArray, off: Int, length: Int): KvEditor
    abstract fun readIntAt(varintPos: Int): Int
    abstract fun readLongAt(varintPos: Int): Long
    abstract fun writeIntAt(varintPos: Int, value: Int): KvEditor
    abstract fun writeLongAt(varintPos: Int, raw: Long): KvEditor
}
