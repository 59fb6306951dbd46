package tv.danmaku.biliplayerv2.service

import tv.danmaku.biliplayerv2.ControlContainerType
import tv.danmaku.biliplayerv2.ScreenModeType

/**
 * The player controls: which layout shows (state), and whether they are shown.
 */
interface IControlContainerService : IPlayerService {
    val state: ControlContainerType

    val screenModeType: ScreenModeType

    val isShowing: Boolean

    /** Whether the controls hide by themselves after a while. */
    val hideEnable: Boolean

    fun show()

    /** Shows the controls; with hideDelay they hide again after the usual delay. */
    fun show(hideDelay: Boolean)

    fun hide()

    fun setHideEnable(enable: Boolean)

    fun switchTo(type: ControlContainerType)

    fun registerState(observer: ControlContainerObserver)

    fun unregisterState(observer: ControlContainerObserver)

    fun registerControlContainerVisible(observer: ControlContainerVisibleObserver)

    fun unregisterControlContainerVisible(observer: ControlContainerVisibleObserver)

    fun setEditHandler(handler: ControlEditHandler?)

    /** The part at the bottom that the controls cover, which subtitles keep clear of. */
    fun getBottomSubtitleBlock(): Int
}
