package app.core

import okio.Source

/**
 * A message on the wire: its header and the source of its [PacketHeader.contentLength] body bytes.
 */
class IncomingMessage(val header: PacketHeader, val body: Source) {
    override fun toString(): String = "IncomingMessage(header=$header)"
}
