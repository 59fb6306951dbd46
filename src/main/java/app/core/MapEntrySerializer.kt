package app.core

/**
 * Serializer for [Map.Entry] values made of a key and a value.
 */
internal class MapEntrySerializer<K, V>(
        kSerializer: KSerializer<K>,
        vSerializer: KSerializer<V>
) : KeyValueSerializer<K, V, Map.Entry<K, V>>(kSerializer, vSerializer) {

    /**
     * Every instance shares the single MapEntryDescriptor object.
     */
    override val descriptor: MapEntryDescriptor = MapEntryDescriptor

    /**
     * Builds the entry from the already decoded key and value.
     */
    override fun merge(key: K, value : V): Map.Entry<K, V> = MapEntry(key, value)
}
