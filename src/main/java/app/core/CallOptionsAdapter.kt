/*
 * Converts the API's own call options into gRPC CallOptions, copying the executor, compressor name
 * and an optional millisecond deadline. It also holds a shared decompressor registry that accepts
 * identity and gzip.
 */
package app.core

import io.grpc.CallOptions
import io.grpc.Codec
import io.grpc.DecompressorRegistry
import java.util.concurrent.TimeUnit

object CallOptionsAdapter {

    @JvmStatic
    val defaultOptions: DecompressorRegistry

    init {
        defaultOptions = DecompressorRegistry.emptyInstance()
            .with(Codec.Identity.NONE, true)
            .with(Codec.Gzip(), true)
    }

    @JvmStatic
    fun toGrpcCallOptions(callOptions: com.bilibili.lib.moss.api.CallOptions): CallOptions {
        var grpcCallOptions: CallOptions = CallOptions.DEFAULT
            .withExecutor(callOptions.executor)
            .withCompression(callOptions.compressorName)

        // A null timeout leaves the call without a deadline. The deadline counts from the moment
        // of conversion, so 3000 means three seconds after this call.
        callOptions.timeoutInMs?.let {
            grpcCallOptions = grpcCallOptions.withDeadlineAfter(it, TimeUnit.MILLISECONDS)
        }

        return grpcCallOptions
    }
}
