/*
 * Turns an incoming message into a Packet carrying the op, the content type as flag and the body
 * bytes. The body is gunzipped when the header's isEnd is set.
 */
package app.core

import android.util.Log
import okio.GzipSource
import okio.Okio
import okio.Source

object MessageDecoder : PayloadDecoder<Packet> {
    override fun decode(message: IncomingMessage): Packet {
        val opValue = message.header.op
        val flagValue = message.header.contentType.toInt()
        val length = message.header.contentLength
        // This only warns; the whole body is still read into memory.
        if (length > 1_000_000) {
            Log.w("Bbc", "Server pushes a large message for op $opValue")
        }
        // A zero length never touches message.body.
        val body = if (length == 0) {
            ByteArray(0)
        } else {
            val inputStream: Source = if (message.header.isEnd) {
                GzipSource(message.body)
            } else {
                message.body
            }
            Okio.buffer(inputStream).readByteArray()
        }
        return Packet(op = opValue, flag = flagValue, body = body)
    }
}
