/*
 * Writes values into a ByteArrayOutputStream, prefixing strings and byte arrays with their length
 * as a four-byte big-endian int.
 */
package app.core

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class ByteArrayDataWriter(private val stream: ByteArrayOutputStream) : DataWriter {

    override fun writeString(value: String) {
        // Kotlin encodes as UTF-8, so the prefix counts bytes, not characters.
        val bytes = value.toByteArray()
        writeInt(bytes.size)
        writeRaw(bytes)
    }

    override fun writeBytes(bytes: ByteArray) {
        writeInt(bytes.size)
        writeRaw(bytes)
    }

    fun writeByte(i: Int) {
        stream.write(i)
    }

    fun writeRaw(bytes: ByteArray) {
        stream.write(bytes)
    }

    override fun writeInt(i: Int) {
        val bytes = ByteBuffer.allocate(4).putInt(i).array()
        writeRaw(bytes)
    }
}
