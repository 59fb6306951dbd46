package app.core

import java.security.MessageDigest

/**
 * SHA-2 digests of a text (its UTF-8 bytes) as lowercase hex.
 */
class Sha2Hasher {
    fun SHA224(text: String): String = digest("SHA-224", text)

    fun SHA256(text: String): String = digest("SHA-256", text)

    fun SHA512(text: String): String = digest("SHA-512", text)

    private fun digest(algorithm: String, text: String): String =
        MessageDigest.getInstance(algorithm).digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
