/*
 * Delivers results to a MossResponseHandler on the mossUtils executor, so the handler runs off the
 * caller's thread. A null handler means nothing is scheduled.
 */
package app.core

import com.bilibili.lib.moss.api.MossException
import com.bilibili.lib.moss.api.MossResponseHandler
import com.google.protobuf.GeneratedMessageLite

object MossResponses {
    @JvmStatic
    fun <RespT : GeneratedMessageLite<*, *>> notifyNext(
        handler: MossResponseHandler<in RespT>?,
        response: RespT?,
    ) {
        if (handler == null) return

        MossThreadPool.instance.mossUtils.execute {
            // onCompleted follows onNext in the same task, so completion always comes after the
            // value, even when response is null.
            handler.onNext(response)
            handler.onCompleted()
        }
    }

    @JvmStatic
    fun <RespT : GeneratedMessageLite<*, *>> notifyError(
        handler: MossResponseHandler<in RespT>?,
        error: MossException?,
    ) {
        if (handler == null) return

        MossThreadPool.instance.mossUtils.execute {
            // The error path calls onError only and never onCompleted.
            handler.onError(error)
        }
    }
}
