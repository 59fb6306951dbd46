/*
 * Handles audio focus and "becoming noisy" broadcasts for the container's core service.
 * tryToGetAudioFocus requests focus, subject to the config switch, and registers the noisy
 * receiver; giveUpAudioFocus and release abandon focus and unregister it. A noisy broadcast, a
 * permanent focus loss or a transient focus loss pauses playback only when the core state is 4
 * (playing). The registration flag keeps register and unregister paired, so repeated calls do
 * nothing extra.
 */
package tv.danmaku.biliplayerimpl.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.service.core.IAudioFocusProcessor
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.coreV2.audiomanager.PlayerAudioManager

class DefaultAudioFocusProcessor(private val mPlayerContainer: PlayerContainer, private val mContext: Context) :
        IAudioFocusProcessor {

    /**
     * Ensures the receiver is registered at most once and unregistered only after a registration.
     */
    private var receiverRegistered = false
    private val noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    private val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // state 4: playing
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent?.action && mPlayerContainer.playerCoreService.state == 4) {
                mPlayerContainer.playerCoreService.pause()
            }
        }
    }

    private val audioFocusListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // Focus changes are not handled on the callback's own thread but are posted through
            // HandlerThreads.runOn(0).
            HandlerThreads.runOn(0) {
                when (focusChange) {
                    // A change value of 101 makes the processor request focus again, and that
                    // request still passes the config check in requestFocus.
                    101 -> requestFocus()
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        if (mPlayerContainer.playerCoreService.state == 4) {
                            mPlayerContainer.playerCoreService.pause()
                        }
                    }
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        if (mPlayerContainer.playerCoreService.state == 4) {
                            mPlayerContainer.playerCoreService.pause()
                        }
                    }
                }
            }
        }
    }

    private fun requestFocus() {
        // When focus handling is disabled in config, no focus is requested, but tryToGetAudioFocus
        // still registers the noisy receiver.
        if (!mPlayerContainer.playerParams.config.processAudioFocusEnable) {
            return
        }
        // The same listener instance is passed to abandonAudioFocus later, so the request and the
        // release refer to one registration.
        PlayerAudioManager.getInstance().requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    private fun registerNoisyReceiver() {
        if (!receiverRegistered) {
            mContext.registerReceiver(noisyReceiver, noisyFilter)
            receiverRegistered = true
        }
    }

    private fun abandonFocus() {
        PlayerAudioManager.getInstance().abandonAudioFocus(audioFocusListener)
    }

    private fun unregisterNoisyReceiver() {
        if (receiverRegistered) {
            // A failed unregister is logged rather than rethrown, and the flag is cleared anyway
            // so a later tryToGetAudioFocus can register again.
            try {
                mContext.unregisterReceiver(noisyReceiver)
            } catch (e: IllegalArgumentException) {
                PlayerLog.w("PlaybackV2", e)
            }
            receiverRegistered = false
        }
    }

    override fun giveUpAudioFocus() {
        abandonFocus()
        unregisterNoisyReceiver()
    }

    override fun release() {
        giveUpAudioFocus()
    }

    override fun tryToGetAudioFocus() {
        requestFocus()
        registerNoisyReceiver()
    }

    /**
     * Nothing happens on init; focus handling starts only with tryToGetAudioFocus.
     */
    override fun init() {
    }
}
