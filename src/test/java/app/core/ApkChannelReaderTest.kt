package app.core

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start reads the install channel from the APK's ZIP comment: channel, its 2-byte length, then
 * the "@BILI!" magic.
 */
@RunWith(RobolectricTestRunner::class)
class ApkChannelReaderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun apk(comment: String?, size: Int = 70_000): File {
        val file = tmp.newFile()
        ZipOutputStream(FileOutputStream(file)).use { zip ->
            zip.putNextEntry(ZipEntry("classes.dex"))
            zip.write(ByteArray(size).also { Random(1).nextBytes(it) })
            zip.closeEntry()
            comment?.let { zip.setComment(it) }
        }
        return file
    }

    @Test
    fun channelIsReadFromTheCommentAndPlainApksHaveNone() {
        val channel = "tv_store"
        val len = channel.length + 2
        val comment = channel + (len and 0xff).toChar() + (len shr 8).toChar() + "@BILI!"
        assertEquals(channel, ApkChannelReader.readChannelFromComment(apk(comment).path))

        assertNull(ApkChannelReader.readChannelFromComment(apk(null).path))
    }

    @Test(expected = IOException::class)
    fun tooShortApkIsRefused() {
        ApkChannelReader.readChannelFromComment(apk("x", size = 10).path)
    }
}
