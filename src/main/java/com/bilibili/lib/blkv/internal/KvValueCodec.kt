/*
 * Computes the encoded byte length of values and builds closures that write them onto a KvEditor
 * in a key/value binary format. writerFor pairs each supported value with its length and a writer
 * that emits a varint tag followed by the payload. valueSize gives the same lengths without
 * building a writer, so the two tables must stay in step. Collections are sized by walking their
 * elements through valueSize, which sizes nested content recursively, and varintSize underlies
 * every length prefix.
 */
package com.bilibili.lib.blkv.internal

import app.core.LazyValue
import app.core.Logger
import app.core.LoggerFactory
import app.core.valueSizeNoTag
import app.core.writeArray
import app.core.writeBooleans
import app.core.writeChar
import app.core.writeChars
import app.core.writeDoubles
import app.core.writeFloats
import app.core.writeMap
import app.core.writeSet
import app.core.writeStrings
import app.core.writeString
import app.core.writeVariantInt
import com.bilibili.lib.blkv.KvEditor

object KvValueCodec {
    val tag: Logger = LoggerFactory.forTag("BLKV")

    /**
     * Total encoded size of the given key/value pairs.
     */
    fun sizeOfKvPairs(kvPairSize: Map<String, LazyValue>): Int {
        var size = 0
        kvPairSize.entries.forEach { e ->
            val k = e.key
            val v = e.value
            val utf8Size = k.utf8Size
            // Each entry costs the key's UTF-8 bytes, the varint prefix of that length and the
            // value's untagged size; a 3-byte key adds 3 + 1 before its value, and an empty map
            // yields 0.
            size += utf8Size + varintSize(utf8Size) + v.valueSizeNoTag()
        }
        return size
    }

    /**
     * Returns the byte count together with the write action so a caller can reserve space before
     * writing. Unsupported types, including nested ones reached while sizing, throw
     * IllegalArgumentException before any writer is returned.
     */
    fun writerFor(value: Any?): Pair<Int, (KvEditor) -> Unit> {
        return when (value) {
            // Null is written as its tag alone, so its size is one byte.
            null -> 1 to { it.writeVariantInt(1) }
            is String -> {
                val utf8Size = value.utf8Size
                (utf8Size + varintSize(utf8Size) + 1) to {
                    it.writeVariantInt(32)
                    it.writeString(value)
                }
            }
            is Int -> 5 to IntWriter(value)
            is Boolean -> 2 to {
                it.writeVariantInt(18)
                it.writeBoolean(value)
            }
            is Byte -> 2 to {
                it.writeVariantInt(24)
                it.writeByte(value)
            }
            is Short -> 3 to ShortWriter(value)
            is Long -> 9 to LongWriter(value)
            is Float -> 5 to FloatWriter(value)
            is Double -> 9 to {
                it.writeVariantInt(28)
                it.writeDouble(value)
            }
            is Char -> 3 to {
                it.writeVariantInt(30)
                it.writeChar(value)
            }
            is IntArray -> (varintSize(value.size) + 1 + value.size * 4) to IntArrayWriter(value)
            is ByteArray -> (varintSize(value.size) + 1 + value.size * 1) to ByteArrayWriter(value)
            is BooleanArray -> (varintSize(value.size) + 1 + value.size) to {
                it.writeVariantInt(19)
                it.writeBooleans(value)
            }
            is LongArray -> (varintSize(value.size) + 1 + value.size * 8) to LongArrayWriter(value)
            is ShortArray -> (varintSize(value.size) + 1 + value.size * 2) to ShortArrayWriter(value)
            is FloatArray -> (varintSize(value.size) + 1 + value.size * 4) to {
                it.writeVariantInt(23)
                it.writeFloats(value)
            }
            is DoubleArray -> (varintSize(value.size) + 1 + value.size * 8) to {
                it.writeVariantInt(29)
                it.writeDoubles(value)
            }
            is CharArray -> (varintSize(value.size) + 1 + value.size * 2) to {
                it.writeVariantInt(31)
                it.writeChars(value)
            }
            is Array<*> -> {
                // The runtime component type picks the branch, so an Array<Any> that holds only
                // strings still takes the general object path.
                val componentType = value.javaClass.componentType
                if (componentType == String::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    val stringArray = value as Array<String>
                    stringArraySize(stringArray) to {
                        it.writeVariantInt(33)
                        it.writeStrings(stringArray)
                    }

                } else {
                    objectArraySize(value) to {
                        it.writeVariantInt(64)
                        it.writeArray(value)
                    }
                }
            }
            is Set<*> -> {
                setSize(value) to {
                    it.writeVariantInt(65)
                    it.writeSet(value)
                }
            }
            is Map<*, *> -> {
                mapSize(value) to {
                    it.writeVariantInt(66)
                    it.writeMap(value)
                }
            }
            else -> throw IllegalArgumentException("Unsupported type: ${value.javaClass.name}")
        }
    }

