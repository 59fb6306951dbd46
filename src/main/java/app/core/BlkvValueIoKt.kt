/*
 * Extension functions on KvEditor that write and read values in a compact binary layout. Sizes and
 * tags are 7-bit variable-length ints, arrays and collections are a count followed by their
 * elements, and strings are a byte count followed by UTF-8 bytes. writeValue picks a writer by the
 * value's runtime type, and readValue reads a tag and calls the matching reader. Arrays, sets and
 * maps recurse through writeValue and readValue, so a reader must consume fields in exactly the
 * order they were written.
 */
package app.core

import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import com.bilibili.lib.blkv.KvEditor
import com.bilibili.lib.blkv.internal.BooleanArrayWriter
import com.bilibili.lib.blkv.internal.BooleanWriter
import com.bilibili.lib.blkv.internal.ByteArrayWriter
import com.bilibili.lib.blkv.internal.ByteWriter
import com.bilibili.lib.blkv.internal.CharArrayWriter
import com.bilibili.lib.blkv.internal.CharWriter
import com.bilibili.lib.blkv.internal.DoubleArrayWriter
import com.bilibili.lib.blkv.internal.DoubleWriter
import com.bilibili.lib.blkv.internal.FloatArrayWriter
import com.bilibili.lib.blkv.internal.FloatWriter
import com.bilibili.lib.blkv.internal.IntArrayWriter
import com.bilibili.lib.blkv.internal.IntWriter
import com.bilibili.lib.blkv.internal.LongArrayWriter
import com.bilibili.lib.blkv.internal.LongWriter
import com.bilibili.lib.blkv.internal.MapWriter
import com.bilibili.lib.blkv.internal.ObjectArrayWriter
import com.bilibili.lib.blkv.internal.SetWriter
import com.bilibili.lib.blkv.internal.ShortArrayWriter
import com.bilibili.lib.blkv.internal.ShortWriter
import com.bilibili.lib.blkv.internal.StringArrayWriter
import com.bilibili.lib.blkv.internal.StringWriter

internal fun KvEditor.writeString(value: String) {
    // Worst-case buffer: a BMP char needs at most 3 bytes and a surrogate pair needs 4 bytes for 2
    // chars, so 4 bytes per char always fits.
    val bytes = ByteArray(value.length * 4)
    val n = value.length
    var i = 0
    while (i < n) {
        // ASCII fast path: while every char is below 0x80, the byte index equals the char index.
        if (value[i] < 0x80.toChar()) {
            bytes[i] = value[i].code.toByte()
            i++
            continue
        }
        // A non-ASCII char was found: encode the rest as UTF-8 after the ASCII prefix
        var bytesPos = i
        while (i < n) {
            val cur = value[i]
            if (cur < 0x80.toChar()) {
                bytes[bytesPos++] = cur.code.toByte()
                i++
                while (i < n && value[i] < 0x80.toChar()) {
                    bytes[bytesPos++] = value[i].code.toByte()
                    i++
                }
                continue
            }
            val curCharCode = cur.code
            when {
                // Two-byte form. For example, 'é' (0xE9) gives 0xC0|3 = 0xC3 and then 0x80|0x29 =
                // 0xA9.
                curCharCode < 0x800 -> {
                    bytes[bytesPos++] = (0xC0 or (curCharCode shr 6)).toByte()
                    bytes[bytesPos++] = (0x80 or (curCharCode and 0x3F)).toByte()
                    i++
                }
                // Surrogates (0xD800–0xDFFF) lie above 0x800, so they must be caught here, before
                // the three-byte branch.
                cur.isSurrogate() -> {
                    val n1 = i + 1
                    if (cur.isHighSurrogate() && n > n1 && value[n1].isLowSurrogate()) {
                        // Four-byte form from the combined code point. For example, U+1F600 gives
                        // F0 9F 98 80, and both chars are consumed.
                        val curCp = Character.toCodePoint(cur, value[n1])
                        bytes[bytesPos++] = (0xF0 or (curCp shr 18)).toByte()
                        bytes[bytesPos++] = (0x80 or ((curCp shr 12) and 0x3F)).toByte()
                        bytes[bytesPos++] = (0x80 or ((curCp shr 6) and 0x3F)).toByte()
                        bytes[bytesPos++] = (0x80 or (curCp and 0x3F)).toByte()
                        i += 2
                    } else {
                        // Unpaired surrogate
                        bytes[bytesPos++] = '?'.code.toByte()
                        i++
                    }
                }
                else -> {
                    // Three-byte form. For example, '€' (0x20AC) gives 0xE2 0x82 0xAC.
                    bytes[bytesPos++] = (0xE0 or (curCharCode shr 12)).toByte()
                    bytes[bytesPos++] = (0x80 or ((curCharCode shr 6) and 0x3F)).toByte()
                    bytes[bytesPos++] = (0x80 or (curCharCode and 0x3F)).toByte()
                    i++
                }
            }
        }
        // The prefix is the UTF-8 byte count, not the char count, so readBytes reads exactly this
        // many bytes.
        writeVariantInt(bytesPos)
        this.writeBytesRange(bytes, 0, bytesPos)
        return
    }
    // All-ASCII path: the byte count equals the char count. An empty string writes only a 0
    // prefix.
    writeVariantInt(n)
    this.writeBytesRange(bytes, 0, n)
}

