package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt

import com.bilibili.lib.blkv.KvEditor

internal class FloatWriter(private val value: Float) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(22)
        editor.writeFloat(value)
    }
}
