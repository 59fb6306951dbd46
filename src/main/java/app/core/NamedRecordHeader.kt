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
    private val version = 0x2.toShort()
    /**
     * Computed once at construction. Here headerLength comes from count and contentLength comes
     * from offset.
     */
    private val totalSize = headerLength + contentLength

    override fun isEnd() = compressed

    override fun getOp() = size

    override fun getVersion() = version

    override fun getSequence() = id

    override fun getHeaderLength() = count

    override fun getPacketLength() = totalSize

    override fun getContentLength() = offset

    override fun getContentType() = flags

    /**
     * The fixed part is 4+2+2+4+4+1+1 = 18 bytes. The name follows as UTF-8 with no length prefix,
     * and only when it is non-empty.
     */
    override fun writeTo(sink: BufferedSink) {
        sink.writeInt(packetLength)
            .writeShort(headerLength.toInt())
            .writeShort(version.toInt())
            .writeInt(op)
            .writeInt(sequence)
            .writeByte(if (isEnd) 1 else 0)
            .writeByte(contentType.toInt())

        if (!TextUtils.isEmpty(name)) {
            sink.writeString(name!!, Charset.forName("UTF-8"))
        }
    }
}
