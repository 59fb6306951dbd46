package com.bilibili.lib.nirvana.core.internal.link

import com.bilibili.lib.nirvana.api.NvaSessionStatus

// Maps the native session status code to NvaSessionStatus.
internal fun Int.toSessionStatus(): NvaSessionStatus {
    // Example: -1 gives CLOSED and 2 gives CONNECTING. Any code above 2, or below -2, counts as
    // CONNECTED.
    return when (this) {
        -2, -1 -> NvaSessionStatus.CLOSED
        0 -> NvaSessionStatus.DISCONNECTED
        1, 2 -> NvaSessionStatus.CONNECTING
        else -> NvaSessionStatus.CONNECTED
    }
}
