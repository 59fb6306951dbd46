/*
 * Keeps recent log bytes in memory as raw-deflate compressed blocks, capped at about
 * maxPendingBytes of compressed output. Bytes written through outputStream or writeChunk go to a
 * ChunkBuffer, which calls CompressFunction with an (array, offset, length) slice.
 * CompressFunction compresses that slice on the single executor thread with SYNC_FLUSH and appends
 * the result to the queue. The queue and pendingBytes change together only while holding the
 * queue's monitor, so toByteArray and clear always see a matching block list and byte total.
 */
package app.core

import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledExecutorService
import java.util.zip.Deflater

class CompressingLogBuffer(private val bufferSize: Int, private val maxPendingBytes: Long) {
    private val queue = LinkedBlockingDeque<ByteArray>()
    /**
     * Scratch output area for deflate calls. Only the executor thread touches it, so it is never
     * used by two compressions at once.
     */
    private val compressBuffer = ByteArray(bufferSize)
    private val chunkBuffer = ChunkBuffer(bufferSize, CompressFunction())
    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1, LogThreadFactories)
    /**
     * One Deflater is reused for every block, so its state carries over from one block to the
     * next. nowrap=true means raw deflate output with no zlib header or trailer.
     */
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    @Volatile
    private var pendingBytes = 0

    /**
     * Given to ChunkBuffer as its callback. Each call only queues work, so the writing thread
     * returns before compression happens.
     */
    private inner class CompressFunction : (ByteArray, Int, Int) -> Unit {
        override fun invoke(unCompressCache: ByteArray, offset: Int, length: Int) {
            executor.submit(object : Runnable {
                override fun run() {
                    try {
                        deflater.setInput(unCompressCache, offset, length)
                        var doneLen = 0
                        val out = ByteArrayOutputStream()
                        var n = 0
                        // Keeps deflating while the Deflater still has input, or while the last
                        // call filled compressBuffer completely, which means more output may still
                        // be waiting. With bufferSize 4096 and 5000 compressed bytes, the first
                        // call returns 4096 and the loop repeats; the second call returns 904, and
                        // the loop stops.
                        while (!deflater.needsInput() || n == compressBuffer.size) {
                            n = deflater.deflate(compressBuffer, 0, compressBuffer.size, Deflater.SYNC_FLUSH)
                            out.write(compressBuffer, 0, n)
                            doneLen += n
                        }
                        synchronized(queue) {
                            // Drops the oldest blocks from the head until the total is back under
                            // the cap. The new block is added afterwards whatever its size, so the
                            // total can go over maxPendingBytes by up to one block.
                            while (pendingBytes > maxPendingBytes)
                                queue.poll()?.let {
                                    pendingBytes -= it.size
                                }
                            queue.offer(out.toByteArray())
                            pendingBytes += doneLen
                        }
                    } catch (ignored: Exception) {
                    }
                }
            })
        }
    }

    fun writeChunk(chunk: ByteArray?) {
        if (chunk != null) {
            chunkBuffer.write(chunk)
        }
    }

    fun clear() {
        synchronized(queue) {
            queue.clear()
            pendingBytes = 0
        }
    }

    fun toByteArray(): ByteArray {
        synchronized(queue) {
            // pendingBytes equals the sum of the queued block sizes, because both are updated
            // under the same lock. The copies therefore fill result exactly, with the oldest block
            // first.
            val result = ByteArray(pendingBytes)
            var offset = 0
            val it = queue.iterator()
            while (it.hasNext()) {
                val next = it.next()
                System.arraycopy(next, 0, result, offset, next.size)
                offset += next.size
            }
            return result
        }
    }

    val outputStream: OutputStream = object : OutputStream() {
        override fun write(oneByte: Int) {
        }

        override fun write(buffer: ByteArray) {
            write(buffer, 0, buffer.size)
        }

        override fun write(buffer: ByteArray?, offset: Int, count: Int) {
            // Copies the range [offset, offset + count), so the caller may reuse its buffer at
            // once. A null buffer is ignored.
            writeChunk(buffer?.copyOfRange(offset, count + offset))
        }
    }
}
