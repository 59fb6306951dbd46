// Stand-in for the key-value library's file storage: a file region store opened on a path. Mapping by
// path (map) goes through Java's file channel; the library's descriptor-based mapping (RegionMapper,
// RegionSync) is native code, which this host doesn't have.
package com.bilibili.lib.blkv

import java.io.Closeable
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

abstract class BlkvStorage(val path: String, private val readonly: Boolean) : Closeable {
    abstract fun lockRegion(position: Long, size: Long, shared: Boolean): FileLock

    abstract override fun close()

    abstract fun size(): Int

    abstract fun syncRegion(from: Int, size: Int, stayInMem: Boolean)

    abstract fun mapRegion(initialOffset: Int, size: Int, forceRemap: Boolean): MappedRegion

    fun isReadOnly(): Boolean = readonly

    /** Grows the file by [size] bytes from [from] on; the new bytes read as zero. */
    fun allocate(from: Int, size: Int, extend: Boolean) {
        RandomAccessFile(path, "rw").use { it.setLength(from.toLong() + size) }
    }

    /** Maps [size] bytes from [offset] on; the mapping stays valid after the storage is closed. */
    fun map(offset: Int, size: Int): MappedRegion =
        RandomAccessFile(path, if (readonly) "r" else "rw").use {
            val mode = if (readonly) FileChannel.MapMode.READ_ONLY else FileChannel.MapMode.READ_WRITE
            MappedRegion(it.channel.map(mode, offset.toLong(), size.toLong()))
        }
}
