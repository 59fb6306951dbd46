/*
 * Maps stored format numbers to readers that each take one key and a lazily decoded value from a
 * KvEditor. fromVersion returns null for any number other than 1 or 2.
 */
package app.core

import com.bilibili.lib.blkv.KvEditor
import com.bilibili.lib.blkv.internal.EntryCodec
import com.bilibili.lib.blkv.internal.lazy

enum class StorageVersion(
  val ver: Int,
  val reader: (KvEditor) -> Pair<String, LazyValue>,
) {
  V1_0(1, V1Reader),
  V1_1(2, V2Reader),
  ;

  companion object {
    fun fromVersion(version: Int): StorageVersion? = when(version) {
      1 -> V1_0
      2 -> V1_1
      else -> null
    }
  }
}

/**
 * Reads the key entry through EntryCodec and throws IllegalArgumentException when its value is not
 * a String.
 */
private val V1Reader: (KvEditor) -> Pair<String, LazyValue> = {
  val formatter = EntryCodec
  val key = formatter.read(it)
  key.getValue().let { k ->
    require(k is String) {
      "Expected String , but is ${k?.javaClass}"
    }
    // the entry following the key holds its value
    k to LazyValue.create(formatter.read(it).lazy)
  }
}

/**
 * Reads the key string and the lazy value directly from the editor.
 */
private val V2Reader: (KvEditor) -> Pair<String, LazyValue> = {
  it.readString() to it.readLazyValue()
}
