/*
 * Message that wraps an okio Source in a FixedLengthSource built from the iterator value and the
 * negated closed flag. Offset and length are returned exactly as given. currentState yields
 * ReaderConstants.CLOSED when closed and otherwise the buffer itself.
 */
package app.core

internal class SourceReader @JvmOverloads constructor(
    private val offset: Int,
    private val length: Int,
    private val iterator: Int,
    _source: okio.Source,
    override val isClosed: Boolean = false
) : BbcMessage() {

    private val buffer: FixedLengthSource = FixedLengthSource(iterator, _source, isClosed.not())

    override fun currentState(): ReadState {
        return if (isClosed) {
            ReaderConstants.CLOSED
        } else {
            buffer
        }
    }

    override fun getOffset(): Int {
        return offset
    }

    override fun getBuffer(): FixedLengthSource {
        return buffer
    }

    override fun getLength(): Int {
        return length
    }
}
