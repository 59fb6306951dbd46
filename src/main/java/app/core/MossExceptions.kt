/*
 * Turns moss call failures into BusinessException or NetworkException. It also searches a grpc
 * Status's details for an embedded business status.
 */
package app.core

import com.fenrafen.bilibili.rpc.Status as BizStatus
import com.bilibili.lib.moss.api.BusinessException
import com.bilibili.lib.moss.api.NetworkException
import com.google.protobuf.Any as ProtoAny
import com.google.rpc.Status as RpcStatus

object MossExceptions {
    fun toBusinessException(bizStatus: BizStatus, e: Throwable? = null): BusinessException {
        // The business code and message carry over unchanged, with e as the cause.
        return BusinessException(bizStatus.code, bizStatus.message, e)
    }

    fun toNetworkException(t: Throwable): NetworkException {
        return NetworkException(t.message, t)
    }

    /**
     * 通过grpc status描述尝试解包出原始的业务错误信息.
     */
    private fun unpackStatus(any: ProtoAny): BizStatus? {
        return unpackAny(any, BizStatus::class.java)
    }

    /**
     * 尝试根据响应中的附带的grpc status提取业务错误信息.
     */
    fun extractBusinessStatus(status: RpcStatus?): BizStatus? {
        // Returns the first non-null detail that unpacks to a business status, logging its code
        // and message. Returns null for a null status or when no detail matches.
        status?.detailsList?.forEach {
            if (it != null) {
                unpackStatus(it)?.let { bizStatus ->
                    MossLog.infoFormat("moss.exception", "Status details throws business exception code=%d, message=%s.", bizStatus.code, bizStatus.message)
                    return bizStatus
                }
            }
        }
        return null
    }
}
