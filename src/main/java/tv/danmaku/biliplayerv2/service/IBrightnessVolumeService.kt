package tv.danmaku.biliplayerv2.service

/**
 * Whether the brightness and volume gestures may be used, and whether their indicators show.
 */
interface IBrightnessVolumeService : IPlayerService {
    fun setBrightnessVolumeEnable(brightnessEnable: Boolean, volumeEnable: Boolean)

    fun setBrightnessShown(shown: Boolean)

    fun setVolumeShown(shown: Boolean)

    fun registerEnableObserver(observer: BrightnessVolumeEnableObserver)

    fun unregistereEnableObserver(observer: BrightnessVolumeEnableObserver)

    fun registerBrightnessVisibleObserver(observer: BrightnessVolumeService.BrightnessVisibleObserver)

    fun unregisterBrightnessVisibleObserver(observer: BrightnessVolumeService.BrightnessVisibleObserver)

    fun registerVolumeVisibleObserver(observer: BrightnessVolumeService.VolumeVisibleObserver)

    fun unregisterVolumeVisibleObserver(observer: BrightnessVolumeService.VolumeVisibleObserver)
}
