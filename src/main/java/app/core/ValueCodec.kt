/*
 * Contract to encode and decode T values, described by a SerialDescriptor.
 */
package app.core

import kotlinx.serialization.SerialDescriptor

interface ValueCodec<T> {
    fun decode(input: Decoder): T

    fun encode(output: Decoder, value: T): T

    val descriptor: SerialDescriptor
}
