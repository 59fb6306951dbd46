/*
 * Tracks whether the brightness and volume gestures are enabled and broadcasts indicator
 * visibility and enable changes to registered observers. Each setter copies its observer list
 * while holding that list's lock, then calls every observer in registration order. The enable
 * setter stores both flags before notifying. onStop empties all three lists, so observers
 * registered earlier must register again to hear later changes.
 */
package tv.danmaku.biliplayerv2.service

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import java.util.ArrayList
import java.util.Collections

class BrightnessVolumeService : IBrightnessVolumeService {
    /** Hears the brightness indicator shown or hidden. */
    interface BrightnessVisibleObserver {
        fun onVisibleChanged(visible: Boolean)
    }

    /** Hears the volume indicator shown or hidden. */
    interface VolumeVisibleObserver {
        fun onVisibleChanged(visible: Boolean)
    }

    /** Hears whether the volume gesture may be used. */
    interface EnableObserver : BrightnessVolumeEnableObserver {
        fun onEnableChanged(enable: Boolean)

        /**
         * Adapts the two-flag callback to this interface by forwarding only volumeEnable, so an
         * EnableObserver never sees the brightness flag.
         */
        override fun onEnableChange(brightnessEnable: Boolean, volumeEnable: Boolean) = onEnableChanged(volumeEnable)
    }


    /**
     * Both flags start true and change only through setBrightnessVolumeEnable, keeping the last
     * values passed to it.
     */
    var mBrightnessEnable = true
        private set
    var mVolumeEnable = true
        private set

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {}

    override fun onStart(bundle: PlayerSharingBundle?) {}

    override fun onCollectSharedParams(bundle: PlayerSharingBundle) {
        super.onCollectSharedParams(bundle)
    }

    override fun onPlayerReset() {
        super.onPlayerReset()
    }

    /**
     * Only the observer lists are cleared; mBrightnessEnable and mVolumeEnable keep their last
     * values.
     */
    override fun onStop() {
        brightnessObserverList.clear()
        volumeObserverList.clear()
        enableObserverList.clear()
    }

    override fun serviceConfig(): PlayerServiceManager.ServiceConfig {
        return super.serviceConfig()
    }

    /**
     * Each list is a synchronized ArrayList, and the setters lock it only while taking their copy.
     */
    private val brightnessObserverList = Collections.synchronizedList<BrightnessVisibleObserver>(ArrayList())
    private val volumeObserverList = Collections.synchronizedList<VolumeVisibleObserver>(ArrayList())
    private val enableObserverList = Collections.synchronizedList<BrightnessVolumeEnableObserver>(ArrayList())

    /**
     * Flags are written before any callback, so an observer that reads mVolumeEnable during
     * onEnableChange already sees the new value.
     */
    override fun setBrightnessVolumeEnable(brightnessEnable: Boolean, volumeEnable: Boolean) {
        this.mBrightnessEnable = brightnessEnable
        this.mVolumeEnable = volumeEnable
        // Callbacks run on the copy outside the lock, so an observer that unregisters itself
        // mid-broadcast does not disturb this loop.
        synchronized(enableObserverList) { enableObserverList.toList() }.forEach {
            it.onEnableChange(brightnessEnable, volumeEnable)
        }
    }

    override fun setBrightnessShown(shown: Boolean) {
        synchronized(brightnessObserverList) { brightnessObserverList.toList() }.forEach {
            it.onVisibleChanged(shown)
        }
    }

    override fun setVolumeShown(shown: Boolean) {
        synchronized(volumeObserverList) { volumeObserverList.toList() }.forEach {
            it.onVisibleChanged(shown)
        }
    }

    override fun registerEnableObserver(observer: BrightnessVolumeEnableObserver) {
        // A second registration of an equal observer is ignored, so each observer hears a change
        // once.
        if (!enableObserverList.contains(observer))
            enableObserverList.add(observer)
    }

    override fun unregistereEnableObserver(observer: BrightnessVolumeEnableObserver) {
        enableObserverList.remove(observer)
    }

    override fun registerBrightnessVisibleObserver(observer: BrightnessVisibleObserver) {
        if (!brightnessObserverList.contains(observer))
            brightnessObserverList.add(observer)
    }

    override fun unregisterBrightnessVisibleObserver(observer: BrightnessVisibleObserver) {
        brightnessObserverList.remove(observer)
    }

    override fun registerVolumeVisibleObserver(observer: VolumeVisibleObserver) {
        if (!volumeObserverList.contains(observer))
            volumeObserverList.add(observer)
    }

    override fun unregisterVolumeVisibleObserver(observer: VolumeVisibleObserver) {
        volumeObserverList.remove(observer)
    }
}
