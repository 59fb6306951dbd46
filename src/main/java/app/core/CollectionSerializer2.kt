/*
 * Deserializes builder-backed collections. deserialize starts from an empty result, while merge
 * turns an existing collection into a builder and appends decoded elements after the existing
 * ones. Subclasses supply the builder steps and readElement. merge always calls them in this
 * order: toBuilder, beginStructure, size read, element loop, endStructure, toResult.
 */
package app.core

/**
 * A format-agnostic base class for builder-based collection serializers.
 */
internal sealed class CollectionSerializer2<in Element : Any, Collection : Any?, Builder> : KSerializer<Collection> {

    abstract val childSerializers: Array<KSerializer<*>>
    abstract fun builder(): Builder
    abstract fun Collection.toBuilder(): Builder
    abstract fun Builder.builderSize(): Int
    abstract fun Builder.setSize(size: Int)
    abstract fun Builder.toResult(): Collection

    protected abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean = true)

    private fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int) {
        // Reading all elements in order needs a known size, so a negative size from
        // decodeCollectionSize fails here.
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        for (index in 0 until size) {
            readElement(decoder, startIndex + index, builder, checkIndex = false)
        }
    }

    private fun readSize(decoder: CompositeDecoder, builder: Builder): Int {
        val size = decoder.decodeCollectionSize(descriptor)
        builder.setSize(size)
        return size
    }

    final override fun merge(decoder: Decoder, collection: Collection): Collection {
        val builder = collection.toBuilder()
        // Decoded indices are shifted by the existing builder size so merged elements append. For
        // example, merging into 3 items puts decoded index 0 at position 3.
        val startIndex = builder.builderSize()
        val compositeDecoder = decoder.beginStructure(descriptor, *childSerializers)
        val size = readSize(compositeDecoder, builder)
        while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            // -2: all elements can be read in order
            if (index == -2) {
                readAll(compositeDecoder, builder, startIndex, size)
                break
            }
            // -1: no more elements
            if (index == -1) {
                break
            }
            readElement(compositeDecoder, startIndex + index, builder)
        }
        compositeDecoder.endStructure(descriptor)
        return builder.toResult()
    }

    final override fun deserialize(decoder: Decoder): Collection = merge(decoder, builder().toResult())
}
