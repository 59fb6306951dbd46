package app.core

import java.util.UUID

/**
 * The X-Trace-Id that BiliConfig's delegate hands to each request: a fresh random id on every call.
 */
object TraceIdHelper {
    @JvmStatic
    fun newTraceId(): String = UUID.randomUUID().toString().replace("-", "")
}
