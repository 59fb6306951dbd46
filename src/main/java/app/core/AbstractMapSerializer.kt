package app.core

import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.Decoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor
import kotlinx.serialization.SerializationException

/**
 * Base class for [KSerializer]s that serialize objects as key-value pairs.
 *
 * @param R the type of object being serialized.
 * @param K the type of keys in [R]
 * @param V the type of values in [R]
 * @param keySerializer a [KSerializer] for keys of type [K]
 * @param valueSerializer a [KSerializer] for values of type [V]
 */
abstract class AbstractMapSerializer<K, V, R> protected constructor(
    private val keySerializer: KSerializer<K>,
    private val valueSerializer: KSerializer<V>
) : KSerializer<R> {
    abstract override val descriptor: SerialDescriptor

    override fun patch(decoder: Decoder, old: R): R {
        return super.patch(decoder, old)
    }

    abstract fun merge(key: K, value: V): R

    override fun deserialize(decoder: Decoder): R {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor, keySerializer, valueSerializer)
        var key: K? = null
        var value: V? = null
        // Presence is tracked by flags, not null checks, because K or V may be nullable and null
        // can be a decoded value.
        var hasKey = false
        var hasVal = false
        while (true) {
            val index: Int = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                // Key and value follow each other in one pass
                -2 -> {
                    key = readKey(compositeDecoder)
                    hasKey = true
                    // In this one-pass mode key and value are read exactly once, and the loop
                    // stops without waiting for -1.
                    value = readValue(compositeDecoder, key, hasKey)
                    hasVal = true
                    break
                }
                // End of the structure
                -1 -> {
                    break
                }
                0 -> {
                    hasKey = true
                    // If the key index comes twice, the later read overwrites the earlier one.
                    key = readKey(compositeDecoder)
                }
                1 -> {
                    hasVal = true
                    value = readValue(compositeDecoder, key, hasKey)
                }
                else -> {
                    throw SerializationException("Invalid index")
                }
            }
        }
        // The structure is ended before the presence checks, so it is closed even when a missing
        // key or value throws.
        compositeDecoder.endStructure(descriptor)
        if (!hasKey) {
            throw SerializationException("Required key is missing")
        } else if (!hasVal) {
            throw SerializationException("Required value is missing")
        }
        @Suppress("UNCHECKED_CAST")
        return merge(key as K, value as V)
    }

    protected open fun readKey(compositeDecoder: CompositeDecoder): K {
        return compositeDecoder.decodeSerializableElement(descriptor, 0, keySerializer)
    }

    /**
     * key and hasKey let overrides decode the value based on the key; this default ignores both.
     */
    protected open fun readValue(compositeDecoder: CompositeDecoder, key: K?, hasKey: Boolean): V {
        return compositeDecoder.decodeSerializableElement(descriptor, 1, valueSerializer)
    }
}
