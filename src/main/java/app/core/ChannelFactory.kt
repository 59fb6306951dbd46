/*
 * Builds gRPC channels that send calls over a freshly created Cronet engine. createChannel sets up
 * the engine with the requested HTTP/2 and QUIC switches, the optional built-in DNS resolver and a
 * request-finished listener. It then builds a Cronet channel for the host and port and wraps it in
 * five interceptors. Any exception along the way is logged and the result is null, so callers must
 * handle null.
 */
package app.core

import com.bilibili.base.BiliContext
import com.bilibili.lib.moss.utils.MossAppInfo
import io.grpc.Channel
import io.grpc.ClientInterceptor
import io.grpc.ClientInterceptors
import io.grpc.cronet.CronetChannelBuilder
import org.chromium.net.CronetEngine
import org.chromium.net.DnsOptions
import org.chromium.net.ExperimentalCronetEngine

object ChannelFactory {
    @JvmStatic
    fun createChannel(host: String, port: Int, http2: Boolean, quic: Boolean): Channel? {
        MossLog.info("moss.channel.factory", "Factory build new cronet engine h2=$http2 quic=$quic, build new channel for $host:$port.")

        // Each call builds its own engine, with nothing cached, so two calls for the same host
        // give two engines and two channels.
        return try {
            val engine = createCronetEngine(http2, quic)
            val channel = CronetChannelBuilder.forAddress(host, port, engine)
                .decompressorRegistry(CallOptionsAdapter.defaultOptions)
                .build()

            // ClientInterceptors.intercept wraps in list order, so the last entry,
            // TraceHeaderInterceptor, sees each call first and MossRequestHeaderInterceptor sees
            // it last before the Cronet channel.
            ClientInterceptors.intercept(channel, createInterceptors())
        } catch (e: Exception) {
            MossLog.error("moss.channel.factory", "Factory build new cronet engine h2=$http2 quic=$quic, build new channel for $host:$port with exception ${e.message}.")
            null
        }
    }

    private fun createCronetEngine(http2: Boolean, quic: Boolean): CronetEngine {
        // A null application throws here; the exception reaches the catch in createChannel and
        // gives null.
        val builder = ExperimentalCronetEngine.Builder(BiliContext.application()!!)
        builder.enableHttp2(http2)
        builder.enableQuic(quic)
        // While the switch is active the engine resolves with its own (native) DNS resolver; the
        // served Cronet takes that as a DNS option rather than a resolver handle.
        if (isNativeHttpDnsActive()) {
            builder.setDnsOptions(DnsOptions.builder().useBuiltInDnsResolver(true).build())
        }
        val engine = builder.build()
        engine.addRequestFinishedListener(RequestListenerFactory.createListener(MossAppInfo.delegate, MossAppInfo.delegate))
        return engine
    }

    private fun createInterceptors(): List<ClientInterceptor> = listOf(
        MossRequestHeaderInterceptor(),
        MetadataInterceptor(),
        NetworkCheckInterceptor(),
        FawkesHeaderInterceptor(),
        TraceHeaderInterceptor()
    )
}
