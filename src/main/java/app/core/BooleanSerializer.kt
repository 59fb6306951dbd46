/*
 * Serializes Boolean values through the Decoder interface: decoding reads one boolean directly,
 * while encoding uses the supertype's default encode.
 */
package app.core

object BooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveDescriptor.BOOLEAN

    override fun encode(output: Decoder, value: Boolean): Boolean {
        return super.encode(output, value = value)
    }

    override fun decode(input: Decoder): Boolean{
        return input.decodeBoolean()
    }
}
