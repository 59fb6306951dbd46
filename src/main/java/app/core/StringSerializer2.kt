/*
 * Reads a String through the decoder's string primitive, described by StringDescriptor.
 */
package app.core

/**
 * Serializer for String class.
 */
object StringSerializer2 : Serializer<String> {
    override val descriptor: SerialDescriptor =
        StringDescriptor

    /**
     * Defers patching to the interface's default behaviour.
     */
    override fun patch(decoder: Decoder, old: String): String {
        return super.patch(decoder, old)
    }

    override fun deserialize(decoder: Decoder): String {
        return decoder.decodeString()
    }
}
