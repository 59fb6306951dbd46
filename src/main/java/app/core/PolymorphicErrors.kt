/*
 * Raises a SerializationException naming a class missing from polymorphic registration in a scope;
 * the internal entry point only delegates.
 */
package app.core

import kotlinx.serialization.SerializationException

import kotlin.reflect.KClass

internal fun throwNotRegistered(name: String, kc: KClass<*>): Nothing {
    createNotRegisteredError(name, kc)
}

private fun createNotRegisteredError(name: String, kc: KClass<*>): Nothing {
    throw SerializationException("$name is not registered for polymorphic serialization in the scope of $kc")
}
