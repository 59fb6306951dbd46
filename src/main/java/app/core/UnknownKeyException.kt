/*
 * Error raised for an unknown key in strict JSON, naming the key.
 */
package app.core

internal class UnknownKeyException(key: String) : JsonException2(
    "Strict JSON encountered unknown key: $key\nYou can disable strict mode to skip unknown keys",
    null
)
