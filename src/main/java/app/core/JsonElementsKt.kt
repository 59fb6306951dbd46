/*
 * Maps a null String to NullValue.NULL and any other String to a JsonLiteral.
 */
package app.core

@Suppress("NOTHING_TO_INLINE")
internal inline fun String?.toJsonPrimitive(): JsonLiteral2 =
        if (this == null) NullValue.NULL else JsonLiteral(this)

public inline val JsonValue.content: String get() = asJsonLiteral().content
