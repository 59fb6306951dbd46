/*
 * Exposes the integer values of gRPC's UNKNOWN and OK codes, reading them on each access.
 */
package app.core

import io.grpc.Status

object GrpcStatusCodes {
    val unknownCode: Int
        get() = Status.Code.UNKNOWN.value()

    val okCode: Int
        get() = Status.Code.OK.value()
}
