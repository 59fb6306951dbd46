package app.core

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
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
 * The start reads the install channel from the APK the way ChannelHelper does: first the ZIP
 * comment (channel, its 2-byte length, the "@BILI!" magic), then the APK Signing Block.
 */
@RunWith(RobolectricTestRunner::class)
class ApkChannelReaderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private fun zip(comment: String?, size: Int = 70_000): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("classes.dex"))
            zip.write(ByteArray(size).also { Random(1).nextBytes(it) })
            zip.closeEntry()
            comment?.let { zip.setComment(it) }
        }
        return out.toByteArray()
    }

    private fun file(bytes: ByteArray) = tmp.newFile().apply { writeBytes(bytes) }

    /** The zip with a signing block holding one pair (id, value) put before its central directory. */
    private fun withSigningBlock(zip: ByteArray, id: Int, value: String): ByteArray {
        val eocd = zip.size - 22
        val le = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN)
        val cd = le.getInt(eocd + 16)
        val v = value.toByteArray()
        val block = ByteBuffer.allocate(8 + 8 + 4 + v.size + 8 + 16).order(ByteOrder.LITTLE_ENDIAN)
        val size = (block.capacity() - 8).toLong()
        block.putLong(size).putLong(4L + v.size).putInt(id).put(v).putLong(size)
            .putLong(0x20676953204b5041L).putLong(0x3234206b636f6c42L)
        val out = zip.copyOfRange(0, cd) + block.array() + zip.copyOfRange(cd, zip.size)
        ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).putInt(out.size - 22 + 16, cd + block.capacity())
        return out
    }

    private fun v1(apk: File) = UploadErrors.readerFor(ApkChannelV1::class.java).readChannel(apk)
    private fun v2(apk: File) = UploadErrors.readerFor(ApkChannelV2::class.java).readChannel(apk)

    @Test
    fun channelComesFromTheCommentThenFromTheSigningBlock() {
        val channel = "tv_store"
        val len = channel.length + 2
        val comment = channel + (len and 0xff).toChar() + (len shr 8).toChar() + "@BILI!"
        assertEquals(channel, v1(file(zip(comment))))

        val signed = file(withSigningBlock(zip(null), ApkChannelV2.CHANNEL_ID, "box_vendor"))
        assertNull(v1(signed))
        assertEquals("box_vendor", v2(signed))
        assertNull(v2(file(withSigningBlock(zip(null), 0x12345678, "other"))))
    }

    @Test(expected = UploadErrors.UploadException::class)
    fun tooShortApkIsRefused() {
        v1(file(zip("x", size = 10)))
    }
}
