package com.bilibili.lib.blkv.internal

import app.core.LazyValue
import app.core.readValue
import com.bilibili.lib.blkv.KvEditor

/**
 * The first file format's records: each key and each value is one tagged value.
 */
internal object EntryCodec {
    fun read(editor: KvEditor): LazyValue = LazyValue.create(editor.readValue())
}

internal val LazyValue.lazy: Any?
    get() = getValue()
