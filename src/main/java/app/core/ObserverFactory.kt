/*
 * Wraps a Moss response handler and an optional tracker in a StreamObserver adapter. A null
 * handler gives null.
 */
package app.core

import com.bilibili.lib.moss.api.MossResponseHandler
import io.grpc.stub.StreamObserver

object ObserverFactory {
    @JvmStatic
    fun <V> createObserver(responseHandler: MossResponseHandler<in V>?, client: BizEventTracker?): StreamObserver<V>? {
        return if (responseHandler == null) null else MossResponseObserverAdapter(responseHandler, client)
    }
}
