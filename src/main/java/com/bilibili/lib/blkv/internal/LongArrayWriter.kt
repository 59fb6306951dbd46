package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import app.core.writeLongs
import com.bilibili.lib.blkv.KvEditor

internal class LongArrayWriter(private val value: LongArray) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(21)
        editor.writeLongs(value)
    }
}
