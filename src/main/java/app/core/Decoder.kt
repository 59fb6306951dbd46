package app.core

import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.UpdateNotSupportedException

interface Decoder {

    /**
     * Decodes a value with [valueCodec], updating [previous].
     */
    fun <T : Any?> decodeSerializableElement(valueCodec: ValueCodec<T>, previous: T): T

    fun decodeInt(): Int

    /**
     * Decodes a null value.
     */
    fun decodeNull(): Nothing?

    fun decodeLong(): Long

    fun decodeNotNull()

    /**
     * Starts decoding a structure described by [descriptor].
     */
    fun beginStructure(
        descriptor: SerialDescriptor,
        vararg typeParams: KSerializer<*>
    ): CompositeDecoder

    fun decodeShort(): Short

    fun decodeFloat(): Float

    fun decodeDouble(): Double

    fun decodeBoolean(): Boolean

    fun decodeChar(): Char

    fun decodeString(): String

    /**
     * Returns `true` if the next value is not null.
     */
    fun decodeNotNullMark(): Boolean


    fun <T> decodeSerializableValue(valueCodec: ValueCodec<T>): T

    fun decodeByte(): Byte

    fun decodeMergePolicy(): InstallMode

    companion object DecoderDefaults {
        /**
         * Decodes a value that may be null.
         */
        fun <T> Decoder.decodeNullableValue(deserializer: ValueCodec<T>): T? {
            // The not-null mark is read first; then exactly one of the value or a null is decoded.
            return if (decodeNotNullMark()) {
                decodeSerializableValue(deserializer)
            } else {
                decodeNull()
            }
        }

        /**
         * Decodes a value according to the decoder's merge policy, using [previousValue] when updating.
         */
        fun <T> decodeWithMergePolicy(
            decoder: Decoder,
            deserializer: ValueCodec<T>,
            previousValue: T
        ): T {
            // BANNED throws with the descriptor's name, OVERWRITE ignores previousValue, and
            // UPDATE hands the decoder and previousValue to the codec's encode.
            return when (decoder.decodeMergePolicy()) {
                InstallMode.BANNED -> throw UpdateNotSupportedException(deserializer.descriptor.serialName)
                InstallMode.OVERWRITE -> decoder.decodeSerializableValue(deserializer)
                InstallMode.UPDATE -> deserializer.encode(decoder, previousValue)
            }
        }
    }

}
