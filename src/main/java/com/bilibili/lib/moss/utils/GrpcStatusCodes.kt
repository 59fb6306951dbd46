/*
 * Caches the integer values of the gRPC status codes UNKNOWN, OK and RESOURCE_EXHAUSTED.
 */
package com.bilibili.lib.moss.utils

import io.grpc.Status

internal object GrpcStatusCodes {
    val unknownCode = Status.Code.UNKNOWN.value()
    val okCode = Status.Code.OK.value()

    val resourceExhausted = Status.Code.RESOURCE_EXHAUSTED.value()
}
