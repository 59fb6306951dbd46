/*
 * Provides a one-line log summary of a broadcast frame and a read-then-delete lookup for
 * LongSparseArray.
 */
package app.core

import android.util.LongSparseArray
import com.fenrafen.bilibili.broadcast.v1.BroadcastFrame

fun BroadcastFrame.briefString(): String {
    val msgId = options.messageId
    val seq = options.sequence
    val tPath = targetPath.substringAfterLast('.')
    val url = body.typeUrl.substringAfterLast('.')
    return "<msgId, seq, targetPath, anyUrl>=<$msgId, $seq, $tPath, $url>"
}

/**
 * Returns null when the key is absent, in which case delete changes nothing.
 */
fun <E : Any> LongSparseArray<E>.getAndRemove(key: Long): E? {
    val value = get(key)
    delete(key)
    return value
}
