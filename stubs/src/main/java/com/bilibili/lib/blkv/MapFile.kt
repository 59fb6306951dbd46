// Stand-in for the key-value library's memory-mapped file (a native mmap in the library): here a RandomAccessFile
// and its FileChannel, mapped read-write through java.nio.
package com.bilibili.lib.blkv

import java.io.Closeable
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

class MapFile(file: File) : Closeable {
    private val raf = RandomAccessFile(file, "rw")
    private val channel: FileChannel = raf.channel

    fun length(): Int = raf.length().toInt()

    /** Makes the file at least `offset + size` bytes long. */
    fun allocate(offset: Int, size: Int) {
        val end = offset.toLong() + size
        if (raf.length() < end) raf.setLength(end)
    }

    fun map(offset: Int, size: Int): MappedBuffer = MappedBuffer(channel, offset, size)

    /** Locks the whole file for this process, shared or exclusive; blocks until it is held. */
    fun lock(shared: Boolean): FileLock = channel.lock(0L, Long.MAX_VALUE, shared)

    override fun close() {
        raf.close()
    }
}

fun openMapFile(file: File, preCreateEmptyFile: Boolean = true): MapFile {
    file.parentFile?.mkdirs()
    if (preCreateEmptyFile) file.createNewFile()
    return MapFile(file)
}

/**
 * A mapped region of a MapFile as a KvEditor. remap() maps the same file again with another size.
 */
class MappedBuffer internal constructor(
    private val channel: FileChannel,
    private val start: Int,
    size: Int
) : KvEditor(0, size), Closeable {
    private val buf: MappedByteBuffer = channel.map(FileChannel.MapMode.READ_WRITE, start.toLong(), size.toLong())
        .also { it.order(ByteOrder.LITTLE_ENDIAN) }

    companion object {
        @JvmStatic
        fun minCapacity(): Int = 4096
    }

    fun remap(capacity: Int): MappedBuffer = MappedBuffer(channel, start, capacity)

    override fun readByte(): Byte = buf.get(advance())
    override fun readShort(): Short = buf.getShort(advanceBy(2))
    override fun readInt(): Int = buf.getInt(advanceBy(4))
    override fun readLong(): Long = buf.getLong(advanceBy(8))
    override fun readBoolean(): Boolean = readByte().toInt() != 0
    override fun readFloat(): Float = Float.fromBits(readInt())
    override fun readDouble(): Double = Double.fromBits(readLong())

    override fun readFully(kv: ByteArray): KvEditor {
        val at = advanceBy(kv.size)
        for (i in kv.indices) kv[i] = buf.get(at + i)
        return this
    }

    override fun writeByte(value: Byte): KvEditor = apply { buf.put(advance(), value) }
    override fun writeShort(value: Short): KvEditor = apply { buf.putShort(advanceBy(2), value) }
    override fun writeInt(value: Int): KvEditor = apply { buf.putInt(advanceBy(4), value) }
    override fun writeLong(value: Long): KvEditor = apply { buf.putLong(advanceBy(8), value) }
    override fun writeBoolean(value: Boolean): KvEditor = writeByte(if (value) 1 else 0)
    override fun writeFloat(value: Float): KvEditor = writeInt(value.toRawBits())
    override fun writeDouble(value: Double): KvEditor = writeLong(value.toRawBits())
    override fun writeFully(bytes: ByteArray): KvEditor = writeBytesRange(bytes, 0, bytes.size)

    override fun writeBytesRange(bytes: ByteArray, off: Int, length: Int): KvEditor {
        val at = advanceBy(length)
        for (i in 0 until length) buf.put(at + i, bytes[off + i])
        return this
    }

    override fun readIntAt(varintPos: Int): Int = buf.getInt(positionAt(varintPos, 4))
    override fun readLongAt(varintPos: Int): Long = buf.getLong(positionAt(varintPos, 8))
    override fun writeIntAt(varintPos: Int, value: Int): KvEditor = apply { buf.putInt(positionAt(varintPos, 4), value) }
    override fun writeLongAt(varintPos: Int, raw: Long): KvEditor = apply { buf.putLong(positionAt(varintPos, 8), raw) }

    /** The mapping goes when the buffer is collected. */
    override fun close() {
        buf.force()
    }
}
