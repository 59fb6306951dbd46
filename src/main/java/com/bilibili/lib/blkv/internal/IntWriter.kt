/*
 * Writes one Int to a KvEditor: the variant int 16 comes first, then the value through writeInt.
 */
package com.bilibili.lib.blkv.internal

import app.core.writeVariantInt
import com.bilibili.lib.blkv.KvEditor

internal class IntWriter(private val value: Int) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(16)
        editor.writeInt(value)
    }
}
