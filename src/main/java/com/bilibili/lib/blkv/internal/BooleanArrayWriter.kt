package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import app.core.writeBooleans
import com.bilibili.lib.blkv.KvEditor

internal class BooleanArrayWriter(private val value: BooleanArray) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(19)
        editor.writeBooleans(value)
    }
}
