/*
 * Holds the meta header of a key-value store and writes it into a KvEditor at fixed offsets.
 * isFreshnessChanged compares only bits 32 to 62, while differsFromBuffer compares the whole long
 * at offset 8. writeTo normalizes freshness first and stamps the magic and version only when
 * freshness changed.
 */
package app.core

import com.bilibili.lib.blkv.KvEditor

internal class MetaInfo(
      protocol: StorageVersion = StorageVersion.V1_1,
      freshness: Long,
      var limit: Int = 28,
      var size: Int
) {

  var protocol: StorageVersion = protocol
    private set

  private var freshness: Long = freshness

  fun isFreshnessChanged(pre: MetaInfo): Boolean {
    // The mask keeps bits 32 to 62. For example, 0x1_00000005 against 0x1_00000009 counts as
    // unchanged, while 0x2_00000000 against 0x1_00000000 counts as changed.
    return freshness and 0x7fffffff00000000L !=
        pre.freshness and 0x7fffffff00000000L
  }

  fun differsFromBuffer(buffer: KvEditor): Boolean {
    return freshness != buffer.readLongAt(8)
  }

  // Layout: magic at 0, version at 4, freshness at 8, limit at 16, size at 20.
  fun writeTo(buffer: KvEditor, freshChanged: Boolean) {
    freshness = BlkvMetaCodec.normalizeId(freshness, freshChanged)

    buffer.writeLongAt(8, freshness)
    buffer.writeIntAt(16, limit)
    buffer.writeIntAt(20, size)
    if (freshChanged) {
      buffer.writeIntAt(0, 1112298320)
      buffer.writeIntAt(4, StorageVersion.V1_1.ver)
      protocol = StorageVersion.V1_1
    }
  }

  override fun toString(): String {
    return buildString {
      append("MetaInfo(protocol=$protocol, ")
      append("freshness: ${((freshness and 0x7fffffff00000000L) ushr 0x20).toString(16)} ${(freshness and 0x7fffffffL).toString(16)}, ")
      append("limit=$limit, size=$size)")
    }
  }
}
