/*
 * Exposes a single cancel operation for an HTTP authentication request.
 */
package app.core

interface WebHttpAuthHandler {
    fun cancel(): Unit
}
