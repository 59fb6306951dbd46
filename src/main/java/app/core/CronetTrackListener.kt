package app.core

import android.net.Uri
import com.bilibili.lib.moss.utils.getTimeOrZero
import com.bilibili.lib.rpc.track.model.Header
import com.bilibili.lib.rpc.track.model.Metrics
import com.bilibili.lib.rpc.track.model.NetworkEvent
import com.bilibili.droid.thread.HandlerThreads
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.impl.NetworkExceptionImpl
import java.util.concurrent.Executor

/**
 * Cronet hands finished-request callbacks to PostingExecutor, so event building runs through
 * HandlerThreads.post(2, ...) rather than on the thread that called execute.
 */
internal class CronetTrackListener(
    private val consumer: NetworkEventListener2,
    private val auroraRoute: AuroraRoute
) : RequestFinishedInfo.Listener(PostingExecutor.instance) {

    companion object {
        private const val TAG = "moss.cronet.track"
        private const val METHOD_POST = "POST"
    }

    private class PostingExecutor : Executor {
        override fun execute(command: Runnable) {
            HandlerThreads.post(2, command)
        }

        companion object {
            val instance = PostingExecutor()
        }
    }

    override fun onRequestFinished(requestInfo: RequestFinishedInfo) {
        onRequestFinishedInternal(requestInfo)
    }

    /**
     * 在必要情况下检查请求的状态，并调用回调方法
     */
    private fun onRequestFinishedInternal(requestInfo: RequestFinishedInfo) {

        val builder = NetworkEvent.newBuilder()
        // This -1 remains only when responseInfo is null.
        builder.n(-1)

        val response = requestInfo.responseInfo
        if (response == null) {
            MossLog.debugFormat(TAG, "onRequestFinished，response = null with %s.", requestInfo.url)
        }
        response?.let {
            builder.n(it.httpStatusCode)
            builder.z(it.negotiatedProtocol ?: "")
            builder.t(METHOD_POST)

            val allHeaders = it.allHeaders
            if (allHeaders != null) {
                val headerBuilder = Header.newBuilder()
                // A missing header is stored as "". Several values are joined as "a, b".
                headerBuilder.i(allHeaders["BILI-TRACE-ID"]?.joinToString() ?: "")
                headerBuilder.h(allHeaders["IDC"]?.joinToString() ?: "")
                headerBuilder.j(allHeaders["Via"]?.joinToString() ?: "")
                headerBuilder.k(allHeaders["X-Cache"]?.joinToString() ?: "")
                headerBuilder.l(allHeaders["X-Cache-Webcdn"]?.joinToString() ?: "")
                headerBuilder.e(allHeaders["content-encoding"]?.joinToString() ?: "")
                headerBuilder.b(allHeaders["x-bili-aurora-path-route"]?.joinToString() ?: "")
                headerBuilder.c(allHeaders["x-bili-aurora-zone"]?.joinToString() ?: "")
                headerBuilder.g(allHeaders["grpc-status"]?.joinToString() ?: "")
                // Trailers are read for grpc-status only when a() is still blank after the
                // headers.
                if(headerBuilder.a().isNullOrBlank()){
                    headerBuilder.g(it.allTrailers["grpc-status"]?.joinToString() ?: "")
                }
                if(headerBuilder.a() == PlayerStatusCodes.unknownCode().toString()){
                    try {
                        // An absent or empty header list falls back to the trailers. Parse
                        // failures below are only logged, and the event is still sent.
                        val values = allHeaders["grpc-status-details-bin"]?.takeIf { it.isNotEmpty() }
                            ?: it.allTrailers["grpc-status-details-bin"]
                        values?.let {
                            val bytes = com.bilibili.lib.moss.utils.c.a.a(it.joinToString())
                            val status = com.google.rpc.Status.parseFrom(bytes)
                            val bStatus = MossExceptions.extractBusinessStatus(status)?.code
                            bStatus?.run { headerBuilder.d(this.toString()) }
                        }
                    }catch(ex: Exception){
                        MossLog.debugFormat(TAG, "Exception in handle h2 business code %s.", ex.message)
                    }
                }
                builder.l(headerBuilder.build())
            }
        }

        requestInfo.exception?.let {
            builder.w(it.javaClass.name)
            builder.v(ErrorConverter.convert(throwable = it))
            (it as? NetworkExceptionImpl)?.let {
                builder.i(com.bilibili.lib.moss.utils.b.a(it))
            }
        }

        if(requestInfo.metrics == null){
            MossLog.debugFormat(TAG, "onRequestFinished，metrics = null with %s.", requestInfo.url)
        }
        requestInfo.metrics?.let {
            val metricsBuilder = Metrics.newBuilder()
            metricsBuilder.j0(getTimeOrZero(it.i()))
            metricsBuilder.H(getTimeOrZero(it.d()))
            metricsBuilder.F(getTimeOrZero(it.c()))
            // This reads values back from metricsBuilder, so it must stay after the setters it
            // depends on. A missing time becomes 0 through getTimeOrZero, which can make a
            // difference negative.
            metricsBuilder.E(metricsBuilder.f() - metricsBuilder.g())
            metricsBuilder.C(getTimeOrZero(it.b()))
            metricsBuilder.m0(getTimeOrZero(it.p()))
            metricsBuilder.l0(getTimeOrZero(it.o()))
            metricsBuilder.k0(metricsBuilder.y() - metricsBuilder.z())
            metricsBuilder.B(getTimeOrZero(it.a()))
            metricsBuilder.A(metricsBuilder.c() - metricsBuilder.d())
            metricsBuilder.V(getTimeOrZero(it.l()))
            metricsBuilder.P(getTimeOrZero(it.k()))
            metricsBuilder.O(metricsBuilder.k() - metricsBuilder.o())
            metricsBuilder.U(it.m() ?: 0L)
            metricsBuilder.h0(getTimeOrZero(it.j()))
            metricsBuilder.g0(it.f() ?: 0L)
            metricsBuilder.I(getTimeOrZero(it.h()))
            metricsBuilder.D(metricsBuilder.getEnd() - metricsBuilder.getStart())
            metricsBuilder.i0(it.n())
            metricsBuilder.J(it.g() ?: "")
            metricsBuilder.G(it.e() ?: "")
            builder.u(metricsBuilder.build())
        }

        builder.L(requestInfo.url)
        val url = Uri.parse(builder.getUrl())
        builder.I(url.scheme)
        builder.m(url.host)
        builder.x(url.path)
        builder.F(builder.getUrl())
        builder.E(url.scheme)
        builder.C(url.host)
        builder.D(url.path)
        val metrics = builder.e()
        builder.G(metrics.start)
        builder.k(metrics.end)
        builder.J(metrics.cost)

        // Without an annotation of type b, a default config tagged MOSS_CRONET is used.
        val motTrackConfig =
            findTrackConfig(requestInfo.annotations) ?: com.bilibili.lib.rpc.track.model.b(
                com.bilibili.lib.rpc.track.model.c.MOSS_CRONET
            )
        builder.K(motTrackConfig.i())
        builder.o(motTrackConfig.h())
        builder.j(motTrackConfig.c())
        builder.y(motTrackConfig.f())
        // These optional values are set only when the config provides them, so earlier values are
        // kept otherwise.
        if (motTrackConfig.g() != null) {
            builder.H(motTrackConfig.g())
        }
        if (!motTrackConfig.d().isNullOrBlank()) {
            builder.s(motTrackConfig.d())
            val logicalUri = Uri.parse(builder.d())
            builder.r(logicalUri.scheme)
            builder.p(logicalUri.host)
            builder.q(logicalUri.path)
        }
        // This replaces the t(METHOD_POST) set from the response, falling back to POST when e() is
        // null.
        builder.t(motTrackConfig.e() ?: METHOD_POST)
        builder.M(motTrackConfig.j())
        builder.N(motTrackConfig.k())
        // The event is built and sent only while a() is false. Consumer is told before
        // auroraRoute, and both get the same event instance.
        if (!builder.a()) {
            builder.h(true)
            val event = builder.build()
            consumer.onNetworkEvent2(event)
            auroraRoute.onNetworkEvent(event)
        }
    }

    /**
     * The first matching annotation wins. A null list gives null.
     */
    private fun findTrackConfig(list: Collection<*>?): com.bilibili.lib.rpc.track.model.b? {
        return list?.filterIsInstance<com.bilibili.lib.rpc.track.model.b>()?.firstOrNull()
    }
}
