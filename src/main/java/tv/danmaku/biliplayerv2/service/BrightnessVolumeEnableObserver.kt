package tv.danmaku.biliplayerv2.service

/**
 * Hears whether the brightness and volume gestures may be used.
 */
interface BrightnessVolumeEnableObserver {
    fun onEnableChange(brightnessEnable: Boolean, volumeEnable: Boolean)
}
