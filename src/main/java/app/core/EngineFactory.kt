/*
 * Builds the MossClient that matches a TransportProtocol, using the same host, port and call
 * options. The when has no else branch, so any new enum value needs a case here.
 */
package app.core

import com.bilibili.lib.moss.api.CallOptions

object EngineFactory {

    @JvmStatic
    fun createEngine(engineType: TransportProtocol, host: String, port: Int, options: CallOptions): MossClient {
        return when (engineType) {
            TransportProtocol.GRPC_HTTP2 -> H2MossClient(host, port, options)
            TransportProtocol.OKHTTP_HTTP1_1 -> MossOkHttpChannel(host, port, options)
            TransportProtocol.FAILOVER -> FailoverMossClient(host, port, options)
            TransportProtocol.STREAM -> RoutingMossClient(host, port, options)
        }
    }
}
