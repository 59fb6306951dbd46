/*
 * Encrypts strings to hex ciphertext and decrypts hex back to strings with AES/CBC/PKCS7Padding,
 * using one key and IV fixed when the object is first loaded.
 */
package app.core

import com.bilibili.lib.blconfig.ConfigManager
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okio.ByteString

object CipherConfig {
    /**
     * Key text comes from the nva.ext.aes_key config entry, with the default used when that entry
     * is missing; its UTF-8 bytes become the key, so their length must be a valid AES key size.
     */
    private val aesKey = ConfigManager.config()["nva.ext.aes_key", "PLACEHOLDER_KEY0"] ?: "PLACEHOLDER_KEY0"

    private val ivBytes = byteArrayOf(
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0,
        0
    )

    val keySpec = SecretKeySpec(aesKey.toByteArray(Charsets.UTF_8),"AES")
    val ivSpec = IvParameterSpec(ivBytes)
    val transformation ="AES/CBC/PKCS7Padding"

    fun decryptHex(input: String):String{
        // Each call gets its own Cipher instance, so concurrent calls never share cipher state.
        val cipher = javax.crypto.Cipher.getInstance(transformation)
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE,keySpec,ivSpec)
        // Input must be even-length hex or decodeHex throws, and doFinal throws when the key or
        // padding does not match.
        val decrypted = cipher.doFinal(ByteString.decodeHex(input).toByteArray())
        return String(decrypted,Charsets.UTF_8)
    }

    fun encryptToHex(input:String):String{
        val cipher = javax.crypto.Cipher.getInstance(transformation)
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,keySpec,ivSpec)
        val encrypted = cipher.doFinal(input.toByteArray(Charsets.UTF_8))
        // Output is lowercase hex, the form decryptHex accepts.
        return ByteString.of(*encrypted).hex()
    }
}