/**
 * Decodes the little-endian base-128 format of writeVariantInt, where each byte carries 7 bits and
 * the high bit means more bytes follow. For example, 0xAC 0x02 gives 44 | (2 shl 7) = 300.
 */
internal fun KvEditor.readVariantInt(): Int {
    val b: Byte = readByte()
    if ((b.toInt() and 0x80) == 0) {
        // With the high bit clear, the byte lies in 0..127, so toInt gives the value directly.
        return b.toInt()
    }
    var result: Int = b.toInt() and 0x7F
    var offset = 7
    // Shifts of 7, 14, 21 and 28 allow at most five bytes in total. If the fifth byte still has
    // its continuation bit set, the function throws.
    while (offset < 32) {
        val bb = readByte().toInt()
        result = result or ((bb and 0x7F) shl offset)
        if ((bb and 0x80) == 0) {
            return result
        }
        offset += 7
    }
    throw IllegalArgumentException("malformed variant int")
}

/**
 * ushr makes negative values terminate. For example, -1 becomes four 0xFF bytes and then 0x0F
 * (five bytes), and readVariantInt rebuilds -1 from them.
 */
internal fun KvEditor.writeVariantInt(value: Int) {
    var n: Int = value
    while ((n and 0x7F.inv()) != 0) {
        this.writeByte(((n and 0x7F) or 0x80).toByte())
        n = n ushr 7
    }
    this.writeByte(n.toByte())
}

/**
 * Raw bytes follow the count with no per-element encoding; readBytes mirrors this.
 */
internal fun KvEditor.writeBytes(value: ByteArray) {
    writeVariantInt(value.size)
    this.writeFully(value)
}

internal fun KvEditor.writeInts(value: IntArray) {
    writeVariantInt(value.size)
    for (e in value) {
        this.writeInt(e)
    }
}

internal fun KvEditor.writeBooleans(value: BooleanArray) {
    writeVariantInt(value.size)
    for (e in value) {
        this.writeBoolean(e)
    }
}

internal fun KvEditor.writeShorts(value: ShortArray) {
    writeVariantInt(value.size)
    for (e in value) {
        this.writeShort(e)
    }
}

internal fun KvEditor.writeLongs(value: LongArray) {
    writeVariantInt(value.size)
    for (it in value) {
        this.writeLong(it)
    }
}

internal fun KvEditor.writeDoubles(value: DoubleArray) {
    writeVariantInt(value.size)
    for (it in value) {
        this.writeDouble(it)
    }
}

internal fun KvEditor.writeFloats(value: FloatArray) {
    writeVariantInt(value.size)
    for (e in value) {
        this.writeFloat(e)
    }
}

