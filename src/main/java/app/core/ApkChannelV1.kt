package app.core

import java.io.File
import java.io.IOException

/**
 * Reads the install channel that the packaging put in the APK's ZIP comment (null when the comment
 * holds none).
 */
class ApkChannelV1 {
    @Throws(UploadErrors.UploadException::class)
    fun readChannel(apk: File): String? = try {
        ApkChannelReader.readChannelFromComment(apk.path)
    } catch (e: IOException) {
        throw UploadErrors.UploadException("cannot read the channel comment of ${apk.path}", e)
    }
}
