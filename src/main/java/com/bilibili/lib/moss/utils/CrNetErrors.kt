/*
 * Copies a Cronet network exception's error code, internal code, message and retryable flag into a
 * CrNetError; a null message becomes an empty string.
 */
package com.bilibili.lib.moss.utils

import com.bilibili.lib.rpc.track.model.CrNetError
import org.chromium.net.impl.NetworkExceptionImpl

internal object CrNetErrors {

    fun toCrNetError(e: NetworkExceptionImpl): CrNetError {
        val b = CrNetError.newBuilder()
        b.setErrorCode(e.errorCode)
        b.setCronetInternalErrorCode(e.cronetInternalErrorCode)
        b.setMessage(e.message ?: "")
        b.setImmediatelyRetryable(e.immediatelyRetryable())
        return b.build()
    }
}
