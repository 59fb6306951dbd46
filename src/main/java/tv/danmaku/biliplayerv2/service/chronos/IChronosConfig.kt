package tv.danmaku.biliplayerv2.service.chronos

import tv.danmaku.biliplayerimpl.ChronosConfigImpl

/**
 * Whether the interactive (chronos) danmaku overlay may run on this device.
 */
interface IChronosConfig {
    /** The overlay is allowed and its native libraries are here. */
    fun chronosOpen(): Boolean

    /** The online settings keep the overlay off on this device. */
    fun devicesClosed(): Boolean

    companion object {
        @JvmStatic
        val chronosConfig: IChronosConfig by lazy { ChronosConfigImpl() }
    }
}
