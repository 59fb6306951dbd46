package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import app.core.writeChars
import com.bilibili.lib.blkv.KvEditor

internal class CharArrayWriter(private val value: CharArray) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(31)
        editor.writeChars(value)
    }
}
