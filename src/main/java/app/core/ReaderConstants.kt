package app.core

object ReaderConstants {
    /** No content. */
    @JvmField
    val EMPTY: ReadState = ByteArraySource(ByteArray(0))

    /** The content of a reader that is closed: reading it fails. */
    @JvmField
    val CLOSED: ReadState = ByteArraySource(ByteArray(0)).apply { close() }
}
