/*
 * Decodes JSON primitives through a JSON decoder: a non-null mark yields a primitive built from
 * the decoded string, otherwise the JSON null serializer supplies the value.
 */
package app.core

public object JsonPrimitiveSerializer : KSerializer<JsonLiteral2> {
    override val descriptor: SerialDescriptor
        get() = JsonPrimitiveDescriptor

    public override fun patch(
        decoder: Decoder,
        old: JsonLiteral2
    ): JsonLiteral2 {
        super.patch(decoder, old)
        throw NullPointerException()
    }

    public override fun deserialize(decoder: Decoder): JsonLiteral2 {
        verifyJsonDecoder(decoder)
        // Every non-null value is read as a string, matching the descriptor's STRING kind.
        return if (decoder.decodeNotNullMark()) {
            makePrimitive(decoder.decodeString())
        } else {
            decoder.decodeSerializableValue(JsonNullSerializer) as JsonLiteral2
        }
    }

    private object JsonPrimitiveDescriptor : NamedClassDescriptor("JsonPrimitive") {
        override val kind: SerialKind
            get() = PrimitiveKind.STRING
    }
}
