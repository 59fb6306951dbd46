/*
 * Formats each byte as two lowercase hex digits with no separators; {0x0A, 0xFF} gives "0aff".
 */
@file:JvmName("HexEncoder")

package app.core

import java.io.IOException

@Throws(IOException::class)
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
