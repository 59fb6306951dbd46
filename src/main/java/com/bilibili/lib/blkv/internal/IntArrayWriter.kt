/*
 * Serializes an IntArray into a KvEditor by writing the variant int 17 and then the array through
 * writeInts.
 */
package com.bilibili.lib.blkv.internal

import app.core.writeInts
import app.core.writeVariantInt
import com.bilibili.lib.blkv.KvEditor

internal class IntArrayWriter(private val ints: IntArray) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(17)
        editor.writeInts(ints)
    }
}