    /**
     * Mirrors the sizes in writerFor branch by branch; a change to either table needs the same
     * change in the other, or reserved space will not match the bytes written.
     */
    fun valueSize(value: Any?): Int {
        return when (value) {
            null -> 1
            is String -> (value.utf8Size + varintSize(value.utf8Size) + 1)
            is Int -> 5
            is Boolean -> 2
            is Byte -> 2
            is Short -> 3
            is Long -> 9
            is Float -> 5
            is Double -> 9
            is Char -> 3
            is IntArray -> varintSize(value.size) + 1 + value.size * 4
            is ByteArray -> varintSize(value.size) + 1 + value.size * 1
            is BooleanArray -> varintSize(value.size) + 1 + value.size
            is LongArray -> varintSize(value.size) + 1 + value.size * 8
            is ShortArray -> varintSize(value.size) + 1 + value.size * 2
            is FloatArray -> varintSize(value.size) + 1 + value.size * 4
            is DoubleArray -> varintSize(value.size) + 1 + value.size * 8
            is CharArray -> varintSize(value.size) + 1 + value.size * 2
            is Array<*> -> {
                val componentType = value.javaClass.componentType
                if (componentType == String::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    stringArraySize(value as Array<String>)
                } else {
                    objectArraySize(value)
                }
            }
            is Set<*> -> setSize(value)
            is Map<*, *> -> mapSize(value)
            else -> throw IllegalArgumentException("Unsupported type: ${value.javaClass.name}")
        }
    }

    fun mapSize(value: Map<*, *>): Int {
        // One tag byte plus the varint entry count, then each key and each value sized as a tagged
        // value, so nested maps, sets and arrays recurse through valueSize.
        var size = varintSize(value.size) + 1
        value.forEach { v ->
            size += valueSize(v.key)
            size += valueSize(v.value)
        }
        return size
    }

    fun setSize(value: Set<*>): Int {
        var size = varintSize(value.size) + 1
        // Elements are sized like any tagged value, so each one carries its own tag byte.
        value.forEach { size += valueSize(it) }
        return size
    }

    fun objectArraySize(value: Array<*>): Int {
        var size = varintSize(value.size) + 1
        value.forEach { size += valueSize(it) }
        return size
    }

    fun stringArraySize(value: Array<String>): Int {
        var size = varintSize(value.size) + 1
        // Unlike objectArraySize, elements carry no per-element tag, only a varint length prefix
        // and their UTF-8 bytes.
        value.forEach { size += varintSize(it.utf8Size) + it.utf8Size }
        return size
    }

    /**
     * Number of bytes needed to encode the value as a varint.
     */
    fun varintSize(value: Int): Int {
        // Checks whether any bit at or above position 7, 14, 21 or 28 is set. For example, 300 has
        // bit 8 set but nothing from bit 14 up, so it needs 2 bytes. Any negative value has its
        // top bits set and needs 5.
        return if (value and (0.inv() shl 7) == 0) 1
        else if (value and (0.inv() shl 14) == 0) 2
        else if (value and (0.inv() shl 21) == 0) 3
        else if (value and (0.inv() shl 28) == 0) 4
        else 5
    }
}