/**
 * Stored as a 16-bit short. readChar sign-extends and truncates back, so 0xFFFF round-trips
 * through short -1.
 */
internal fun KvEditor.writeChar(value: Char) {
    this.writeShort(value.code.toShort())
}

/**
 * Written char by char as shorts, so readChars can decode each one with readChar.
 */
internal fun KvEditor.writeChars(value: CharArray) {
    writeVariantInt(value.size)
    for (e in value) {
        this.writeShort(e.code.toShort())
    }
}

/**
 * Each element carries its own byte-count prefix from writeString.
 */
internal fun KvEditor.writeStrings(value: Array<String>) {
    writeVariantInt(value.size)
    value.forEach { writeString(it) }
}

/**
 * Each element goes through writeValue, so mixed types and nulls are allowed.
 */
internal fun KvEditor.writeArray(value: Array<*>) {
    writeVariantInt(value.size)
    value.forEach { writeValue(it) }
}

internal fun KvEditor.writeSet(value: Set<*>) {
    writeVariantInt(value.size)
    value.forEach { writeValue(it) }
}

/**
 * The key is written before the value for each entry, and readMap reads them in the same order.
 */
internal fun KvEditor.writeMap(value: Map<*, *>) {
    writeVariantInt(value.size)
    value.forEach {
        writeValue(it.key)
        writeValue(it.value)
    }
}

internal fun KvEditor.writeValue(value: Any?) {
    when (value) {
        // Null is written as a bare tag 1 with no payload, which readValue maps back to null.
        null -> writeVariantInt(1)
        is Int -> IntWriter(value).invoke(this)
        is IntArray -> IntArrayWriter(value).invoke(this)
        is Boolean -> BooleanWriter(value).invoke(this)
        is BooleanArray -> BooleanArrayWriter(value).invoke(this)
        is Byte -> ByteWriter(value).invoke(this)
        is ByteArray -> ByteArrayWriter(value).invoke(this)
        is Short -> ShortWriter(value).invoke(this)
        is ShortArray -> ShortArrayWriter(value).invoke(this)
        is Long -> LongWriter(value).invoke(this)
        is LongArray -> LongArrayWriter(value).invoke(this)
        is Float -> FloatWriter(value).invoke(this)
        is FloatArray -> FloatArrayWriter(value).invoke(this)
        is Double -> DoubleWriter(value).invoke(this)
        is DoubleArray -> DoubleArrayWriter(value).invoke(this)
        is Char -> CharWriter(value).invoke(this)
        is CharArray -> CharArrayWriter(value).invoke(this)
        is String -> StringWriter(value).invoke(this)
        is Array<*> -> {
            when {
                // This checks the runtime component type. An Array<Any?> that holds only strings
                // still goes to ObjectArrayWriter.
                value.javaClass.componentType == String::class.java -> {
                    StringArrayWriter(value as Array<String>).invoke(this)
                }
                else -> {
                    ObjectArrayWriter(value as Array<Any?>).invoke(this)
                }
            }
        }
        is Set<*> -> SetWriter(value).invoke(this)
        is Map<*, *> -> MapWriter(value).invoke(this)
        else -> throw UnsupportedOperationException("Unsupported type: ${value?.javaClass?.name}")
    }
}

internal fun KvEditor.readBytes(): ByteArray {
    val size = readVariantInt()
    // A negative size, such as one decoded from a corrupt or negative varint, fails here before
    // allocation.
    require(size >= 0)
    val result = ByteArray(size)
    this.readFully(result)
    return result
}

internal fun KvEditor.readString(): String {
    val bytes = readBytes()
    // Decodes the UTF-8 written by writeString. Unpaired surrogates were written as '?', so they
    // read back as '?'.
    return bytes.toString(Charsets.UTF_8)
}

internal fun KvEditor.readInts(): IntArray {
    val size = readVariantInt()
    require(size >= 0)
    val result = IntArray(size)
    for (i in 0 until size) {
        result[i] = this.readInt()
    }
    return result
}

