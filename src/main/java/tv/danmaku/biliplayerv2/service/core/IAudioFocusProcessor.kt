/*
 * Declares init and release plus calls to request and give up audio focus.
 */
package tv.danmaku.biliplayerv2.service.core

interface IAudioFocusProcessor {
    fun init()
    fun release()
    fun tryToGetAudioFocus()
    fun giveUpAudioFocus()
}
