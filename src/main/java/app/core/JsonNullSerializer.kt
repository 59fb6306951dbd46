/*
 * Turns a JSON null into the NullValue singleton. It first checks that the decoder is a JSON
 * decoder, then consumes the null token.
 */
package app.core

internal object JsonNullSerializer : KSerializer<NullValue> {
    override val descriptor: SerialDescriptor get() = JsonNullDescriptor

    override fun deserialize(decoder: Decoder): NullValue {
        verifyJsonDecoder(decoder)
        decoder.decodeNull()
        return NullValue
    }

    private object JsonNullDescriptor : NamedElementsDescriptor("JsonNull") {
        override val kind: SerialKind2 get() = SerialKind2.Outcome.Empty2
    }
}
