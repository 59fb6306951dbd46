/*
 * Receivers get an event code plus its payload; by default they ignore both.
 */
package tv.danmaku.biliplayerv2.events

interface PlayerEventReceiver {
    fun onEvent(type: Int, vararg data: Any?) {}
}
