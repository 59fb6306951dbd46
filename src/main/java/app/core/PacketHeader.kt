package app.core

import okio.BufferedSink

/**
 * Builds a packet header and writes it to an okio sink as 18 big-endian bytes. The order is
 * packetLength, headerLength, version, op, sequence, the end flag and contentType.
 */
open class PacketHeader(open val sequence: Int, open val op: Int, open val contentType: Byte, private val end: Boolean, open val contentLength: Int, open val headerLength: Short) {
    init {
        // Rejecting a negative length means packetLength is never smaller than headerLength.
        if (contentLength < 0)
            throw IndexOutOfBoundsException("contentLength < 0")
    }

    /**
     * Fixed when the object is built: with headerLength 18 and contentLength 100 it is 118.
     */
    open val packetLength = headerLength + contentLength
    open val version = 1.toShort()
    open val isEnd get() = end

    open fun writeTo(sink: BufferedSink) {
        sink.writeInt(packetLength)
                .writeShort(headerLength.toInt())
                .writeShort(version.toInt())
                .writeInt(op)
                .writeInt(sequence)
                .writeByte(if (isEnd) 1 else 0)
                .writeByte(contentType.toInt())
    }

    override fun toString(): String {
        return "Header(sequence=$sequence, op=$op, contentType=${contentType.toInt()}, contentLength=$contentLength)"
    }
}
