package app.core

/**
 * Wraps a serializer so the resulting type also accepts null.
 */
fun <T : Any> nullable(actualSerializer: KSerializer<T>): KSerializer<T?> = NullableSerializer(actualSerializer)
