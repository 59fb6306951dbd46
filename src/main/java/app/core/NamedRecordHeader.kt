/*
 * Packet header that maps its constructor arguments onto the PacketHeader properties under
 * different names, then writes them followed by an optional UTF-8 name.
 */
package app.core

import android.text.TextUtils
import java.nio.charset.Charset
import okio.BufferedSink

class NamedRecordHeader(
    private val id: Int,
    private val size: Int,
    private val flags: Byte,
    private val compressed: Boolean,
    private val offset: Int,
    private val count: Short,
    val name: String?,
) : PacketHeader(id, size, flags, compressed, offset, count) {
    override val version = 0x2.toShort()
    /**
     * packetLength is header length plus content length; for example, count 18 and offset 100 give
     * 118.
     */
    private val totalSize = headerLength + contentLength

    /**
     * Each override reads a differently named argument: isEnd from compressed, op from size,
     * sequence from id, headerLength from count, contentLength from offset and contentType from
     * flags.
     */
    override val isEnd get() = compressed

    override val op get() = size

    override val sequence get() = id

    override val headerLength get() = count

    override val packetLength get() = totalSize

    override val contentLength get() = offset

    override val contentType get() = flags

    override fun writeTo(sink: BufferedSink) {
        // The fixed part is 18 bytes: length, header length, version, op, sequence, end flag and
        // content type.
        sink.writeInt(packetLength)
            .writeShort(headerLength.toInt())
            .writeShort(version.toInt())
            .writeInt(op)
            .writeInt(sequence)
            .writeByte(if (isEnd) 1 else 0)
            .writeByte(contentType.toInt())

        // The name is written without a length prefix and is left out when it is null or empty.
        if (!TextUtils.isEmpty(name)) {
            sink.writeString(name!!, Charset.forName("UTF-8"))
        }
    }
}
