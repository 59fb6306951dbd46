/*
 * Reads metadata stored at the tail of an APK without unpacking it, using RandomAccessFile seeks
 * into the ZIP end region. readChannelFromComment looks at the last 65537 bytes for a channel
 * string that ends with a fixed magic inside the ZIP comment. readSigningBlockPairs goes from the
 * EOCD search to the central directory offset, then to the signing block footer and the whole
 * block, and finally walks the ID-value entries into a SparseArray. findEocd and the little-endian
 * field readers are shared helpers. Each public call opens and closes its own file handle, so no
 * state is kept between calls.
 */
package app.core

import android.util.Pair
import android.util.SparseArray
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import okio.Buffer
import okio.ByteString

object ApkChannelReader {
    /**
     * Six ASCII bytes that must end the file for the tail to count as channel data; their count,
     * 6, is subtracted when locating the length fields.
     */
    private val channelMagic = ByteString.of('@'.toByte(), 'B'.toByte(), 'I'.toByte(), 'L'.toByte(), 'I'.toByte(), '!'.toByte())
    /**
     * 从 APK 文件尾部的 ZIP 注释中读取渠道信息，若注释不以 magic 结尾则返回 `null`.
     *
     * 文件尾部的布局 (长度字段均为 2 字节小端序):
     * ```
     * +-----------------------+-----------------------+-----------------------+-----------------------+
     * | CommentLength          | 渠道信息               | ChannelLength          | ChannelMagic          |
     * +-----------------------+-----------------------+-----------------------+-----------------------+
     * ```
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readChannelFromComment(apkPath: String): String? {
        val apk = RandomAccessFile(apkPath, "r")
        try {
            // 首先读取 zip 文件尾部的最后 65537 个字节
            val n = 65537
            // 65537 is the 65535 maximum comment bytes plus the 2-byte comment length field, so
            // the window reaches the comment length field for any comment size; shorter files are
            // rejected rather than read partially.
            if (apk.length() < n) {
                throw IOException("File is too short: " + apk.length() + ", path: " + apkPath)
            }
            val buffer = ByteArray(n)
            apk.seek(apk.length() - n)
            apk.readFully(buffer)
            val buf = ByteString.of(buffer, 0, buffer.size)

            // 是否以 magic 结尾？，如果以magic结尾，就是渠道信息。
            if (buf.endsWith(channelMagic)) {
                // magic 前两个字节是渠道信息长度.
                val channelLenPos = buf.size() - channelMagic.size() - 2
                // This is a little-endian 2-byte value, and the check below caps it so that
                // channel data plus magic cannot exceed the 65535-byte ZIP comment limit.
                val channelLen = readSizeField(buf, channelLenPos)
                if (channelLen > 65535 - channelMagic.size()) {
                    throw IOException("Illegal channel sz: " + channelLen + ", path: " + apkPath)
                }
                // 再往前2个字节是 Comment 总长度.
                val commentLenPos = channelLenPos - channelLen
                // Stepping back channelLen bytes from the channel length field lands on the
                // comment length field, so the stored channelLen counts the channel bytes plus 2.
                // For example, with channelLen 5, channelLenPos is 65529 and commentLenPos is
                // 65524, so the channel is the 3 bytes from 65526 to 65529.
                val commentTotalLen = readSizeField(buf, commentLenPos)
                // The comment must run exactly to the end of the file. In the example above,
                // commentTotalLen has to be 65537 - 65524 - 2 = 11, which is 3 channel bytes, 2
                // length bytes and 6 magic bytes.
                if (commentTotalLen + commentLenPos + 2 != buf.size()) {
                    throw IOException("Illegal comment sz: " + commentTotalLen + ", path: " + apkPath)
                }
                val channelPos = commentLenPos + 2
                return buf.substring(channelPos, buf.size() - channelMagic.size() - 2).utf8()
            }
            // A tail without the magic yields null rather than an exception.
            return null
        } finally {
            closeQuietly(apk)
        }
    }

    /**
     * 从 APK 文件中读取 APK Signing Block 中的 ID-values 对 (不含 v2 签名块).
     *
     * APK Signing Block 的结构如下 (所有整数使用小端序):
     * * size in bytes (uint64)
     * * 按顺序包含 ID-value pairs
     * * size in bytes (uint64)
     * * magic (16 bytes)
     *
     * ID-value pair：
     * * length in bytes (uint64)
     * * ID (uint32)
     * * value
     * */
    @JvmStatic
    @Throws(IOException::class)
    fun readSigningBlockPairs(apkPath: String): SparseArray<Buffer> {
        val apk = RandomAccessFile(apkPath, "r")
        val pairs = SparseArray<Buffer>()
        try {
            // 定位到 Central Directory 起始位置.
            val obj = readEndOfCentralDirectory(apk)
            // obj.first is the EOCD start inside the tail buffer. Positioning there lets
            // readCentralDirectoryOffset read fields relative to position(), and adding the file
            // length minus the buffer capacity turns it into an absolute file offset.
            val eocd = obj.second
            eocd.position(obj.first)
            val cdFileOffset = readCentralDirectoryOffset(
                obj.second,
                (obj.first + (apk.length() - obj.second.capacity())).toInt()
            )

            // A minimal signing block needs 32 bytes before the central directory: an 8-byte size,
            // an 8-byte size and a 16-byte magic.
            if (cdFileOffset < 32) {
                throw IOException(
                    "APK too small for APK Signing Block. ZIP Central Directory offset: " +
                            cdFileOffset
                )
            }

            // 读取并检验 APK Signing Block 尾部的固定长度数据 (size + magic)
            val footerSize = 24
            val footer = ByteBuffer.allocate(footerSize)
            footer.order(ByteOrder.LITTLE_ENDIAN)
            apk.seek(cdFileOffset - footer.capacity())
            apk.readFully(footer.array(), footer.arrayOffset(), footer.capacity())
            // Bytes 8 to 23 of the footer are the 16-byte magic, compared as two little-endian
            // longs; any mismatch means there is no signing block.
            if (footer.getLong(8) != 0x20676953204b5041L ||
                footer.getLong(8 + 8) != 0x3234206b636f6c42L
            ) {
                throw IOException("No APK Signing Block before ZIP Central Directory")
            }

            // 读取并检验 APK Signing Block.
            val apkSigBlockSizeInFooter = footer.getLong(0)
            // The footer size excludes the leading 8-byte size field. It must be at least 24, the
            // footer itself, and at most Int.MAX_VALUE - 8 so that adding those 8 bytes below
            // cannot overflow Int.
            if (apkSigBlockSizeInFooter < footer.capacity() ||
                apkSigBlockSizeInFooter > Int.MAX_VALUE - 8
            ) {
                throw IOException("APK Signing Block size out of range: $apkSigBlockSizeInFooter")
            }
            // For example, a footer size of 4096 gives a totalSize of 4104, so the block starts
            // 4104 bytes before the central directory.
            val totalSize = (8 + apkSigBlockSizeInFooter).toInt()
            val apkSigBlockOffset = cdFileOffset - totalSize
            if (apkSigBlockOffset < 0) {
                throw IOException("APK Signing Block offset out of range: $apkSigBlockOffset")
            }
            val apkSig = ByteBuffer.allocate(totalSize)
            apkSig.order(ByteOrder.LITTLE_ENDIAN)
            apk.seek(apkSigBlockOffset)
            apk.readFully(apkSig.array(), apkSig.arrayOffset(), apkSig.capacity())
            // Reading the header size advances the position to 8, so the entry loop starts at the
            // first ID-value pair.
            val apkSigBlockSizeInHeader = apkSig.long
            if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
                throw IOException(
                    "APK Signing Block sizes in header and footer do not match: " +
                            apkSigBlockSizeInHeader + " vs " + apkSigBlockSizeInFooter
                )
            }

            // Ignore the footer size.
            apkSig.limit(apkSig.limit() - footerSize)

            // Read id-value pairs.
            var entryCount = 0
            while (apkSig.hasRemaining()) {
                entryCount++
                if (apkSig.remaining() < 8) {
                    throw IOException(
                        "Insufficient data to read size of APK Signing Block entry #" + entryCount
                    )
                }
                val lenLong = apkSig.long
                // Each length covers the 4-byte ID plus the value, so below 4 there is no room for
                // the ID, and above Int.MAX_VALUE it cannot serve as a buffer position.
                if (lenLong < 4 || lenLong > Int.MAX_VALUE) {
                    throw IOException(
                        "APK Signing Block entry #" + entryCount +
                                " size out of range: " + lenLong
                    )
                }
                // This is computed before the ID is read, so the jump at the end of the loop skips
                // exactly len bytes however much of the entry was consumed.
                val nextEntryPos = apkSig.position() + lenLong.toInt()
                val len = lenLong.toInt()
                if (len > apkSig.remaining()) {
                    throw IOException(
                        "APK Signing Block entry #" + entryCount + " size out of range: " + len +
                                ", available: " + apkSig.remaining()
                    )
                }
                val id = apkSig.int
                if (id != 0x7109871a) {/*不处理 v2 签名*/
                    val buf = Buffer()
                    // Only the value bytes (len minus the 4-byte ID) are copied into a new okio
                    // Buffer; if an ID repeats, SparseArray.put keeps the later entry.
                    buf.write(apkSig.array(), apkSig.position(), len - 4)
                    pairs.put(id, buf)
                }
                apkSig.position(nextEntryPos)
            }
            return pairs
        } finally {
            closeQuietly(apk)
        }
    }

    /**
     * Read the ZIP End of Central Directory record of the APK.
     *
     * @return Pair of the EoCD offset in the buffer and the buffer read from the end of the file.
     */
    @Throws(IOException::class)
    private fun readEndOfCentralDirectory(apk: RandomAccessFile): Pair<Int, ByteBuffer> {
        val fileSize = apk.length()
        val ZIP_EOCD_REC_MIN_SIZE = 22

        // 最大注释字段大小 + EOCD 块的大小
        val maxEocdSize = 0xffff + ZIP_EOCD_REC_MIN_SIZE
        if (fileSize < ZIP_EOCD_REC_MIN_SIZE) {
            throw IOException("File is too short: $fileSize")
        }
        var result: Pair<Int, ByteBuffer>? = null
        // This reads at most 65535 comment bytes plus the 22-byte minimal record from the end, or
        // the whole file if it is smaller, because the EOCD must lie in that range.
        val readSize = Math.min(maxEocdSize.toLong(), fileSize).toInt()
        val buf = ByteBuffer.allocate(readSize)
        buf.order(ByteOrder.LITTLE_ENDIAN)
        apk.seek(fileSize - buf.capacity())
        apk.readFully(buf.array(), buf.arrayOffset(), buf.capacity())
        val eocd: Pair<Int, Int>? = findEocd(buf)
        if (eocd != null) {
            // findEocd returns the record end, so subtracting 22 gives the record start; the
            // caller gets that start with the buffer so it can read EOCD fields and compute file
            // offsets.
            result = Pair.create(eocd.first - ZIP_EOCD_REC_MIN_SIZE, buf)
            return result
        }
        throw IOException("ZIP End of Central Directory record not found")
    }

    /**
     * 在 Buffer 中寻找 EOCD (End of Central Directory).
     *
     * @return Pair of the EOCD end offset in the buffer and the comment length.
     */
    private fun findEocd(buf: ByteBuffer): Pair<Int, Int>? {
        val result: Pair<Int, Int>
        val capacity = buf.capacity()
        if (capacity < 22) {
            return null
        }

        // Look for the End of Central Directory signature starting from the end of buffer
        val stopOffset = capacity - 22
        val commentWindowSize = Math.min(stopOffset, 0xffff)

        var offset = 0
        while (offset <= commentWindowSize) {
            val eocdStart = stopOffset - offset
            val sig = buf.getInt(eocdStart)
            if (sig == 0x06054b50) {
                // Found, now check that comment length matches

                val commentLength = readUnsignedShort(buf, eocdStart + 22 - 2)
                // A match is accepted only when the stored comment length equals the bytes after
                // the record, which rejects signature bytes that happen to appear inside a
                // comment. For example, a 10-byte comment matches at eocdStart = capacity - 32 and
                // returns an end of capacity - 10.
                if (commentLength == offset) {
                    result = Pair.create(eocdStart + 22, commentLength)
                    return result
                }
            }
            offset++
        }
        return null
    }

    private fun readUnsignedInt(buf: ByteBuffer, offset: Int): Long {
        return buf.getInt(offset).toLong().and(0xffffffffL)
    }

    private fun readUnsignedShort(buf: ByteBuffer, offset: Int): Int {
        return buf.getShort(offset).toInt().and(0xffff)
    }

    /**
     * This is an unsigned little-endian 16-bit read from a ByteString: bytes 0x05 0x00 give 5, and
     * 0x00 0x01 give 256.
     */
    private fun readSizeField(buf: ByteString, offset: Int): Int {
        return buf.getByte(offset).toInt().and(0xff) or (buf.getByte(offset + 1).toInt().and(0xff) shl 8)
    }

    private fun readCentralDirectoryOffset(eocd: ByteBuffer, eocdOffset: Int): Long {
        // The 32-bit values 16 and 12 bytes into the record are read relative to position(). Their
        // sum must equal eocdOffset, the EOCD's absolute file offset, so nothing may sit between
        // the central directory and the EOCD.
        val stringSectionOffset = readUnsignedInt(eocd, eocd.position() + 16)
        if (stringSectionOffset > eocdOffset) {
            throw IOException(
                "ZIP Central Directory offset out of range: $stringSectionOffset" +
                        ". ZIP End of Central Directory offset: $eocdOffset"
            )
        }
        val commentSize = readUnsignedInt(eocd, eocd.position() + 12)
        if (stringSectionOffset + commentSize != eocdOffset.toLong()) {
            throw IOException(
                "ZIP Central Directory is not immediately followed by End of Central Directory"
            )
        }
        return stringSectionOffset
    }
}
