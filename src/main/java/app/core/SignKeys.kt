package app.core

import java.security.KeyPairGenerator
import java.security.PublicKey

/**
 * The public key that overlay packages are signed for. The publisher's key is not part of this
 * build, so this one belongs to a key pair whose private half is thrown away: no package passes
 * the signature check.
 */
object SignKeys {
    private val key: PublicKey by lazy {
        KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public
    }

    @JvmStatic
    fun publicKey(): PublicKey = key
}
