package app.core

internal object JsonLiteralSerializer : Serializer<JsonLiteral> {

    private object JsonLiteralDescriptor : NamedElementsDescriptor("JsonLiteral") {
        override val kind: SerialKind2
            get() = Outcome.Success
    }

    override val descriptor: SerialDescriptor
        get() = JsonLiteralSerializer.JsonLiteralDescriptor

    override fun deserialize(decoder: Decoder): JsonLiteral {
        // 返回值不使用
        decoder.asJsonDecoder()

        // Every literal is read through decodeString, whatever its JSON type.
        return JsonLiteral(decoder.decodeString())
    }
}
