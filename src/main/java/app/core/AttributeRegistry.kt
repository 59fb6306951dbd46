/*
 * Hands out one shared attribute per name from a concurrent map, creating it lazily on the first
 * request; beginBatch wraps this registry in a resolver.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap

internal class AttributeRegistry : AttributeOwner {
    private val attributes =
        ConcurrentHashMap<String, RequestListener>()

    override fun getAttribute(name: String): RequestListener {
        return getOrCreateAttribute(name, null)
    }

    override fun beginBatch(): app.core.RouteResolver {
        return SchemaAttributeResolver(this)
    }

    fun getOrCreateAttribute(
        name: String,
        onInitialize: ((RequestListener) -> Unit)?
    ): RequestListener {
        var attribute = attributes[name]
        if (null == attribute) {
            attribute = AttributeImpl(name)
            // If another thread stored an attribute first, putIfAbsent returns that one, and it is
            // kept.
            val existed = attributes.putIfAbsent(name, attribute)
            if (null != existed) {
                attribute = existed
            }
        }
        // Runs on every lookup, whether the attribute is new or already existed.
        if (null != onInitialize) {
            onInitialize(attribute)
        }
        return attribute
    }
}
