/*
 * Keeps a fixed ring of equal-sized blocks in a memory-mapped file so that buffered data survives
 * a restart. A header page holds a magic tag plus head and tail block indices. Callers take a free
 * block, write into it, commit it and submit it; submit advances head and hands the block to
 * blockConsumer, and release advances tail and returns the block to the free queue. On
 * construction, blocks left between tail and head are handed to the consumer again.
 */
package app.core

import com.bilibili.lib.blkv.MappedRegion
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.File
import java.io.IOException
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlin.math.min

class BlockQueue(
    private val blockCount: Int,
    blockSize: Int,
    file: File,
    extend: Boolean,
    private val blockConsumer: (BlockQueue, Block) -> Future<*>,
) {
    companion object Factory {
        private val magic = byteArrayOf('B'.code.toByte(), 'L'.code.toByte(), 'O'.code.toByte(), 'G'.code.toByte())
        /**
         * The header fills one whole page: magic at bytes 0 to 3, the head index at byte 4 and the
         * tail index at byte 8.
         */
        private val headerSize = MappedRegion.pageSize()

        /**
         * Block sizes are given in pages, so with a 4096-byte page a blockSize of 2 gives 8192
         * bytes.
         */
        fun computeSize(blockSize: Int) = blockSize * MappedRegion.pageSize()

        fun create(blockCount: Int, blockSize: Int, file: File, extend: Boolean, blockConsumer: (BlockQueue, Block) -> Future<*>): BlockQueue {
            return BlockQueue(blockCount, blockSize, file, extend, blockConsumer)
        }
    }

    private val queue = LinkedBlockingDeque<Block>()
    private val buffer: MappedRegion

    init {
        val blockSize = Factory.computeSize(blockSize)
        // Example: 3 blocks of 8192 bytes plus a 4096-byte header page map 28672 bytes.
        val size = blockSize * blockCount + headerSize
        val storage = FileBlkvStorage.open(file.path, false)
        buffer = try {
            val old = storage.size()
            // The file only grows, and only when it is smaller than needed; a larger file is
            // mapped just up to size.
            if (old < size) {
                storage.allocate(old, size - old, extend)
            }
            storage.map(0, size)
        } finally {
            storage.closeQuietly()
        }

        buffer.apply {
            rewind()
            writeBytes(magic)
        }

        val head = readHead()
        var tail = readTail()
        // Equal indices mean nothing is pending, so every block is free and is queued starting
        // from head.
        if (head == tail) {
            repeat(blockCount) {
                val id = (it + head) % blockCount
                queue.offer(Block(id, headerSize + id * blockSize, blockSize, buffer))
            }
        } else {
            var blockId = head
            do {
                queue.offer(Block(blockId, headerSize + blockId * blockSize, blockSize, buffer))
                blockId = (blockId + 1) % blockCount
            } while (blockId != tail)

            do {
                blockConsumer(this, Block(tail, headerSize + tail * blockSize, blockSize, buffer))
                tail = (tail + 1) % blockCount
            } while (tail != head)
        }
    }

    private fun readHead(): Int {
        val head = buffer.readInt(4)
        // An out-of-range value, such as an unset or corrupt header, falls back to 0.
        return if (head in 0 until blockCount) head else 0
    }

    private fun readTail(): Int {
        val tail = buffer.readInt(8)
        // An invalid tail falls back to head, which makes the ring look empty.
        return if (tail in 0 until blockCount) tail else readHead()
    }

    private fun writeHead(id: Int) {
        buffer.writeInt(4, id)
    }

    private fun writeTail(id: Int) {
        buffer.writeInt(8, id)
    }

    fun submit(block: Block): Future<*> {
        // Head is stored without wrapping, so the last block writes blockCount, and readHead reads
        // that back as 0.
        writeHead(block.id + 1)
        return blockConsumer(this, block)
    }

    fun release(block: Block) {
        writeTail((block.id + 1) % blockCount)
        block.clear()
        queue.offer(block)
    }

    fun take(): Block {
        // Waits up to 300 ms for a free block and throws IOException if none comes back, meaning
        // every block is still taken or pending.
        return queue.poll(300, TimeUnit.MILLISECONDS) ?: throw IOException("poll over 300ms, skip it")
    }

    /**
     * Block layout: an int set to 1 at offset, the committed payload length at offset+4, and
     * payload bytes from offset+8. readPos is the next write position, counted from offset.
     */
    class Block(val id: Int, private val offset: Int, private val size: Int, private val buffer: MappedRegion) {
        private var readPos = 8
        init {
            buffer.writeInt(offset, 1)
            val payloadSize = buffer.readInt(offset + 4)
            // A stored length is kept only if it fits in size-8 bytes; otherwise the block is
            // cleared. A valid length makes readPos resume after the saved payload.
            if (payloadSize < 0 || size - 8 < payloadSize) {
                clear()
            } else {
                readPos += payloadSize
            }
        }

        fun write(source: ByteArray, position: Int, count: Int): Int {
            // Copies at most the remaining space and returns the count copied, which is 0 when the
            // block is full.
            val copied = min(getRemaining(), count)
            if (copied > 0) {
                buffer.write(offset + readPos, source, position, copied)
                readPos += copied
            }

            return copied
        }

        fun getPayload(): ByteArray {
            // Returns everything written so far, whether or not it has been committed.
            val payload = ByteArray(readPos - 8)
            buffer.read(offset + 8, payload)
            return payload
        }

        fun getRemaining() = size - readPos

        fun clear() {
            readPos = 8
            buffer.writeInt(offset + 4, 0)
        }

        fun commit() {
            // Only commit saves the length, so bytes written after the last commit are not counted
            // when the block is reloaded.
            buffer.writeInt(offset + 4, readPos - 8)
        }

        override fun toString(): String {
            return "Block(id=$id,remain=${getRemaining()})"
        }
    }
}
