/*
 * Declares a single callback that receives a result of type T.
 */
package app.core

interface ResultCallback<T> {
    fun onResult(result: T)
}
