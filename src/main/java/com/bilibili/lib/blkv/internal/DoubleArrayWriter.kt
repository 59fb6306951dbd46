package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import app.core.writeDoubles
import com.bilibili.lib.blkv.KvEditor

internal class DoubleArrayWriter(private val value: DoubleArray) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(29)
        editor.writeDoubles(value)
    }
}
