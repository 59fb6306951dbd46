/*
 * Extends the OkHttp tracking listener to replace an unknown gRPC status with a business code. The
 * code is read from the binary status-details response header, and any failure falls back to the
 * unmodified header.
 */
package app.core

import com.bilibili.lib.moss.utils.GrpcStatusCodes
import com.bilibili.lib.moss.utils.MetadataCodec
import com.bilibili.lib.rpc.track.model.Header
import okhttp3.Response

/**
 * grpc 业务错误码解析
 */
class GrpcStatusInterceptor(
    consumer: NetworkEventTracker,
    flowControl: NetworkEventListener, auroraRoute: AuroraRoute,
) : OkHttpTrackListener(consumer, flowControl, auroraRoute) {

    public override fun buildHeader(response: Response): Header {
        val header = super.buildHeader(response)
        // A status other than the unknown code is kept as is.
        if (header.grpcStatus != GrpcStatusCodes.unknownCode.toString()) {
            return header
        }
        try {
            // The header value is decoded, parsed as google.rpc.Status and passed to
            // extractBusinessStatus. A missing header or a null result leaves the original header.
            response.header("grpc-status-details-bin")?.let {
                extractBusinessStatus(
                    com.google.rpc.Status.parseFrom(MetadataCodec.decode(it))
                )?.let { bizStatus ->
                    return Header.newBuilder(header).setGrpcStatus(bizStatus.code.toString()).build()
                }
            }
        } catch (e: Exception) {
            // Decode or parse errors are only logged at debug level, so the caller still gets a
            // header.
            MossLog.debugFormat(
                "moss.okhttp.listener",
                "Exception in handle http1.1 business code %s.",
                e.message
            )
        }
        return header
    }
}
