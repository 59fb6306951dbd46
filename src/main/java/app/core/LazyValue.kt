/*
 * Holds a value that may start out as encoded bytes, which are decoded on the first read. equals,
 * hashCode and toString all go through getValue, so comparing or printing an instance triggers the
 * decoding.
 */
package app.core

import com.bilibili.lib.blkv.asKvEditor
import com.bilibili.lib.blkv.internal.KvValueCodec

class LazyValue(private var value: Any? = null, private var rawBytes: ByteArray? = null) {
    fun getValue(): Any? {
        val raw = rawBytes
        if (raw != null) {
            try {
                value = raw.asKvEditor().readValue()
            } catch (e: Exception) {
                KvValueCodec.tag.warnWithLazy(e) { "readValue failed: ${raw.contentToString()}" }
            } finally {
                // The bytes are cleared even when decoding fails, so decoding is tried only once;
                // after a failure the value stays whatever the constructor received.
                rawBytes = null
            }
        }
        return this.value
    }

    companion object Factory {
        fun create(value: Any?): LazyValue {
            return LazyValue(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != LazyValue::class.java) return false
        other as LazyValue
        return getValue() == other.getValue()
    }

    override fun hashCode(): Int = getValue()?.hashCode() ?: 0

    override fun toString(): String = "LazyValue(value=${getValue()})"
}
