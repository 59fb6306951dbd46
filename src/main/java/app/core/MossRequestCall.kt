/*
 * Extends MossCall with an optional request message held as a public property, passing every other
 * constructor argument straight to MossCall.
 */
package app.core

import com.bilibili.lib.moss.api.MossResponseHandler
import com.google.protobuf.GeneratedMessageLite
import io.grpc.MethodDescriptor

/**
 * Unless told otherwise, the call is non-retrying and non-streaming, with no backoff policy.
 */
class MossRequestCall<ReqT : GeneratedMessageLite<*, *>, RespT : GeneratedMessageLite<*, *>> constructor(
    method: MethodDescriptor<ReqT, RespT>,
    responseHandler: MossResponseHandler<in RespT>?,
    retry: Boolean = false,
    backoff: BackoffPolicy? = null,
    stream: Boolean = false,
    val request: ReqT? = null,
) : MossCall<ReqT, RespT>(
    method,
    responseHandler,
    retry,
    backoff,
    stream,
)
