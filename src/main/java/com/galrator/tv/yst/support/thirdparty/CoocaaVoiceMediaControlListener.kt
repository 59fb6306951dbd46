/*
 * Delegate for episode jumps; it gets a zero-based index and returns reply text.
 */
package com.galrator.tv.yst.support.thirdparty

interface CoocaaVoiceMediaControlListener {
    fun mediaGoToEpisode(episode: Long):String
}
