/*
 * Implements the raw buffer over native memory held by a NativeBufferRef, reading and writing
 * through NativeBridge peek and poke calls at the reference's address. The sequential methods take
 * their offset from the base class's reserve or reserveByte. The ...At methods instead use an
 * explicit offset checked first by assertBufferFlags. Other types are built on the primitives:
 * booleans as one byte, and floats and doubles as their raw int and long bits.
 */
package app.core

import com.bilibili.lib.blkv.AbstractRawBuffer
import com.bilibili.lib.blkv.RawBuffer
import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.FileDescriptor
import java.io.IOException

class NativeByteBuffer : AbstractRawBuffer {
    /**
     * Owns the native memory. Closing this buffer closes the reference, and resize wraps slices of
     * it in new buffers.
     */
    private val reference: NativeBufferRef

    /**
     * The capacity and flags for the base class come from the reference itself.
     */
    constructor(ref: NativeBufferRef) : super(ref.size(), ref.flags()) {
        this.reference = ref
    }

    /**
     * Builds the reference with NativeBufferRef.create, passing all five arguments through
     * unchanged and letting its IOException propagate.
     */
    @Throws(IOException::class)
    constructor(fd: FileDescriptor, pageSize: Int, pageCount: Int, owner: Boolean, readOnly: Boolean) : this(
        NativeBufferRef.create(fd, pageSize, pageCount, owner, readOnly)
    )

    /**
     * Synchronized so that concurrent close calls, including the one from finalize, run one at a
     * time.
     */
    @Synchronized
    @Throws(IOException::class)
    override fun close() {
        reference.close()
    }

    @Throws(IOException::class)
    override fun resize(count: Int): AbstractRawBuffer {
        // Asking for the current capacity returns this same buffer. Any other count wraps
        // reference.slice(count) in a new buffer; for example, capacity 4096 and count 8192 gives
        // a new NativeByteBuffer.
        return if (count == capacity()) this else NativeByteBuffer(reference.slice(count))
    }

    override fun isReadable(): Boolean = reference.isReadable()

    override fun isWritable(): Boolean = reference.isWritable()

    override fun readByte(): Byte = NativeBridge.peekByte(reference.address(), reserveByte())

    override fun writeInt(value: Int): RawBuffer {
        NativeBridge.pokeInt(reference.address(), reserve(4), value)
        return this
    }

    override fun writeByte(b: Byte): RawBuffer {
        NativeBridge.pokeByte(reference.address(), reserveByte(), b)
        return this
    }

    override fun writeLong(value: Long): RawBuffer {
        NativeBridge.pokeLong(reference.address(), reserve(8), value)
        return this
    }

    override fun writeBytes(bytes: ByteArray, start: Int, length: Int): RawBuffer {
        NativeBridge.pokeBytes(reference.address(), reserve(length), bytes, start, length)
        return this
    }

    override fun readInt(): Int = NativeBridge.peekInt(reference.address(), reserve(4))

    override fun readLong(): Long = NativeBridge.peekLong(reference.address(), reserve(8))

    fun readBytes(bytes: ByteArray, start: Int, count: Int): RawBuffer {
        NativeBridge.peekBytes(reference.address(), reserve(count), bytes, start, count)
        return this
    }

    override fun writeBoolean(value: Boolean): RawBuffer {
        // true is stored as 1 and false as 0, and readBoolean treats any nonzero byte as true.
        writeByte(if (value) 1.toByte() else 0.toByte())
        return this
    }

    override fun readBoolean(): Boolean = readByte().toInt() != 0

    override fun writeFully(bytes: ByteArray): RawBuffer {
        writeBytes(bytes, 0, bytes.size)
        return this
    }

    override fun readFully(bytes: ByteArray): RawBuffer {
        readBytes(bytes, 0, bytes.size)
        return this
    }

    override fun writeDouble(value: Double): RawBuffer {
        // Raw bits keep the exact bit pattern, NaN payloads included, so readDouble gives back the
        // same bits.
        writeLong(java.lang.Double.doubleToRawLongBits(value))
        return this
    }

    override fun readDouble(): Double = java.lang.Double.longBitsToDouble(readLong())

    override fun writeFloat(value: Float): RawBuffer {
        writeInt(java.lang.Float.floatToRawIntBits(value))
        return this
    }

    override fun readFloat(): Float = java.lang.Float.intBitsToFloat(readInt())

    override fun writeShort(value: Short): RawBuffer {
        NativeBridge.pokeShort(reference.address(), reserve(2), value)
        return this
    }

    override fun readShort(): Short = NativeBridge.peekShort(reference.address(), reserve(2))

    fun peekBytesAt(offset: Int, bytes: ByteArray, start: Int, count: Int): RawBuffer {
        val address = reference.address()
        // The range and flag check runs before the native copy of count bytes from offset into
        // bytes starting at start.
        assertBufferFlags(offset, count)
        NativeBridge.peekBytes(address, offset, bytes, start, count)
        return this
    }

    override fun writeBytesAt(offset: Int, bytes: ByteArray, start: Int, count: Int): RawBuffer {
        val address = reference.address()
        assertBufferFlags(offset, count)
        NativeBridge.pokeBytes(address, offset, bytes, start, count)
        return this
    }

    override fun writeIntAt(offset: Int, value: Int): RawBuffer {
        val address = reference.address()
        assertBufferFlags(offset, 4)
        NativeBridge.pokeInt(address, offset, value)
        return this
    }

    override fun readIntAt(offset: Int): Int {
        val address = reference.address()
        assertBufferFlags(offset, 4)
        return NativeBridge.peekInt(address, offset)
    }

    override fun writeLongAt(offset: Int, value: Long): RawBuffer {
        val address = reference.address()
        assertBufferFlags(offset, 8)
        NativeBridge.pokeLong(address, offset, value)
        return this
    }

    override fun readLongAt(offset: Int): Long {
        val address = reference.address()
        assertBufferFlags(offset, 8)
        return NativeBridge.peekLong(address, offset)
    }

    override fun readBytesAt(offset: Int, bytes: ByteArray): RawBuffer {
        peekBytesAt(offset, bytes, 0, bytes.size)
        return this
    }

    override fun toString(): String = "NativeByteBuffer(ref=$reference) ${super.toString()}"

    /**
     * Closes the reference when the buffer is collected if close was never called.
     */
    @Throws(IOException::class)
    protected fun finalize() {
        close()
    }
}
