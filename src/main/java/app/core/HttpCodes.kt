package app.core

/**
 * HTTP status codes of a gRPC call sent over HTTP/1.1: only a 2xx answer carries a gRPC reply.
 */
object HttpCodes {

    @JvmStatic
    fun isError(code: Int): Boolean = code !in 200..299
}
