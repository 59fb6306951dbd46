package app.core

import kotlinx.serialization.SerializationException

/**
 * A JSON input that can't be read: malformed text or a key the target doesn't have.
 */
open class JsonException2(message: String, cause: Throwable? = null) : SerializationException(message, cause)
