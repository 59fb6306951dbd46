/*
 * Serializes a byte array into a KvEditor by writing the variant int 25 and then the bytes, always
 * in that order.
 */
package com.bilibili.lib.blkv.internal

import app.core.writeBytes
import app.core.writeVariantInt
import com.bilibili.lib.blkv.KvEditor

internal class ByteArrayWriter(private val bytes: ByteArray) : Function1<KvEditor, Unit> {
    override fun invoke(editor: KvEditor) {
        editor.writeVariantInt(25)
        editor.writeBytes(bytes)
    }
}
