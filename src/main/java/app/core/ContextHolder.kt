/*
 * Base class giving subclasses an overridable SerializerRegistry context.
 */
package app.core

abstract class ContextHolder(
    open val context: SerializerRegistry,
)
