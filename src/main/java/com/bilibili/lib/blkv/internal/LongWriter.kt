/*
 * Writes one Long to a KvEditor: the variant int 20 comes first, then the value through writeLong.
 */
package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import com.bilibili.lib.blkv.KvEditor

internal class LongWriter(private val value: Long) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(20)
        editor.writeLong(value)
    }
}
