/*
 * Decodes values from an already-parsed JSON element tree rather than from text. Each value is
 * addressed by a tag: subclasses supply getElementAt to look a tag up and createRootElement for
 * the untagged case. The primitive readers take the JsonPrimitive at a tag and convert its
 * content. Opening a nested structure inspects the current element and hands it to an array, map
 * or object decoder, so decoding recurses with one decoder per nesting level.
 */
package app.core

/**
 * Decoder that reads values from a tree of JSON elements.
 */
internal sealed class AbstractJsonTreeDecoder(
    json: Json,
    private val element: JsonElement
) : JsonDecoder, AbstractDecoder() {
    public override val json = json
    @JvmField
    protected val settings: JsonVerifyValue = this.json.configuration

    /**
     * With no current tag (at the very start, before any field is read) the decoder falls back to
     * the root element.
     */
    private fun currentObject(): JsonElement = currentTagOrNull?.let { getElementAt(it) } ?: createRootElement()

    override val currentElement: JsonElement
        get() = currentObject()

    override val context: SerialModule
        get() = json.context

    override val updateMode: InstallMode
        get() = settings.updateMode

    protected abstract fun getElementAt(tag: String): JsonElement

    abstract fun createRootElement(): JsonElement

    /**
     * Tags are bare child names with no parent prefix, so getElementAt is always asked for a
     * single key, never a dotted path.
     */
    override fun composeName(parentName: String, childName: String): String = childName

    override fun skipTag(tag: String) {
        // Do nothing
    }

    /**
     * This is a reference check against the JsonNull singleton, so only an explicit JSON null
     * counts as absent.
     */
    public override fun decodeTaggedNotNullMark(tag: String): Boolean = getElementAt(tag) !== JsonNull

    public override fun decodeTaggedBoolean(tag: String): Boolean = primitiveAt(tag).booleanValue()

    /**
     * Narrowing truncates instead of failing: an int of 300 becomes the byte 44.
     */
    public override fun decodeTaggedByte(tag: String): Byte = primitiveAt(tag).intValue().toByte()

    public override fun decodeTaggedShort(tag: String): Short = primitiveAt(tag).intValue().toShort()

    public override fun decodeTaggedInt(tag: String): Int = primitiveAt(tag).intValue()
    public override fun decodeTaggedLong(tag: String): Long = primitiveAt(tag).longValue()

    public override fun decodeTaggedFloat(tag: String): Float = primitiveAt(tag).floatValue()

    public override fun decodeTaggedDouble(tag: String): Double = primitiveAt(tag).doubleValue()

    public override fun decodeTaggedChar(tag: String): Char {
        val primitive = primitiveAt(tag)
        // Both an empty string and a multi-character string such as "ab" are rejected.
        if (primitive.content.length != 1) {
            throw DecodingException("$primitive can't be represented as Char")
        }
        return primitive.content[0]
    }

    public override fun decodeTaggedString(tag: String): String = primitiveAt(tag).content

    protected open fun primitiveAt(tag: String): JsonPrimitive {
        val value = getElementAt(tag)
        // An object or array found where a primitive is needed throws, and the message names both
        // the value and its tag.
        return value as? JsonPrimitive ?: throw ElementTypeMismatchException("$value at $tag", "JsonPrimitive")
    }

    override fun beginStructure(desc: SerialDescriptor, vararg typeParams: BaseTypeMapper<*>): CompositeDecoder = currentObject().let { element ->
        when (desc.kind) {
            StructureKinds.LIST -> {
                check(element is JsonArray) { "Expected ${JsonArray::class} but found ${element::class}" }
                JsonArrayDecoder(this.json, element)
            }

            StructureKinds.MAP -> {
                check(element is JsonObject) { "Expected ${JsonObject::class} but found ${element::class}" }
                JsonObjectDecoder(this.json, element)
            }
            else -> {
                check(element is JsonObject) { "Expected ${JsonObject::class} but found ${element::class}" }
                JsonTreeObjectDecoder(this.json, element)
            }
        }
    }

    override fun <T> decodeSerializableValue(deserializer: ValueCodec<T>): T {
        return decodeSerializableValuePolymorphic(this, deserializer)
    }
}
