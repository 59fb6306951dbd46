/*
 * Buffers log bytes into blocks from a BlockQueue and, as each block is submitted, compresses its
 * payload on submitExecutor and appends it to logFile. Writers use outputStream, which fills a
 * pending block under a lock and submits it when full, on flush, or from a fixed-delay timer. The
 * queue callback rotates logFile to preLogFile once it reaches maxSize, feeds the payload to one
 * shared raw deflater and then releases the block.
 */
package app.core

import android.util.Log
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.zip.Deflater
import kotlin.concurrent.withLock

class DayExpiredCache(
    cacheFile: File,
    private val logFile: File,
    private val preLogFile: File,
    private val submitExecutor: ScheduledExecutorService,
    private val maxSize: Long,
    flushInterval: Long,
    useLollipopAPI: Boolean,
    blockAmount: Int,
    pageAmountInBlock: Int
) {
    /**
     * Scratch output for the deflater, sized from the same page count as a block and reused by
     * every write task.
     */
    private val buffer = ByteArray(BlockQueue.computeSize(pageAmountInBlock))
    /**
     * Created on first use by the stream; the callback runs for each submitted block and hands the
     * compression work to submitExecutor.
     */
    private val meta: BlockQueue by lazy {
        BlockQueue.create(blockAmount, pageAmountInBlock, cacheFile, useLollipopAPI) { blockQueue, block ->
            submitExecutor.submit {
                try {
                    val size = logFile.length()
                    // An empty or missing file gets a new stream and a reset deflater, so the file
                    // never begins in the middle of a compressed stream.
                    if (size <= 0) {
                        closeStream()
                    } else if (size >= maxSize) {
                        closeStream()
                        // rotate the log file to the previous-log file
                        logFile.renameTo(preLogFile)
                    }
                    deflater.setInput(block.getPayload())
                    do {
                        // SYNC_FLUSH ends each block's output on a byte boundary so all data
                        // written so far can be inflated; the loop keeps draining while the buffer
                        // came back full or input remains.
                        val count = deflater.deflate(buffer, 0, buffer.size, Deflater.SYNC_FLUSH)
                        openStream().write(buffer, 0, count)
                    } while (count == buffer.size || !deflater.needsInput())
                } catch (e: Exception) {
                    Log.w("DayExpiredCache", "Write error, ${block.id}", e)
                    // Dropping the stream also resets the deflater, so the next block starts a
                    // fresh compressed stream in a reopened file.
                    closeStream()
                } finally {
                    // Runs in finally so the block goes back to the queue even when compression or
                    // writing failed.
                    blockQueue.release(block)
                }
            }
        }
    }
    /**
     * nowrap is true, so output is raw deflate data with no zlib header or trailer.
     */
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    private inner class BufferedLogStream(
        flushInterval: Long
    ) : OutputStream() {

        // Partly filled block being written into; guarded by lock and cleared whenever it is
        // submitted.
        private var pending: BlockQueue.Block? = null
        private val lock = ReentrantLock()
        // Turns waiting failures into IOException; an IOException thrown by the write task is
        // rethrown as it is.
        private fun <T> Future<T>.awaitResult(): T {
            try {
                return get()
            } catch (e: InterruptedException) {
                throw IOException(e)
            } catch (e: ExecutionException) {
                (e.cause!!).let {
                    throw it as? IOException ?: IOException(it)
                }
            } catch (e: CancellationException) {
                throw IOException(e)
            }
        }

        init {
            // Every flushInterval ms a partly filled block is submitted without waiting for it to
            // be written; a tick is skipped while a writer holds the lock.
            submitExecutor.scheduleWithFixedDelay({
                if (lock.tryLock()) {
                    try {
                        pending?.let {
                            meta.submit(it)
                            pending = null
                        }
                    } finally {
                        lock.unlock()
                    }
                }
            }, flushInterval, flushInterval, TimeUnit.MILLISECONDS)
        }

        // Must run under lock; reuses the pending block or takes a new one from the queue, which
        // may throw InterruptedException.
        private fun acquireBlock(): BlockQueue.Block {
            val block = pending
            if (block == null) {
                return meta.take().also {
                    pending = it
                }
            }
            return block
        }

        // Unlike the timer, this waits until the submitted block has been compressed and written.
        override fun flush() {
            lock.withLock {
                pending?.let { block ->
                    meta.submit(block).awaitResult()
                    pending = null
                }
            }
        }

        // Single-byte writes are rejected, so callers must use the array overloads.
        override fun write(b: Int): Nothing {
            throw AssertionError()
        }

        override fun write(b: ByteArray) {
            write(b, 0, b.size)
        }

        // Example: with 300 bytes free in the pending block and len 1000, the first pass writes
        // 300 and submits the full block, and the next pass takes a fresh block for the other 700.
        override fun write(b: ByteArray, off: Int, len: Int) {
            lock.withLock {
                var write = 0
                while (write < len) {
                    try {
                        val block = acquireBlock()
                        block.let {
                            write += it.write(b, off + write, len - write)
                            block.commit()
                            if (block.getRemaining() <= 0) {
                                meta.submit(block)
                                pending = null
                            }
                        }
                    } catch (e: InterruptedException) {
                        throw IOException(e)
                    }
                }
            }
        }
    }

    /**
     * Append stream to logFile, used only by the write tasks and null until the next block needs
     * it.
     */
    private var stream: FileOutputStream? = null
    /**
     * Building the stream here starts the periodic flush timer.
     */
    val outputStream: OutputStream = BufferedLogStream(flushInterval)
    private fun openStream(): FileOutputStream {
        return stream ?: FileOutputStream(logFile, true).also { stream = it }
    }

    private fun closeStream() {
        stream?.let {
            it.closeQuietly()
            stream = null
            deflater.reset()
        }
    }
}