internal fun KvEditor.readBooleans(): BooleanArray {
    val size = readVariantInt()
    require(size >= 0)
    val result = BooleanArray(size)
    for (i in 0 until size) {
        result[i] = this.readBoolean()
    }
    return result
}

internal fun KvEditor.readShorts(): ShortArray {
    val size = readVariantInt()
    require(size >= 0)
    val result = ShortArray(size)
    for (i in 0 until size) {
        result[i] = this.readShort()
    }
    return result
}

internal fun KvEditor.readLongs(): LongArray {
    val size = readVariantInt()
    require(size >= 0)
    val result = LongArray(size)
    for (i in 0 until size) {
        result[i] = this.readLong()
    }
    return result
}

internal fun KvEditor.readDoubles(): DoubleArray {
    val size = readVariantInt()
    require(size >= 0)
    val result = DoubleArray(size)
    for (i in 0 until size) {
        result[i] = this.readDouble()
    }
    return result
}

internal fun KvEditor.readFloats(): FloatArray {
    val size = readVariantInt()
    require(size >= 0)
    val result = FloatArray(size)
    for (i in 0 until size) {
        result[i] = this.readFloat()
    }
    return result
}

internal fun KvEditor.readChar(): Char {
    return this.readShort().toInt().toChar()
}

internal fun KvEditor.readChars(): CharArray {
    val size = readVariantInt()
    require(size >= 0)
    val result = CharArray(size)
    for (i in 0 until size) {
        result[i] = this.readChar()
    }
    return result
}

internal fun KvEditor.readStrings(): Array<String> {
    val size = readVariantInt()
    require(size >= 0)
    // The empty strings are placeholders, each replaced in the loop below.
    val result = Array<String>(size) { "" }
    for (i in 0 until size) {
        result[i] = this.readString()
    }
    return result
}

internal fun KvEditor.readArray(): Array<Any?> {
    val size = readVariantInt()
    require(size >= 0)
    // Slots start as null and are filled from readValue, which may itself return null for tag 1.
    val result = arrayOfNulls<Any>(size)
    for (i in 0 until size) {
        result[i] = this.readValue()
    }
    return result
}

internal fun KvEditor.readSet(): Set<*> {
    val size = readVariantInt()
    require(size >= 0)
    // The capacity is the written count. Elements that compare equal collapse, so the result can
    // be smaller.
    val result = ArraySet<Any?>(size)
    for (i in 0 until size) {
        result.add(this.readValue())
    }
    return result
}

internal fun KvEditor.readMap(): Map<*, *> {
    val size = readVariantInt()
    require(size >= 0)
    val result = ArrayMap<Any?, Any?>(size)
    for (i in 0 until size) {
        // The key is read before its value, as writeMap wrote them. A repeated key keeps the last
        // value read.
        result[readValue() as Any?] = this.readValue() as Any?
    }
    return result
}

internal fun KvEditor.readValue(): Any? {
    // The tag alone selects the reader and how many bytes follow. Any tag not listed throws
    // instead of guessing a layout.
    return when (val tag = this.readVariantInt()) {
        1 -> null
        30 -> this.readChar()
        31 -> this.readChars()
        24 -> this.readByte()
        25 -> this.readBytes()
        26 -> this.readShort()
        27 -> this.readShorts()
        16 -> this.readInt()
        17 -> this.readInts()
        18 -> this.readBoolean()
        19 -> this.readBooleans()
        20 -> this.readLong()
        21 -> this.readLongs()
        22 -> this.readFloat()
        23 -> this.readFloats()
        28 -> this.readDouble()
        29 -> this.readDoubles()
        32 -> this.readString()
        33 -> this.readStrings()
        // Tags 64–66 recurse through readValue for each element, so nested collections are read
        // depth-first.
        64 -> this.readArray()
        65 -> this.readSet()
        66 -> this.readMap()
        else -> throw IllegalArgumentException("Unsupported tag: $tag")
    }
}
