/*
 * Returns the first business Status packed in the details of a gRPC Status and logs its code and
 * message. A null input, null details or no detail that unpacks all give null.
 */
@file:JvmName("BusinessStatusParser")

package app.core

import com.fenrafen.bilibili.rpc.Status
import com.google.protobuf.Any
import tv.danmaku.android.log.BLog

private fun unpackStatus(any: Any): Status? {
    return runCatching {
        // Any failure while unpacking turns into null, so details of other types are skipped.
        return unpackAny(any, Status::class.java)
    }.getOrNull()
}

fun extractBusinessStatus(status: com.google.rpc.Status?): Status? {
    status ?: return null
    status.detailsList.forEach {
        val castedStatus = unpackStatus(it ?: return@forEach)
        if (castedStatus != null) {
            BLog.vfmt(
                "moss.exception",
                "Status details throws business exception code=%d, message=%s.",
                castedStatus.code, castedStatus.message,
            )
            return castedStatus
        }
    }
    return null
}
