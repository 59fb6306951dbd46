package app.core

/**
 * Content type 0: a JSON body, gzipped when the header says so.
 */
object CompressedMessageCodec : PayloadDecoder<JsonOpMessage> {
    override fun decode(message: IncomingMessage): JsonOpMessage {
        val packet = MessageDecoder.decode(message)
        return JsonOpMessage(packet.op, String(packet.body, Charsets.UTF_8))
    }
}
