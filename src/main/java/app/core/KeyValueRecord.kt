/*
 * Holds one string key with a byte-array value, read from a RecordSource and written to a
 * DataWriter. Reading leaves entry null when the key is empty or the value missing, and then
 * isAvailable is false and write emits nothing.
 */
package app.core

import android.text.TextUtils
import java.io.IOException

class KeyValueRecord : ConnectionChannel {
    var entry: Pair<String, ByteArray>? = null

    override fun register(input: RecordSource) {
        // skip the record length
        input.readInt()
        val key = input.readString()
        val value = input.readBytes()
        if (!TextUtils.isEmpty(key) && value != null) {
            entry = key!! to value
        }
    }

    @Throws(IOException::class)
    override fun write(output: DataWriter) {
        entry?.let {
            val keyBytes = it.first.toByteArray()
            // Two 4-byte ints plus key and value bytes, so a key "ab" with 10 value bytes gives
            // 18.
            val totalLen = 4 + 4 + keyBytes.size + it.second.size
            output.writeInt(totalLen)
            output.writeBytes(keyBytes)
            output.writeBytes(it.second)
        }
    }

    override fun isAvailable(): Boolean {
        return entry != null
    }

    override fun toString(): String {
        return "{key: ${entry?.first} value size: ${entry?.second?.size}}"
    }

    companion object {
        fun create(pair: Pair<String, ByteArray>): KeyValueRecord {
            return KeyValueRecord().apply { entry = pair.first to pair.second }
        }
    }
}
