/*
 * Contract with one method, cancel(), which takes no arguments and returns nothing.
 */
package app.core

interface Cancellable {
    fun cancel()
}
