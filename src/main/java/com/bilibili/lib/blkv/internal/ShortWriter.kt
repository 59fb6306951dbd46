/*
 * Writes one Short to a KvEditor: the variant int 26 comes first, then the value through
 * writeShort.
 */
package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import com.bilibili.lib.blkv.KvEditor

internal class ShortWriter(private val value: Short) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(26)
        editor.writeShort(value)
    }
}
