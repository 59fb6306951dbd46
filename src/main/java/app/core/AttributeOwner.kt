package app.core

/**
 * The router's attribute schema: one rule set a named attribute, and a resolver that applies them.
 */
interface AttributeOwner {
    fun getAttribute(name: String): RequestListener

    fun beginBatch(): RouteResolver
}
