/*
 * Looks up built-in serializers by serial name. A fixed class-to-serializer table covers
 * collections, whose elements and map keys and values resolve contextually and may be null, plus
 * the primitive types, String and Unit; a second table keyed by each serializer's descriptor name
 * is derived from it.
 */
package app.core

import kotlin.reflect.KClass

public object SerializerRegistry2 {
    private val serializersByClass: Map<KClass<*>, KSerializer<out Any?>>
    private val serializersByName: Map<String, KSerializer<out Any?>>

    init {
        serializersByClass = mapOf(
            List::class to ListSerializer(ContextualSerializer(Any::class).nullable),
            LinkedHashSet::class to LinkedHashSetSerializer(ContextualSerializer(Any::class).nullable),
            HashSet::class to HashSetSerializer(ContextualSerializer(Any::class).nullable),
            Set::class to LinkedHashSetSerializer(ContextualSerializer(Any::class).nullable),
            LinkedHashMap::class to LinkedHashMapSerializer(ContextualSerializer(Any::class).nullable, ContextualSerializer(Any::class).nullable),
            HashMap::class to HashMapSerializer(ContextualSerializer(Any::class).nullable, ContextualSerializer(Any::class).nullable),
            Map::class to LinkedHashMapSerializer(ContextualSerializer(Any::class).nullable, ContextualSerializer(Any::class).nullable),
            Map.Entry::class to MapEntrySerializer(ContextualSerializer(Any::class).nullable, ContextualSerializer(Any::class).nullable),
            String::class to StringSerializer,
            Char::class to CharSerializer,
            Double::class to DoubleSerializer,
            Float::class to FloatSerializer,
            Long::class to LongSerializer,
            Int::class to IntSerializer,
            Short::class to ShortPrimitiveSerializer,
            Byte::class to ByteSerializer,
            Boolean::class to BooleanSerializer,
            Unit::class to UnitSerializer
        )
        // mapKeys keeps the last entry for a repeated name, so Set and LinkedHashSet, which both
        // use LinkedHashSetSerializer, end up under one key, as do Map and LinkedHashMap.
        serializersByName = serializersByClass.mapKeys { it.value.descriptor.name }
    }

    /**
     * Returns null for a name not in the table.
     */
    public fun findSerializer(serializedClassName: String): KSerializer<*>? {
        return this.serializersByName.get(serializedClassName)
    }
}
