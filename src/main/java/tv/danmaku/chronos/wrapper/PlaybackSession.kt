/*
 * Mutable holder for a playback's progress reply and package; label is readable outside but
 * settable only within this class.
 */
package tv.danmaku.chronos.wrapper

import com.fenrafen.bilibili.tv.interfaces.dm.v1.TvViewProgressReply
import com.bilibili.cron.ChronosPackage

class PlaybackSession {
    var progressReply: TvViewProgressReply? = null
    var chronosPackage: ChronosPackage? = null
    var label: String? = null
        private set
}
