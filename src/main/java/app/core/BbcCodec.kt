/*
 * Frames binary messages on an okio stream. readMessage parses a fixed 18-byte header and, for
 * version 2, a UTF-8 business-type string after it, then returns the body as a length-limited view
 * over the same source. buildMessage wraps an outgoing BbcMessage in a header chosen by the
 * configured protocol version. Frames with unsupported flags or header forms are skipped whole so
 * the stream stays aligned. Each returned body must be drained before readMessage is called again,
 * because both read from the shared source.
 */
package app.core

import android.util.Log
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingTimeout
import okio.Source
import okio.Timeout
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset

object BbcCodec {

    private const val TAG = "BbcCodec"
    /**
     * Fixed header size: a 4-byte package size, two 2-byte shorts, two 4-byte ints and two flag
     * bytes.
     */
    private const val HEADER_LENGTH: Short = 18

    private var protocolVersion: Short = 2

    fun protocolVersion(): Short {
        return protocolVersion
    }

    /**
     * Only 1 and 2 are kept; any other value, such as 0 or 3, becomes 2.
     */
    fun setProtocolVersion(version : Short) {
        protocolVersion = if (version in 1..2) {
            version
        } else {
            2
        }
    }

    fun readMessage(source: BufferedSource): IncomingMessage? {
        // Make sure that we have enough data for header
        while (!source.request(18)) {
            // Fewer than 18 bytes are available. Without a deadline this means no message; with
            // one, throwIfReached throws if the deadline has passed, and otherwise an EOFException
            // is thrown.
            val timeout = source.timeout()
            if (!timeout.hasDeadline()) {
                return null
            }
            timeout.throwIfReached()
            throw EOFException("unexpected end of source")
        }

        // Read header, packageSize + headerLen + version
        val packageSize = source.readInt()
        // packageSize counts the whole frame, so the body length is packageSize minus headerLen;
        // for example, 30 and 18 give a 12-byte body.
        val headerLen = source.readShort()
        val version = source.readShort()

        // Drop invalid frame but not break the pipe.
        val msgLen = packageSize - headerLen
        val operation = source.readInt()
        val sequence = source.readInt()
        val compress = source.readByte()
        val type = source.readByte()
        if (!isSupportedFlags(compress, type)) {
            Log.w(TAG, "Drop unsupported message: compress=${compress}, type=$type length=$msgLen")
            // Skips everything after the 18 bytes already read, for example 12 bytes when the
            // package size is 30.
            source.skip((packageSize - HEADER_LENGTH).toLong())
            return null
        }

        val header = if (headerLen == HEADER_LENGTH && version == 1.toShort()) {
            PacketHeader(sequence, operation, type, compress == 1.toByte(), msgLen, headerLen)
        } else if (version == 2.toShort()) {
            // The header bytes beyond 18 are the business type, so a header length of 24 yields a
            // 6-byte string and a body of packageSize minus 24.
            val businessType = source.readString((headerLen - HEADER_LENGTH).toLong(), Charset.forName("UTF-8"))
            NamedRecordHeader(sequence, operation, type, compress == 1.toByte(), msgLen, headerLen, businessType)
        } else {
            null
        }

        if (header == null) {
            Log.d(TAG, "invalid header length $headerLen ")
            source.skip((packageSize - HEADER_LENGTH).toLong())
            return null
        }
        return IncomingMessage(header, LengthLimitedSource(msgLen, source))
    }

    fun buildMessage(seq: Int, msg: BbcMessage): IncomingMessage {
        val source = msg.state()
        // Outgoing headers always carry the base 18-byte length and no compression; operation 7
        // keeps the version-1 header even under protocol version 2.
        val header = if (BbcCodec.protocolVersion() == 2.toShort() && msg.op != 7) {
            NamedRecordHeader(seq, msg.op, msg.flags.toByte(), false, source.length, HEADER_LENGTH, null)
        } else {
            PacketHeader(seq, msg.op, msg.flags.toByte(), false, source.length, HEADER_LENGTH)
        }
        return IncomingMessage(header, source)
    }

    private fun isSupportedFlags(compress: Byte, type: Byte): Boolean {
        return (compress == 0.toByte() || compress == 1.toByte()) &&
                (type == 0.toByte() || type == 1.toByte())
    }

    /**
     * Source makes sure that we will never read more than [contentLength] bytes from upstream.
     */
    private class LengthLimitedSource(contentLength: Int, private val upstream: Source) : Source {
        private val upstreamTimeout: ForwardingTimeout = ForwardingTimeout(upstream.timeout())
        /**
         * Counts down as bytes are read; at zero this source reports end of stream.
         */
        private var remaining: Long = contentLength.toLong()

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            if (remaining == 0L) {
                return -1
            }

            // Requests never exceed the remaining count, so reads cannot run into the next frame.
            val bytesRead = upstream.read(sink, Math.min(remaining, byteCount))
            if (bytesRead == -1L) {
                throw EOFException("unexpected end of source")
            } else {
                remaining -= bytesRead
                // Call throwIfReached() after each read. Implicitly throws if this source timed out.
                upstreamTimeout.throwIfReached()
                return bytesRead
            }
        }

        override fun timeout(): Timeout = upstreamTimeout

        @Throws(IOException::class)
        override fun close() {
            // The upstream source is not closed here.
        }
    }
}
