/*
 * Sealed base class whose asJsonLiteral throws JsonException unless a subclass overrides it.
 */
package app.core

@ApiMarker
public sealed class JsonElement2 {
    private fun throwUnsupported(functionName: String): Nothing = throw JsonException(this::class.toString(), functionName)
    open fun asJsonLiteral(): JsonLiteral2 = throwUnsupported("JsonLiteral")
}
