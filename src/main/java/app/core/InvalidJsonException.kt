package app.core

/**
 * Exception thrown to indicate invalid JSON content.
 */
class InvalidJsonException(
        /** Position within the JSON content where the error occurred. */
        position: Int,
        message: String
) : JsonException2("Invalid JSON at $position: $message")
