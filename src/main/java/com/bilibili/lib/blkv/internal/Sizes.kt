package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.MappedBuffer

/**
 * UTF-8 byte count, as writeString encodes: an unpaired surrogate takes one byte ('?').
 */
val String.utf8Size: Int
    get() {
        var size = 0
        var i = 0
        while (i < length) {
            val c = this[i]
            size += when {
                c.code < 0x80 -> 1
                c.code < 0x800 -> 2
                c.isHighSurrogate() && i + 1 < length && this[i + 1].isLowSurrogate() -> { i++; 4 }
                c.isSurrogate() -> 1
                else -> 3
            }
            i++
        }
        return size
    }

/**
 * A new store file's size: the asked size rounded up to whole minimum capacities, at least one.
 */
fun initialFileSize(initSize: Int): Int {
    val unit = MappedBuffer.minCapacity()
    return maxOf(unit, (initSize + unit - 1) / unit * unit)
}
