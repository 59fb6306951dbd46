/*
 * Defines a one-method callback, onCompleted, with no arguments or result.
 */
package app.core

interface StartupCallback {
    fun onCompleted()
}
