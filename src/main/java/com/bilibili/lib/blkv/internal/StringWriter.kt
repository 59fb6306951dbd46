package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import app.core.writeString
import com.bilibili.lib.blkv.KvEditor

internal class StringWriter(private val value: String) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(32)
        editor.writeString(value)
    }
}
