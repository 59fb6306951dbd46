/*
 * Reads and writes a header at the start of KV storage, with ints at offsets 0, 4, 16 and 20 and a
 * long at 8. parseMeta returns null if any field is invalid. buildMeta rewrites the header with
 * the current capacity and a freshness id derived from the stored one.
 */
package app.core

import com.bilibili.lib.blkv.KvEditor

internal object BlkvMetaCodec {
    private val magic = 0x424C5350

    fun KvEditor.parseMeta(): MetaInfo? {
        val header = readIntAt(0)
        val ver = StorageVersion.fromVersion(readIntAt(4))
        val id = readLongAt(8)
        val pid = readIntAt(16)
        val metaSize = readIntAt(20)
        // A zero size skips the bound check; otherwise the position must not exceed the size.
        if (header != magic || ver == null || pid < 28 || (metaSize != 0 && pid > metaSize)) {
            return null
        }
        return MetaInfo(ver, id, pid, metaSize)
    }

    fun KvEditor.buildMeta(): MetaInfo {
        val id = normalizeId(readLongAt(8), true)
        writeIntAt(0, magic)
        writeIntAt(4, StorageVersion.V1_1.ver)
        writeLongAt(8, id)
        writeIntAt(16, 28)
        writeIntAt(20, capacity)
        return MetaInfo(freshness = id, size = capacity)
    }

    // up: bump the high word and clear the low one; otherwise bump the low word by 2, never leaving it zero
    fun normalizeId(id: Long, up: Boolean): Long {
        // Example: with up, 0x1_00000005 becomes 0x3_00000000; without it, 0x1_7FFFFFFE becomes
        // 0x1_00000001.
        return if (up) id + 0x200000000 and 0x7FFFFFFF_00000000 else (id + 2 and 0x7FFFFFFF_7FFFFFFF).let {
            if (it and 0x7FFFFFFF == 0L) it + 1 else it
        }
    }
}
