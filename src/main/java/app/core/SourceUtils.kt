package app.core

import okio.Buffer
import okio.Source
import java.io.EOFException

/**
 * Reads and drops [byteCount] bytes of [source].
 */
internal fun skipBytes(source: Source, byteCount: Long) {
    val buffer = Buffer()
    var left = byteCount
    while (left > 0) {
        val read = source.read(buffer, left)
        if (read == -1L) throw EOFException()
        left -= read
        buffer.clear()
    }
}
