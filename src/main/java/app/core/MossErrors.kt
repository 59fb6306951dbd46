/*
 * Turns a call failure into a MossException. A gRPC StatusRuntimeException becomes a business
 * exception when its trailers carry a business status; anything else, or any error while checking,
 * becomes a network exception.
 */
package app.core

import com.bilibili.lib.moss.api.MossException
import com.google.rpc.Status
import io.grpc.Metadata
import io.grpc.protobuf.lite.ProtoLiteUtils
import io.grpc.StatusRuntimeException

object MossErrors {
    fun fromThrowable(e: Throwable?): MossException? {
        // Null input yields null rather than an exception object.
        if (e == null) return null
        return when (e) {
            is StatusRuntimeException -> convertH2Exception(e)
            else -> MossExceptions.toNetworkException(e)
        }
    }

    private fun convertH2Exception(w: StatusRuntimeException): MossException {
        return try {
            // The business status is carried as binary details in the trailers
            val metadata = w.getTrailers()
            val status = MossExceptions.extractBusinessStatus(metadata?.get(STATUS_DETAILS_KEY))

            if (status != null) {
                MossExceptions.toBusinessException(status, w)
            } else {
                MossExceptions.toNetworkException(w)
            }
        } catch (e: Throwable) {
            // A parse error is only logged at debug level, and the caller still gets a network
            // exception.
            MossLog.debugFormat("moss.exception", "Exception in handle h2 business code %s.", e.message)
            MossExceptions.toNetworkException(w)
        }
    }

    /**
     * Binary gRPC metadata key, hence the -bin suffix, decoded into a google.rpc.Status by the
     * proto-lite marshaller.
     */
    private val STATUS_DETAILS_KEY = Metadata.Key.of(
        "grpc-status-details-bin",
        ProtoLiteUtils.metadataMarshaller(Status.getDefaultInstance())
    )
}
