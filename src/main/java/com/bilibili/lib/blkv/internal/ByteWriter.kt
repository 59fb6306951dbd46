package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt

import com.bilibili.lib.blkv.KvEditor

internal class ByteWriter(private val value: Byte) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(24)
        editor.writeByte(value)
    }
}
