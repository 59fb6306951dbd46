package app.core

import java.util.UUID

/**
 * Each read of generateToken gives a new random UUID behind a fixed prefix.
 */
object UniqueTokenGenerator {
    /**
     * Generate a pseudo-unique token.
     */
    val generateToken: String
        get() = "PLACEHOLDER" + UUID.randomUUID().toString()
}
