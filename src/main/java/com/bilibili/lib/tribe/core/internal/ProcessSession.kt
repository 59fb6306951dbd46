package com.bilibili.lib.tribe.core.internal

import java.util.UUID

/**
 * Object init is thread-safe, so concurrent first reads all get one id.
 */
internal object ProcessSession {
    // Random id generated once per process.
    val sessionId: String = UUID.randomUUID().toString()
}
