/*
 * Serializes Unit: deserialize calls decodeNotNull and returns Unit, while patch never returns
 * normally.
 */
package app.core

object UnitSerializer : Serializer<Unit> {
    override val descriptor: SerialDescriptor = BuiltinDescriptors.UNIT

    override fun patch(decoder: Decoder, old: Unit): Nothing {
        super.patch(decoder, old)
        throw NullPointerException()
    }

    override fun deserialize(decoder: Decoder): Unit = decoder.run { decodeNotNull(); Unit }
}
