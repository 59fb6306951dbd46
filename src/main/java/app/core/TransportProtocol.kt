/*
 * Gives each transport the short protocol string that names it.
 */
package app.core

enum class TransportProtocol(val protocol: String) {
    GRPC_HTTP2("h2"),
    OKHTTP_HTTP1_1("http1.1"),
    FAILOVER("failover"),
    STREAM("stream")
}
