package app.core

/**
 * Maps an [IncomingMessage] to a [SourceReader].
 */
object MessageMapper : PayloadDecoder<SourceReader> {
    override fun decode(message: IncomingMessage): SourceReader {
        // Copies only the header id, type, code and the body.
        return SourceReader(message.header.id, message.header.type, message.header.code, message.body)
    }
}
