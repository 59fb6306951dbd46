package app.core

/**
 * A message with a raw byte body; [flag] is the content type it came with.
 */
class Packet @JvmOverloads constructor(
    override val op: Int,
    flag: Int,
    override val body: ByteArray,
    override val binary: Boolean = false
) : BbcMessage() {
    init {
        messageId = flag
    }

    override fun toContent(): ReadState = ByteArraySource(body)

    override fun toString(): String = "Packet(op=$op, flag=$messageId, size=${body.size})"
}
