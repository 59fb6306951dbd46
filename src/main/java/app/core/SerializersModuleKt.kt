/*
 * Runs a builder lambda on a fresh wrapper and returns its registry; the map variant registers
 * each class and serializer pair, casting both to Any.
 */
package app.core

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

public fun buildSerializersModule(
    buildAction: ModuleBuilderWrapper.() -> Unit,
): SerializerRegistry {
    val nb = ModuleBuilderWrapper(SerializersModuleImpl())
    nb.buildAction()
    return nb.builder
}

@Suppress("UNCHECKED_CAST")
public fun serializersModuleOf(map: Map<KClass<*>, KSerializer<*>>): SerializerRegistry {
    return buildSerializersModule {
        map.forEach { (key, value) -> register(key as KClass<Any>, value as KSerializer<Any>) }
    }
}
