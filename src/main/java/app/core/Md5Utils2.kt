package app.core

import java.io.File
import java.security.MessageDigest

/** Lower-case hex MD5 of a string (UTF-8) or of a file's content. */
object Md5Utils2 {
    @JvmStatic
    fun md5(value: String): String = hex(MessageDigest.getInstance("MD5").digest(value.toByteArray()))

    @JvmStatic
    fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return hex(digest.digest())
    }

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
