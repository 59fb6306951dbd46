/*
 * Adapts a SerializersModuleImpl to the SerializersRegistry interface. Each subclass or contextual
 * registration is forwarded to impl unchanged, and install passes this wrapper to another
 * registry's registerModule.
 */
package app.core

import kotlin.reflect.KClass

internal class ModuleBuilderWrapper(@JvmField val impl: SerializersModuleImpl) : SerializersRegistry {
    override fun <Base : Any, Sub : Base> registerSubclass(
        baseClass: KClass<Base>,
        actualClass: KClass<Sub>,
        actualSerializer: KSerializer<Sub>
    ) {
        impl.addPolymorphic(baseClass, actualClass, actualSerializer)
    }

    override fun <T : Any> registerContextual(kClass: KClass<T>, serializer: KSerializer<T>) {
        impl.addContextual(kClass, serializer)
    }

    fun install(other: SerializerRegistry) {
        other.registerModule(this)
    }
}
