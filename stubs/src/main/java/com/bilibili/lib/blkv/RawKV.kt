// Stand-in for the key-value library's store interface: typed reads with a default, typed writes that say whether
// they reached the file.
package com.bilibili.lib.blkv

import java.io.Closeable

interface RawKV : Closeable {
    operator fun <T> get(key: String, defVal: T): T
    fun getAll(): Map<String, Any?>
    fun getArray(key: String, defVal: Array<Any>): Array<Any>
    fun getBoolean(key: String, defVal: Boolean = false): Boolean
    fun getBooleans(key: String, defVal: BooleanArray): BooleanArray
    fun getByte(key: String, defVal: Byte): Byte
    fun getBytes(key: String, defVal: ByteArray): ByteArray
    fun getChar(key: String, defVal: Char): Char
    fun getChars(key: String, defVal: CharArray): CharArray
    fun getDouble(key: String, defVal: Double): Double
    fun getDoubles(key: String, defVal: DoubleArray): DoubleArray
    fun getFloat(key: String, defVal: Float): Float
    fun getFloats(key: String, defVal: FloatArray): FloatArray
    fun getInt(key: String, defVal: Int = 0): Int
    fun getInts(key: String, defVal: IntArray): IntArray
    fun getLong(key: String, defVal: Long = 0): Long
    fun getLongs(key: String, defVal: LongArray): LongArray
    fun getMap(key: String, defVal: Map<*, *>): Map<*, *>
    fun getSet(key: String, defVal: Set<*>): Set<*>
    fun getShort(key: String, defVal: Short): Short
    fun getShorts(key: String, defVal: ShortArray): ShortArray
    fun getString(key: String, defVal: String): String
    fun getStrings(key: String, defVal: Array<String> = emptyArray()): Array<String>
    fun putArray(key: String, value: Array<Any>): Boolean
    fun putBoolean(key: String, value: Boolean): Boolean
    fun putBooleans(key: String, value: BooleanArray): Boolean
    fun putByte(key: String, value: Byte): Boolean
    fun putBytes(key: String, value: ByteArray): Boolean
    fun putChar(key: String, value: Char): Boolean
    fun putChars(key: String, value: CharArray): Boolean
    fun putDouble(key: String, value: Double): Boolean
    fun putDoubles(key: String, value: DoubleArray): Boolean
    fun putFloat(key: String, value: Float): Boolean
    fun putFloats(key: String, value: FloatArray): Boolean
    fun putInt(key: String, value: Int): Boolean
    fun putInts(key: String, value: IntArray): Boolean
    fun putLong(key: String, value: Long): Boolean
    fun putLongs(key: String, value: LongArray): Boolean
    fun putMap(key: String, value: Map<*, *>): Boolean
    fun putSet(key: String, value: Set<*>): Boolean
    fun putShort(key: String, value: Short): Boolean
    fun putShorts(key: String, value: ShortArray): Boolean
    fun putString(key: String, value: String): Boolean
    fun putStrings(key: String, value: Array<String>): Boolean
    fun remove(key: String): Boolean
    operator fun <T> set(key: String, value: T): Boolean
    fun clear()
}
