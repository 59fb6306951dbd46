/*
 * Builds an identifier string: a 14-digit local timestamp followed by 24 bytes encoded with asHex.
 * The bytes come from an MD5 digest of the legacy id and device fields, followed by random bytes.
 */
package app.core

import com.bilibili.commons.RandomUtils
import com.bilibili.lib.biliid.utils.asHex
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object BuvidGenerator {
    private val timestampFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

    fun buildBuvid(buvidLegacy: String, data: ConfigMaps): String {
        // The 16-byte digest plus 16 random bytes is cut to 24 bytes, which keeps the whole digest
        // and the first 8 random bytes.
        return currentTimestamp() + (hashWithDeviceInfo(buvidLegacy, data) + randomSalt()).take(24).asHex()
    }

    private fun md5Digest(s: String): ByteArray {
        return try {
            MessageDigest.getInstance("MD5").digest(s.toByteArray(Charset.forName("UTF-8")))
        } catch (e: Exception) {
            // Falls back to 16 zero bytes so the combined length stays the same.
            ByteArray(16)
        }
    }

    private fun hashWithDeviceInfo(s: String, data: ConfigMaps): ByteArray {
        val map = data.main
        return md5Digest(s + map["model"] + map["band"] + map["fts"])
    }

    private fun randomSalt(): ByteArray {
        return RandomUtils.nextBytes(16)
    }

    private fun currentTimestamp(): String {
        return timestampFormat.format(Date(System.currentTimeMillis()))
    }
}
