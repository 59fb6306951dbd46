/*
 * Serializes maps through key and value serializers, building into a HashMap. toBuilder reuses the
 * input when it is already a HashMap and copies it otherwise, and toResult returns the builder
 * itself.
 */
package app.core

internal class HashMapSerializer<K, V>(
    kSerializer: KSerializer<K>,
    vSerializer: KSerializer<V>
) : CollectionSerializer<K, V, Map<K, V>, HashMap<K, V>>(
    kSerializer, vSerializer
) {
    override val descriptor: MapClassDescriptor = MapClassDescriptor(
        kSerializer.descriptor, vSerializer.descriptor
    )

    override fun builder(): HashMap<K, V> = HashMap()

    override fun HashMap<K, V>.builderSize(): Int = size
    override fun HashMap<K, V>.checkCapacity(size: Int) {}

    override fun Map<K, V>.toBuilder(): HashMap<K, V> = this as? HashMap<K, V> ?: HashMap(this)

    override fun HashMap<K, V>.toResult(): Map<K, V> = this
}
