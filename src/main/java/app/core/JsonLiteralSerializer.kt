package app.core

internal object JsonLiteralSerializer : Serializer<JsonLiteral> {

    private object JsonLiteralDescriptor : NamedElementsDescriptor("JsonLiteral") {
        override val kind: SerialKind2
            get() = Outcome.Success
    }

    override val descriptor: SerialDescriptor
        get() = JsonLiteralSerializer.JsonLiteralDescriptor

    override fun deserialize(decoder: Decoder): JsonLiteral {
        // The literal is taken as read, so a number or boolean keeps its type.
        return decoder.asJsonDecoder().currentElement as JsonLiteral
    }
}
