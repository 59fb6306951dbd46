/*
 * Serializes a ShortArray into a KvEditor by writing the variant int 27 and then the shorts
 * through writeShorts.
 */
package com.bilibili.lib.blkv.internal

import app.core.writeShorts
import app.core.writeVariantInt
import com.bilibili.lib.blkv.KvEditor

internal class ShortArrayWriter(private val shorts: ShortArray) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(27)
        editor.writeShorts(shorts)
    }
}
