package app.core

import java.io.File
import java.io.IOException

/**
 * Reads the install channel from the APK Signing Block: the UTF-8 value of the pair with
 * [CHANNEL_ID] (null when the block has no such pair).
 */
class ApkChannelV2 {
    @Throws(UploadErrors.UploadException::class)
    fun readChannel(apk: File): String? = try {
        ApkChannelReader.readSigningBlockPairs(apk.path).get(CHANNEL_ID)?.readUtf8()
    } catch (e: IOException) {
        throw UploadErrors.UploadException("cannot read the signing block of ${apk.path}", e)
    }

    companion object {
        /** The id of the channel pair in the signing block. */
        const val CHANNEL_ID = 0x71777777
    }
}
