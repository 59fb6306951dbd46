/*
 * Converts between byte arrays and lists of ConnectionChannel segments, with the HandlerRegistry
 * mapping each one-byte type index to a segment and back. Outgoing data is built as one JsonRecord
 * plus one KeyValueRecord per binary entry, then written as an index byte followed by the
 * segment's own output. Incoming bytes are walked segment by segment, each segment reading itself
 * from a shared reader, and extractJson then picks the JSON out of the parsed list.
 */
package app.core

import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.math.min

/**
 * 报文编解码器
 * 负责报文的编码和解码
 *
 * 1. [parseSegments] 将报文字节码解析为报文段
 * 2. [extractJson] 从报文段中提取JSON部分
 * 3. [encodeSegments] 将报文段编码为字节码
 * 4. [buildErrorResponse] 创建错误报文
 * 5. [buildSegments] 创建报文段
 *
 * @param segmentProvider 实例化报文片段的工厂
 */
class PacketEncoder(
    private val segmentProvider: HandlerRegistry
) {

    /**
     * 创建错误提示报文
     */
    fun buildErrorResponse(description: String): ByteArray? {
        // JSONObject.quote escapes the description, so text such as a"b stays valid JSON as
        // "a\"b"; with no binary map the packet holds only the JSON segment.
        return encodeSegments(
            buildSegments("{\"exception\":{\"code\":-8000,\"description\":${JSONObject.quote(description)}}}", null)
        )
    }

    /**
     * 创建报文段
     */
    fun buildSegments(
        json: String, bin: HashMap<String, ByteArray>?
    ): List<ConnectionChannel> {
        val segments = mutableListOf<ConnectionChannel>()
        segments += JsonRecord.FACTORY.create(json)
        bin?.forEach {
            segments += KeyValueRecord.create((it.key to it.value))
        }
        return segments
    }

    /**
     * 解析报文字节码
     */
    fun parseSegments(
        bytes: ByteArray?
    ): List<Pair<Int, ConnectionChannel>>? {
        // At least five bytes are needed: one index byte plus more than four bytes of segment
        // data.
        if (bytes == null || bytes.size <= 4) {
            return null
        }
        val parsedSegments = mutableListOf<Pair<Int, ConnectionChannel>>()
        val buffer = ByteBuffer.wrap(bytes)
        val reader = BufferReader(buffer)
        while (buffer.remaining() > 4) {
            val index = buffer.get()
            val segment = segmentProvider.getHandler(index.toInt())
            if (segment == null) {
                // Unknown index: the next four bytes are read as a length and the position is set
                // from it, capped at the buffer limit so an oversized length ends the loop instead
                // of throwing.
                buffer.position(
                    min(buffer.position() + buffer.int, buffer.limit())
                )
            } else {
                // The segment reads from the same underlying buffer, so it advances the position
                // for the next loop pass; one unavailable segment discards the whole parse.
                segment.register(reader)
                if (!segment.isAvailable()) {
                    return null
                }
                parsedSegments += (index.toInt() to segment)
            }
        }
        // Input with no recognized segments yields null, the same as invalid input.
        return if (parsedSegments.isNotEmpty()) {
            parsedSegments
        } else {
            null
        }
    }

    /**
     * 提取报文中的JSON
     */
    fun extractJson(
        segments: List<Pair<Int, ConnectionChannel>>?
    ): String? {
        if (segments.isNullOrEmpty()) {
            return null
        }
        // Only the first JsonRecord is used; the result is null when there is none.
        return (segments.find { it.second is JsonRecord }?.second as? JsonRecord)?.json
    }

    /**
     * 将报文编码为字节码
     */
    fun encodeSegments(
        segments: List<ConnectionChannel>?
    ): ByteArray? {
        if (segments.isNullOrEmpty()) {
            return null
        }
        val bos = ByteArrayOutputStream()
        try {
            val writer = ByteArrayDataWriter(bos)
            segments.forEach { segment ->
                // 报文段类型
                val index = segmentProvider.indexOf(segment)
                // Segments the registry does not know, or that are not available, are left out
                // without error.
                if (index < 0 || !segment.isAvailable()) {
                    return@forEach
                }
                writer.writeByte(index)
                segment.write(writer)
            }
            // If every segment was skipped, nothing was written and null is returned.
            if (bos.size() > 0) {
                return bos.toByteArray()
            }
        } catch (ignored: Exception) {
            // 编码失败时返回 null
        } finally {
            bos.close()
        }
        return null
    }
}
