package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import app.core.writeStrings
import com.bilibili.lib.blkv.KvEditor

internal class StringArrayWriter(private val value: Array<String>) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(33)
        editor.writeStrings(value)
    }
}
