/*
 * Wraps a serializer for a non-null type so that it can also read null, based on the decoder's
 * not-null mark. deserialize and patch check that mark first and delegate to the wrapped
 * serializer when it is set. The nested descriptor forwards kind, name and elements to the
 * original.
 */
package app.core

fun <T : Any> nullable(actualSerializer: KSerializer<T>): KSerializer<T?> = NullableSerializer(actualSerializer)

internal class NullableSerializer<T : Any>(private val actualSerializer: KSerializer<T>) :
    KSerializer<T?> {
    override val descriptor: SerialDescriptor = NullableDescriptor(actualSerializer.descriptor)

    override fun deserialize(decoder: Decoder): T? {
        return if (decoder.decodeNotNullMark()) decoder.decodeSerializableValue(actualSerializer) else decoder.decodeNull()
    }

    // With no previous value there is nothing to merge, so this falls back to a fresh read.
    // Otherwise a not-null mark patches old through the wrapped serializer.
    override fun patch(decoder: Decoder, old: T?): T? {
        return if (old == null) deserialize(decoder) else if (decoder.decodeNotNullMark()) {
            decoder.decodeSerializableElement(actualSerializer, old)
        } else {
            decoder.decodeNull()
        }
    }

    private class NullableDescriptor(private val original: SerialDescriptor) : SerialDescriptor {
        override val kind: SerialKind
            get() = original.kind
        override val name: String
            get() = original.name

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NullableDescriptor) return false

            return original == other.original
        }

        /**
         * Scaled by 31 so the wrapper usually hashes apart from its original, which equals never
         * treats as equal to it.
         */
        override fun hashCode(): Int {
            return original.hashCode() * 31
        }

        override fun getElementIndex(name: String): Int = original.getElementIndex(name)
        override fun getElementsCount(): Int = original.getElementsCount()
        override fun getElementName(index: Int): String = original.getElementName(index)
        override fun getElementDescriptor(index: Int): SerialDescriptor =
            original.getElementDescriptor(index)
    }
}
