// Stand-in for the player library's sleep timer service (tv.danmaku.biliplayerv2.service.business): whether playback
// stops after a set time or at the end of the video (total time -1). The TV app sets no timer, so none is running.
package tv.danmaku.biliplayerv2.service.business

import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.IPlayerService

class ShutOffTimingService : IPlayerService {
    private var totalTime = 0L

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {}

    override fun onStart(bundle: PlayerSharingBundle?) {}

    override fun onStop() {
        totalTime = 0L
    }

    /** The timer's length in milliseconds; 0 when none is set, -1 to stop at the end of the video. */
    fun getTotalTime(): Long = totalTime

    fun isInSleepMode(): Boolean = totalTime != 0L

    /** Ends the sleep mode (the user chose to go on watching). */
    fun existSleepMode() {
        totalTime = 0L
    }
}
