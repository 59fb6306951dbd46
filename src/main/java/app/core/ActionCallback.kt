/*
 * Declares a two-method callback that implementers use to receive enter and exit notifications.
 */
package app.core

interface ActionCallback {
    fun onEnter()
    fun onExit()
}
