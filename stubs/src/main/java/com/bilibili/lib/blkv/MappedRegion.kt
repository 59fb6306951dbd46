// Stand-in for the key-value library's mapped file region: absolute int and byte reads and writes,
// and sequential writes from the region's position, on a mapped buffer (writes reach the file).
package com.bilibili.lib.blkv

import java.nio.ByteBuffer

class MappedRegion(private val buffer: ByteBuffer) {
    fun rewind() {
        buffer.rewind()
    }

    fun writeBytes(bytes: ByteArray) {
        buffer.put(bytes)
    }

    fun readInt(offset: Int): Int = buffer.getInt(offset)

    fun writeInt(offset: Int, value: Int) {
        buffer.putInt(offset, value)
    }

    fun write(offset: Int, source: ByteArray, position: Int, count: Int) {
        buffer.duplicate().apply { position(offset) }.put(source, position, count)
    }

    fun read(offset: Int, target: ByteArray) {
        buffer.duplicate().apply { position(offset) }.get(target)
    }

    companion object {
        /** The unit a region is sized in. */
        fun pageSize(): Int = 4096
    }
}
