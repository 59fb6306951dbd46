package app.core

import java.util.UUID

/**
 * The trace id of this app process, which the moss HTTP/1.1 channel sends with its calls: one
 * random id, made on first use.
 */
object DeviceInfoProvider {
    private val traceId: String by lazy { UUID.randomUUID().toString().replace("-", "") }

    fun deviceInfo(): String = traceId
}
