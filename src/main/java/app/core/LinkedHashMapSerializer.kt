/*
 * Adapts LinkedHashMap to the generic CollectionSerializer map logic, so decoded maps keep
 * insertion order. An incoming LinkedHashMap is reused as the builder as it is, any other Map is
 * copied into a new one, and checkCapacity does nothing.
 */
package app.core

class LinkedHashMapSerializer<K: Any, V: Any>(kSerializer: Serializer<K>, vSerializer: Serializer<V>): CollectionSerializer<K, V, LinkedHashMap<K, V>>(kSerializer, vSerializer) {
    override val descriptor: MapClassDescriptor = MapClassDescriptor(kSerializer.descriptor, vSerializer.descriptor)

    override fun LinkedHashMap<K, V>.toResult(): Map<K, V> = this

    override fun Map<K, V>.toBuilder(): LinkedHashMap<K, V> = this as? LinkedHashMap ?: LinkedHashMap(this)

    override fun allocateBuilder(): LinkedHashMap<K, V> = LinkedHashMap<K, V>()

    override fun LinkedHashMap<K, V>.builderSize(): Int = size

    override fun LinkedHashMap<K, V>.checkCapacity(size: Int) {}
}
