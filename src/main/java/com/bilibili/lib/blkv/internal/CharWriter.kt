package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import app.core.writeChar
import com.bilibili.lib.blkv.KvEditor

internal class CharWriter(private val value: Char) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(30)
        editor.writeChar(value)
    }
}
