package app.core

import tv.danmaku.biliplayerv2.service.IPlayerService
import tv.danmaku.biliplayerv2.service.PlayCause

/**
 * The long-play prompt service's contract: it counts playing time and shows the prompt when the total passes the limit.
 */
interface ILongPlayTimeService: IPlayerService {
    fun resetTotalTime()

    fun isWidgetShowing(): Boolean

    fun showWidget()

    fun hideWidget(resume: Boolean)

    fun onPlayStateChanged(playState: Int, playCause: PlayCause)

    fun setActive(active: Boolean)

    fun getTotalTime(): Long
}
