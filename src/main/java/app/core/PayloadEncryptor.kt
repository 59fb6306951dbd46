package app.core

import com.bilibili.base.BiliContext
import tv.danmaku.android.log.BLog

object PayloadEncryptor {

    /**
     * Encrypts [plain] with a freshly generated session key and encrypts that key
     * with the RSA public key from the asset "rsa_public_key.pem".
     *
     * Returns (encrypted key, encrypted payload), or a pair of empty strings when
     * either result is blank or encryption fails.
     */
    @JvmStatic
    fun encryptPayload(plain: ByteArray): Pair<String, String> {
        return try {
            val ctx       = BiliContext.application()!!
            val publicKey = RsaUtils.readPublicKey(ctx.assets.open("rsa_public_key.pem"))

            // A new key is made per call, and only its RSA-encrypted form is returned.
            val aesKey       = AesCipher.generateKey()
            val encryptedKey = RsaUtils.encrypt(aesKey, publicKey)
            val encryptedBiz = AesCipher.encrypt(plain, aesKey)

            // A blank result from either step returns the same empty pair as an exception does.
            if (encryptedKey.isNullOrBlank() || encryptedBiz.isNullOrBlank())
                Pair("", "")
            else
                Pair(encryptedKey, encryptedBiz)
        } catch (e: Exception) {
            BLog.e("biliid.security", e)
            Pair("", "")
        }
    }
}
