/*
 * Exposes the device's music stream volume as a UPnP RenderingControl service. The action handlers
 * forward to the nested VolumeController, which converts between a 0 to 100 percentage and the
 * stream's native index range and remembers the level to restore after unmute. onAttach publishes
 * the initial Mute, Volume and VolumeDB state to the ServiceController.
 */
package app.core

import android.content.Context
import android.media.AudioManager
import android.os.Build
import com.bilibili.lib.nirvana.api.ActionData0
import com.bilibili.lib.nirvana.api.ActionData1
import com.bilibili.lib.nirvana.api.ActionData2
import com.bilibili.lib.nirvana.api.ServiceController
import com.bilibili.lib.nirvana.api.booleanToString
import java.util.concurrent.TimeUnit

class RenderingControlService : com.bilibili.lib.nirvana.api.generated.RenderingControlService {

    private val volumeController: VolumeController

    constructor(context: Context) {
        this.volumeController = VolumeController(context)
    }

    /**
     * The id, service type and LastChange namespace are fixed strings from the UPnP
     * RenderingControl service definition.
     */
    override val id: String
        get() = "urn:upnp-org:serviceId:RenderingControl"

    override val type: String
        get() = "urn:schemas-upnp-org:service:RenderingControl:1"

    override val lastChangeNamespace: String
        get() = "urn:schemas-upnp-org:metadata-1-0/RCS/"

    protected override fun getMute(instanceID: Int, channel: String): ActionData1<Boolean> {
        return ActionData1(this.volumeController.isMuted())
    }

    /**
     * Reports a percentage, not a stream index; getVolumeDB returns this same value.
     */
    protected override fun getVolume(instanceID: Int, channel: String): ActionData1<Short> {
        return ActionData1(this.volumeController.getVolumePercent().toShort())
    }

    protected override fun getVolumeDB(instanceID: Int, channel: String): ActionData1<Short> {
        return getVolume(instanceID, channel)
    }

    /**
     * Returns the stream's raw minimum and maximum indices rather than percentages.
     */
    protected override fun getVolumeDBRange(instanceID: Int, channel: String): ActionData2<Short, Short> {
        return ActionData2(
          this.volumeController.getMinVolume().toShort(),
          this.volumeController.getMaxVolume().toShort())
    }

    protected override fun setMute(
        instanceID: Int,
        channel: String,
        desiredMute: Boolean
    ): ActionData0? {
        volumeController.setMuted(desiredMute)
        return null
    }

    override fun setVolume(
        instanceID: Int,
        channel: String?,
        desiredVolume: Short
    ): ActionData0? {
        volumeController.setVolumePercent(desiredVolume.toInt())
        return null
    }

    /**
     * Publishes the current mute state and volume percentage as strings, tags each under the
     * Master channel, and sets VolumeDB to a fixed 0 alongside the FactoryDefaults preset.
     */
    protected override fun onAttach(controller: ServiceController) {
        controller.setVariableWithTimeout("LastChange", 500L, TimeUnit.MILLISECONDS)
        controller.setVariable("Mute", volumeController.isMuted().booleanToString())
        controller.setVariableInNamespace("Mute", "Channel", "Master")
        controller.setVariable("Volume", volumeController.getVolumePercent().toString())
        controller.setVariableInNamespace("Volume", "Channel", "Master")
        controller.setVariable("VolumeDB", "0")
        controller.setVariableInNamespace("VolumeDB", "Channel", "Master")
        controller.setVariable("PresetNameList", "FactoryDefaults")
    }

    /**
     * Holds the mute flag and the saved stream level, which its synchronized methods share, so a
     * mute and a volume change made on different threads do not interleave.
     */
    class VolumeController {
        private val audioManager: AudioManager
        private var muted = false
        private var savedVolume = 0

        constructor(context: Context) {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }

        fun getMaxVolume(): Int {
            return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        }

        /**
         * getStreamMinVolume only exists from API 28, so older devices use 0 as the lowest level.
         */
        fun getMinVolume(): Int {
            return if (Build.VERSION.SDK_INT >= 28) {
                audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
            } else {
                0
            }
        }

        @Synchronized
        fun isMuted(): Boolean {
            return muted
        }

        // 返回音量的百分比。
        // @return 音量的百分比。
        @Synchronized
        fun getVolumePercent(): Int {
            // Maps the stream index onto 0 to 100 with integer division; with min 0, max 15 and
            // level 7 it gives 700 / 15 = 46. The divisor is at least 1, so equal bounds do not
            // divide by zero.
            return (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - getMinVolume()) * 100 / (getMaxVolume() - getMinVolume()).coerceAtLeast(1)
        }

        @Synchronized
        fun setMuted(value: Boolean) {
            // Acts only on a change of state: muting saves the current level and drops the stream
            // to 0, and unmuting restores the saved level and clears it. A repeated call does
            // nothing, so the saved level survives a double mute.
            if (value && !muted) {
                muted = true
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    0,
                    AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND
                )
            } else if (!value && muted) {
                muted = false
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    savedVolume,
                    AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND
                )
                savedVolume = 0
            }
        }

        // @param value 音量的百分比，范围在[0, 100]内。
        @Synchronized
        fun setVolumePercent(value: Int) {
            var newValue = value
            if (newValue < 0) {
                newValue = 0
            } else if (newValue > 100) {
                newValue = 100
            }
            // The clamped input is scaled back to an index with truncation; with min 0 and max 15,
            // 46 percent gives 690 / 100 = 6, so reading a level and writing it back can lower it
            // by one step.
            val audioManagerValue = newValue * (getMaxVolume() - getMinVolume()) / 100 + getMinVolume()
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                audioManagerValue,
                AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND
            )
            // Replaces the level saved by setMuted; the muted flag is not changed here.
            savedVolume = audioManagerValue
        }
    }
}
