/*
 * Reads an int, a possibly null string and possibly null bytes from a source.
 */
package app.core

interface RecordSource {
    fun readInt(): Int
    fun readString(): String?
    fun readBytes(): ByteArray?
}
