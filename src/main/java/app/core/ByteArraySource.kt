/*
 * Exposes a slice of a byte array as an okio source; the constructor validates offset and count,
 * and each read copies the next chunk into the sink, advancing position and draining the remaining
 * budget.
 */
package app.core

import kotlin.math.min
import okio.Buffer
import okio.Timeout

class ByteArraySource(
    private val data: ByteArray,
    private val offset: Int = 0,
    byteCount: Int = data.size
) : ReadState(byteCount) {
    private var position: Int
    private val limit: Int
    private var remaining: Int
    private var closed = false

    override fun close() {
        closed = true
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        // Reads after close fail with IllegalStateException rather than returning -1.
        check(!closed) { "closed" }

        when (remaining) {
            // read limit arrived
            0 -> return -1
            else -> {
                // Example: size 10, offset 4, count 6, request 8 gives delta 6, copying bytes 4
                // through 9; the next read returns -1.
                val delta = min(remaining, byteCount.toInt())

                if (position + delta > limit) {
                    throw ArrayIndexOutOfBoundsException("Need $delta with offset $position, but $limit")
                }

                sink.write(data, position, delta)
                position += delta
                remaining -= delta

                return delta.toLong()
            }
        }
    }

    override fun timeout(): Timeout = Timeout.NONE

    init {
        if (byteCount > data.size) throw IndexOutOfBoundsException()

        limit = data.size

        if (offset < 0) throw IndexOutOfBoundsException("offset < 0")

        if (offset > limit) throw IndexOutOfBoundsException("offset $offset exceed array size $limit")

        position = offset
        remaining = byteCount
    }
}
