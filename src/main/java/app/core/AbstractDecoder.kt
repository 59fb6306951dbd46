/*
 * Declares a decoder base where subclasses supply the primitive, structure and serializable-value
 * reads. Each element-level read here ignores the descriptor and index and forwards to the
 * matching value-level read. A structure's fields therefore decode the same way through either
 * entry point, and subclasses override only the abstract value methods.
 */
package app.core

public abstract class AbstractDecoder : Decoder, CompositeDecoder {

    init {
        // Unused; only touches the enum constant.
        @Suppress("UNUSED_VARIABLE")
        val updateMode = UpdateMode.UPDATE
    }

    // Primitive decoders
    public abstract override fun decodeInt(): Int
    public abstract override fun decodeString(): String

    // Structured decoding
    public abstract override fun beginStructure(descriptor: SerialDescriptor, vararg typeParams: KSerializer<*>): CompositeDecoder

    // Nullability support
    public abstract fun <T : Any> decodeNullableSerializableValue(deserializer: ValueCodec<T?>): T?
    public abstract override fun <T> decodeSerializableValue(deserializer: ValueCodec<T>): T
    public abstract override fun <T> decodeSerializableValueOr(deserializer: ValueCodec<T>, defaultValue: T): T

    // Decodes a unit value as an empty structure
    public override fun decodeNotNull() {
        UnitSerializer.run { beginStructure(descriptor).endStructure(descriptor) }
    }

    /**
     * These element reads are final and drop the descriptor and index, so the element's position
     * never changes how it is decoded.
     */
    public final override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()
    public final override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    // Delegation
    public final override fun <T : Any> decodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: ValueCodec<T?>): T? = decodeNullableSerializableValue(deserializer)
    public final override fun <T> decodeSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: ValueCodec<T>): T = decodeSerializableValue(deserializer)
    /**
     * When a previous value exists, the read goes to decodeSerializableValueOr, which receives
     * previousValue as its defaultValue.
     */
    public final override fun <T> decodeSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: ValueCodec<T>, previousValue: T): T = decodeSerializableValueOr(deserializer, previousValue)
}
