/*
 * Helpers for an IncomingMessage: one skips the body by its declared content length and swallows
 * I/O errors, another writes the header then the body to an okio sink.
 */
package app.core

import okio.BufferedSink
import java.io.IOException

/**
 * Consumes the remaining body bytes, ignoring I/O errors.
 */
internal fun IncomingMessage.consumeSafely() {
    val size = header.contentLength
    if (size > 0L) {
        try {
            skipBytes(body, size.toLong())
        } catch (exception: IOException) {
            // ignored
        }
    }
}

internal val threeDigitRange = 0..999

internal val fourDigitRange = 1_000..9_999

internal fun IncomingMessage.writeTo(sink: BufferedSink) {
    header.writeTo(sink)
    sink.writeAll(body)
}
