package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import app.core.writeMap
import com.bilibili.lib.blkv.KvEditor

internal class MapWriter(private val value: Map<*, *>) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(66)
        editor.writeMap(value)
    }
}
