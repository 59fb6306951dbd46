package app.core

/**
 * One message of the broadcast (bbc) connection: an op code with a JSON, binary or streamed body.
 * The content is what goes on the wire after the header.
 */
abstract class BbcMessage {
    open val op: Int get() = getOffset()
    open val body: Any? get() = null
    open val binary: Boolean get() = false
    val isBinary: Boolean get() = binary

    /** 0 for a JSON body, else the content type of a binary one. */
    open var messageId: Int = 0
    val flags: Int get() = messageId

    open val isClosed: Boolean get() = false

    open fun toContent(): ReadState = currentState()
    open fun currentState(): ReadState = ReaderConstants.EMPTY
    fun state(): ReadState = toContent()

    open fun getOffset(): Int = 0
    open fun getLength(): Int = state().length
    open fun getBuffer(): ReadState = currentState()
}
