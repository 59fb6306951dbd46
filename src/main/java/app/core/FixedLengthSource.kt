/*
 * Exposes exactly length bytes of source as an okio Source, reporting end of data once they are
 * read and throwing EOFException if source ends first. When closeSource is set, source is closed
 * as soon as the last byte arrives, and also on close.
 */
package app.core

import java.io.EOFException
import kotlin.math.min
import okio.Buffer
import okio.ForwardingTimeout
import okio.Source
import okio.Timeout

class FixedLengthSource(
    length: Int,
    private val source: Source,
    private val closeSource: Boolean = true,
) : ReadState(length) {

    private var remaining = length.toLong()
    private var closed = false

    private val timeoutHolder = ForwardingTimeout(source.timeout())

    override fun timeout(): Timeout = timeoutHolder

    override fun read(sink: Buffer, byteCount: Long): Long {
        check(!closed) { "closed" }
        if (remaining == 0L) {
            return -1
        }
        // Never asks for more than what remains, so bytes past the limit stay in source.
        val read = source.read(sink, min(remaining, byteCount))
        if (read == -1L) {
            throw EOFException("unexpected end of source. need $remaining bytes")
        }
        remaining -= read
        if (remaining == 0L && closeSource) {
            source.close()
        }
        return read
    }

    override fun close() {
        closed = true
        if (closeSource) {
            source.close()
        }
    }

    override fun toString(): String {
        return "FixedLengthWrappedSource(source=$source, closed=$closed, remaining=$remaining)"
    }
}
