/*
 * Declares sinks for strings, byte arrays and ints; each write may throw IOException.
 */
package app.core

import java.io.IOException

interface DataWriter {
  @Throws(IOException::class)
  fun writeString(value: String)

  @Throws(IOException::class)
  fun writeBytes(value: ByteArray)

  @Throws(IOException::class)
  fun writeInt(value: Int)
}
