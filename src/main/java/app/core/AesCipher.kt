package app.core

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The fingerprint upload's session cipher: a fresh 16-character key, AES of the payload under it,
 * Base64 without line breaks.
 */
object AesCipher {
    private const val KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

    @JvmStatic
    fun generateKey(): String {
        val random = SecureRandom()
        return String(CharArray(16) { KEY_CHARS[random.nextInt(KEY_CHARS.length)] })
    }

    @JvmStatic
    fun encrypt(plain: ByteArray, key: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP)
    }
}
