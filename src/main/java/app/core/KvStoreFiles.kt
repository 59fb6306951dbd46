package app.core

import com.bilibili.lib.blkv.KvEditor
import com.bilibili.lib.blkv.MapFile
import com.bilibili.lib.blkv.internal.KvValueCodec

/**
 * The lock that keeps the app's processes apart on a store's file: a file lock, shared by this
 * process's holders. A single-process store takes none.
 */
internal fun fileLockOf(file: MapFile, multiProcess: Boolean): LockHandle =
    if (multiProcess) {
        ReferenceCountedLock(object : ProcessorFactory {
            override fun createPolicy(enabled: Boolean): FileLockHandle = FileLockHandle.fromLock(file.lock(enabled))
        })
    } else {
        LockHandle.DEFAULT
    }

/**
 * One record: the key as a string, then the value's byte count and the tagged value.
 */
internal fun writeKvPair(buffer: KvEditor, key: String, value: LazyValue) {
    val (size, writer) = KvValueCodec.writerFor(value.getValue())
    buffer.writeString(key)
    buffer.writeVariantInt(size)
    writer(buffer)
}
