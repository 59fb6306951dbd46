/*
 * Exposes a RandomAccessFile to the blkv storage layer. Region locks go through the file's
 * FileChannel, while syncing and memory mapping pass the raw file descriptor to RegionSync and
 * RegionMapper. Factory.open opens the file in the mode that matches the readonly flag.
 */
package app.core

import com.bilibili.lib.blkv.BlkvStorage
import com.bilibili.lib.blkv.MappedRegion
import com.bilibili.lib.blkv.RegionMapper
import com.bilibili.lib.blkv.internal.RegionSync
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

/**
 * Blkv storage backed by a RandomAccessFile and its FileChannel.
 */
class FileBlkvStorage(
    val file: RandomAccessFile,
    path: String,
    readonly: Boolean
) : BlkvStorage(path, readonly) {

    companion object Factory {
        fun open(path: String, readonly: Boolean): BlkvStorage {
            // In "rw" mode a missing file is created; in "r" mode the RandomAccessFile constructor
            // throws instead.
            return FileBlkvStorage(RandomAccessFile(path, if (readonly) "r" else "rw"), path, readonly)
        }
    }

    private val channel: FileChannel
    get() = file.channel

    override fun lockRegion(position: Long, size: Long, shared: Boolean): FileLock {
        // FileChannel.lock blocks until the requested range can be locked.
        return channel.lock(position, size, shared)
    }

    override fun close() {
        file.closeQuietly()
        channel.closeQuietly()
    }

    /**
     * Closes the file if it is collected without close having been called.
     */
    protected fun finalize() {
        close()
    }

    override fun size(): Int {
        return file.length().toInt()
    }

    override fun syncRegion(from: Int, size: Int, stayInMem: Boolean) {
        RegionSync.sync(file.fd, from, size, stayInMem)
    }

    override fun mapRegion(initialOffset: Int, size: Int, forceRemap: Boolean): MappedRegion {
        return RegionMapper.map(file.fd, initialOffset, size, isReadOnly(), forceRemap)
    }
}
