/*
 * Callback interface notified with the new value whenever an on/off state changes.
 */
package tv.danmaku.chronos.wrapper

interface BooleanListener {
    fun onStateChanged(state: Boolean)
}
