/*
 * valueSizeNoTag is the encoded value length plus the varint bytes needed to store that length.
 */
package app.core

import com.bilibili.lib.blkv.KvEditor
import com.bilibili.lib.blkv.internal.KvValueCodec

fun LazyValue.valueSizeNoTag(): Int {
    val length = KvValueCodec.valueSize(getValue())
    return length + KvValueCodec.varintSize(length)
}

fun KvEditor.readLazyValue(): LazyValue = LazyValue(rawBytes = readBytes())
