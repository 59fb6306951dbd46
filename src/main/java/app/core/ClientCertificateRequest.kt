package app.core

/**
 * A client certificate request of the web view; each engine wraps its own request in it.
 */
abstract class ClientCertificateRequest {
    abstract fun cancel()
}
