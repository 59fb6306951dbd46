/*
 * Callback pair to switch full-screen playback on or off and report the current mode.
 */
package com.galrator.tv.yst.support.thirdparty

interface PlayControlListener {
    fun onFullScreen(fullScreenPlay: Boolean)
    fun isFullScreenMode(): Boolean
}
