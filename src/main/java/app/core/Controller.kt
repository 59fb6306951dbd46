/*
 * Declares a resumable, resettable control whose one listener receives each old and current float
 * value.
 */
package app.core

interface Controller {
    interface Listener {
        fun onValueChanged(old: Float, current: Float)
    }

    fun setListener(listener: Listener?)
    fun resume()
    fun onInactive()
    fun reset()
}
