/*
 * Decodes a single JSON literal as a tree. It pushes the one tag "primitive" at construction and
 * answers each lookup with that literal.
 */
package app.core

internal class PrimitiveJsonDecoder(json: Json, private val obj: JsonLiteral) : AbstractJsonTreeDecoder(json, obj) {

    init {
        pushTag("primitive")
    }

    override fun getElementAt(tag: String): JsonElement {
        // Any tag other than the one pushed in init fails with IllegalArgumentException.
        require(tag === "primitive") { "This input can only handle primitives with 'primitive' tag" }
        return currentElement()
    }

    override fun currentElement(): JsonLiteral {
        return obj
    }
}
