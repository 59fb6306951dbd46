/*
 * Holds the state of one gRPC call for a protobuf-lite method: its descriptor, response handler,
 * backoff policy and the running and retrying flags that reset clears.
 */
package app.core

import androidx.annotation.AnyThread
import com.bilibili.lib.moss.api.MossResponseHandler
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

sealed class MossCall<ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>>(
    val descriptor: MethodDescriptor<ReqT, RespT>,
    responseHandler: MossResponseHandler<in RespT>?,
    var isRunning: Boolean,
    val backoffPolicy: BackoffPolicy?,
    var isRetrying: Boolean
) {
    /**
     * Unchecked cast from the contravariant handler so it can be stored and called with RespT.
     */
    val responseHandler: MossResponseHandler<RespT>? = responseHandler as MossResponseHandler<RespT>?

    /**
     * Clears the running and retrying flags.
     */
    @AnyThread
    open fun reset() {
        isRunning = false
        isRetrying = false
    }
}
