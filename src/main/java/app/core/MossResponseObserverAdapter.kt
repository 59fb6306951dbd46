/*
 * Bridges a gRPC StreamObserver to a MossResponseHandler. Each value is logged as a proto and then
 * passed on. On completion or error, the optional tracker records the result before the handler is
 * told, and errors are first converted by MossErrors.
 */
package app.core

import com.bilibili.lib.moss.api.MossResponseHandler
import com.google.protobuf.GeneratedMessageLite
import io.grpc.stub.StreamObserver

class MossResponseObserverAdapter<V>(private val handler: MossResponseHandler<in V>, private val call: BizEventTracker?) : StreamObserver<V> {

    override fun onCompleted() {
        call?.recordResult(null, true)
        handler.onCompleted()
    }

    override fun onError(throwable: Throwable?) {
        val error = MossErrors.fromThrowable(throwable)
        call?.recordResult(error, true)
        handler.onError(error)
    }

    override fun onNext(value: V) {
        // A value that is not a GeneratedMessageLite reaches the logger as null but is still
        // forwarded.
        MossDebugLog.logProto(TAG, value as? GeneratedMessageLite<*, *>)
        handler.onNext(value)
    }

    companion object {
        private const val TAG = "moss.observer.adapter"
    }
}
