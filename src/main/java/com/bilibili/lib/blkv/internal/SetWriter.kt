package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import app.core.writeSet
import com.bilibili.lib.blkv.KvEditor

internal class SetWriter(private val value: Set<*>) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(65)
        editor.writeSet(value)
    }
}
