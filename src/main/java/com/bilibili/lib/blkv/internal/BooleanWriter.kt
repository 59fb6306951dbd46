package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt

import com.bilibili.lib.blkv.KvEditor

internal class BooleanWriter(private val value: Boolean) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(18)
        editor.writeBoolean(value)
    }
}
