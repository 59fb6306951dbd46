/*
 * Looks up fixed-size values by numeric key in a byte array of sorted entries, each a 4- or 8-byte
 * key followed by valueSize bytes. findEntry binary-searches the keys and returns a ByteCursor
 * over the matching value, and toSequence walks all entries in order.
 */
package app.core

class IndexTable(private val longOffsets: Boolean, private val valueSize: Int, private val sortedEntries: ByteArray) {
    private val keySize = if (longOffsets) 8 else 4
    private val entryStride = keySize + valueSize
    /**
     * Leftover bytes too short for a whole entry are ignored; for example, 4-byte keys with
     * 12-byte values give a 16-byte stride, so 50 bytes hold 3 entries.
     */
    private val count = sortedEntries.size / entryStride

    private fun binarySearch(key: Long): Int {
        var low = 0
        var high = count - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val value = readKey(mid)
            if (value < key) {
                low = mid + 1
            } else if (value > key) {
                high = mid - 1
            } else {
                return mid
            }
        }
        // A miss returns the inverted insertion point, which is always negative, so findEntry
        // treats it as not found.
        return low.inv()
    }

    private fun readKey(index: Int): Long {
        val offset = index * entryStride
        return if (longOffsets) sortedEntries.readLong(offset) else sortedEntries.readInt(offset).toLong()
    }

    fun toSequence(): Sequence<Pair<Long, ByteCursor>> {
        return (0 until count).asSequence().map {
            val offset = it * entryStride + keySize
            readKey(it) to ByteCursor(sortedEntries, offset, valueSize, longOffsets)
        }
    }

    fun findEntry(key: Long): ByteCursor? {
        val index = binarySearch(key)
        if (index < 0) return null

        val valueOffset = index * entryStride + keySize
        return ByteCursor(sortedEntries, valueOffset, valueSize, longOffsets)
    }
}
