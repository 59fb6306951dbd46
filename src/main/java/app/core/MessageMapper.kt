/*
 * Builds a SourceReader from the message's header op, its content type as an Int, its length and
 * its body.
 */
package app.core

/**
 * Maps an [IncomingMessage] to a [SourceReader].
 */
internal object MessageMapper : PayloadDecoder<SourceReader> {
    override fun decode(message: IncomingMessage): SourceReader {
        return SourceReader(message.header.op, message.header.contentType.toInt(), message.header.contentLength, message.body)
    }
}
