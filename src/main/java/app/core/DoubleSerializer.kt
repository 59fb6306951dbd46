/*
 * Decodes a Double directly from the decoder, described by DoublePrimitiveDescriptor.
 */
package app.core

internal object DoubleSerializer: Serializer<Double> {
    override val descriptor: SerialDescriptor = DoublePrimitiveDescriptor

    override fun deserialize(decoder: Decoder): Double {
        return decoder.decodeDouble()
    }
}
