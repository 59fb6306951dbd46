/*
 * Serializes Float values described by FloatDescriptor. Deserialize reads one float from the
 * decoder, and patch defers to the interface default.
 */
package app.core

internal object FloatSerializer : Serializer<Float> {
    override val descriptor: SerialDescriptor = FloatDescriptor
    override fun patch(decoder: Decoder, old: Float): Float {
        return super.patch(decoder, old)
    }

    override fun deserialize(decoder: Decoder): Float {
        return decoder.decodeFloat()
    }
}
