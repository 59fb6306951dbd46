package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import app.core.writeFloats
import com.bilibili.lib.blkv.KvEditor

internal class FloatArrayWriter(private val value: FloatArray) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(23)
        editor.writeFloats(value)
    }
}
