package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import app.core.writeArray
import com.bilibili.lib.blkv.KvEditor

internal class ObjectArrayWriter(private val value: Array<*>) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(64)
        editor.writeArray(value)
    }
}
