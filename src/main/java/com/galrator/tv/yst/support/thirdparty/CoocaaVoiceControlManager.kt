/*
 * Process-wide mutable holder of the full-screen flag and listener callbacks; voice handlers read
 * voiceMediaControlListener to hand off episode jumps.
 */
package com.galrator.tv.yst.support.thirdparty

object CoocaaVoiceControlManager {
    var isFullScreen: Boolean = false
    var voiceMediaControlListener: CoocaaVoiceMediaControlListener? = null
    var switchListener: SwitchListener? = null
    var fullScreenListener: PlayControlListener? = null
    var collectListener: CollectListener? = null
    var fullScreenChangedListener: FullScreenChangedListener? = null
}
