/*
 * Converts an HTTP/1.1 response that carries gRPC status headers into thrown exceptions.
 * checkGrpcResponse checks the HTTP code first and then grpc-status. It returns quietly for OK,
 * and throws a status exception with grpc-message for any code other than UNKNOWN. For UNKNOWN it
 * passes grpc-status-details-bin to throwFromStatusDetails, which throws a business exception only
 * when one can be extracted.
 */
package app.core

import com.bilibili.lib.moss.utils.statusEquals
import io.grpc.InternalMetadata
import io.grpc.Status
import okhttp3.Response

object HttpGrpcStatusUtils {

    fun checkGrpcResponse(response: Response?) {
        if (response == null) {
            return
        }
        // Check http1 status code
        val httpCode = response.code()
        if (HttpCodes.isError(httpCode)) {
            throw Throwable("Http code $httpCode ${response.message() ?: ""}")
        }

        val grpcStatus = response.header("grpc-status")
                ?: throw IllegalStateException("Grpc status null with http code $httpCode")

        val code = grpcStatus.toIntOrNull()
        // A non-numeric header gives null and counts as OK, so a grpc-status of "abc" passes.
        val status = code?.let { Status.fromCodeValue(it) } ?: Status.OK
        if (statusEquals(status, Status.OK)) {
            return
        }
        if (!statusEquals(status, Status.UNKNOWN)) {
            throw status.withDescription(response.header("grpc-message") ?: "").asRuntimeException()
        }
        // With UNKNOWN and no details header, or with details that hold no business status, the
        // method returns without throwing.
        response.header("grpc-status-details-bin")?.let {
            throwFromStatusDetails(it)
        }
    }

    fun throwFromStatusDetails(statusDetails: String) {
        // Any failure in decoding, parsing or extraction is logged and turned into null, so
        // malformed details do not throw here.
        val biliStatus = runCatching {
            val status = com.google.rpc.Status.parseFrom(
                    InternalMetadata.BASE64_ENCODING_OMIT_PADDING.decode(statusDetails)
            )
            MossExceptions.extractBusinessStatus(status)
        }.getOrElse {
            MossLog.debugFormat("moss.exception", "Exception in handle http1.1 business code %s.", it.message)
            null
        }
        if (biliStatus != null) {
            throw MossExceptions.toBusinessException(biliStatus)
        }
    }
}
