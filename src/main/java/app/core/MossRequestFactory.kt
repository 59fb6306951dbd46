/*
 * Turns a method name into an ActionBuilder for plain, stream or batch requests.
 */
package app.core

interface MossRequestFactory {
    fun createRequest(method: String): ActionBuilder

    fun createStreamRequest(method: String): ActionBuilder

    fun createBatchRequest(method: String): ActionBuilder
}
