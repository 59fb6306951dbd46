/*
 * Checks that the decoder is a JSON decoder, then decodes a list of JsonElement2 through
 * ListSerializer2 and wraps that list as JsonArray2.
 */
package app.core

internal object JsonArraySerializer : KSerializer<JsonArray2> {

    override val descriptor: SerialDescriptor = NamedDescriptor("JsonArray", JsonElementSerializer.descriptor)

    override fun deserialize(decoder: Decoder): JsonArray2 {
        verifyJsonDecoder(decoder)
        return JsonArray2((JsonElementSerializer as KSerializer<JsonElement2>).let(::ListSerializer2).deserialize(decoder))
    }

    override fun merge(decoder: Decoder, old: JsonArray2): JsonArray2 = super.merge(decoder, old)

}
