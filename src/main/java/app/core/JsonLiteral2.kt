/*
 * Sealed JSON primitive that keeps its text in content and converts it on each access. asBoolean
 * accepts only exactly "true" or "false", and the numeric getters throw NumberFormatException on
 * text that does not parse.
 */
package app.core

@ApiMarker
public sealed class JsonLiteral2 : JsonValue() {
    private val self: JsonLiteral2 = this

    abstract val content: String

    final override val asJsonLiteral: JsonLiteral2
        get() = self

    val asBoolean: Boolean
        get() = content.toBooleanStrict()

    val asDouble: Double
        get() = content.toDouble()

    val asFloat: Float
        get() = content.toFloat()

    val asInt: Int
        get() = content.toInt()

    val asLong: Long
        get() = content.toLong()

    public override fun toString(): String = content
}
