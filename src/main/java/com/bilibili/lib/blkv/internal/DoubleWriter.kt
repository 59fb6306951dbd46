package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt

import com.bilibili.lib.blkv.KvEditor

internal class DoubleWriter(private val value: Double) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(28)
        editor.writeDouble(value)
    }
}
